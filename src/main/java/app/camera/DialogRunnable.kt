/*
 * Performs one dialog action on the navigator's activity when run, chosen by mode. Modes 0, 1, 3,
 * 4 and 10 show a dialog under a fixed tag, modes 2 and 5 to 9 dismiss the dialog found under a
 * tag, and any other mode shows a confirm dialog asking to allow the camera Wi-Fi and connect.
 * Show and dismiss modes pair up through tags, such as 4 showing and 8 dismissing
 * TAG_RETRY_MESSAGE_PROGRESS_DIALOG.
 */
package app.camera

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.dialog.InfoDialog
import app.dialog.LargeDialogFragment
import app.dialog.LoadingDialog
import app.dialog.MessageDialog
import app.dialog.MessageDialogFragment
import com.belvelia.norvabex.R

class DialogRunnable(val target: FragmentNavigator, val mode: Int) : Runnable {

    override fun run() {
        val fragmentManager = target.activity.supportFragmentManager

        when (mode) {
            0 -> {
                val loadingDialog = LoadingDialog()
                loadingDialog.show(fragmentManager, "progress_dialog")
            }
            1 -> {
                val infoDialog = InfoDialog()
                infoDialog.show(fragmentManager, "remote_mode_tab_info_dialog")
            }
            2 -> {
                // Dismiss modes do nothing when no fragment has the tag, and throw
                // ClassCastException when the one found is not a DialogFragment.
                fragmentManager.findFragmentByTag("stop_auto_capture_dialog")
                    ?.let { (it as DialogFragment).dismiss() }
            }
            3 -> {
                val largeDialogFragment = LargeDialogFragment()
                largeDialogFragment.show(fragmentManager, "auto_capture_caution_dialog")
            }
            4 -> {
                val message = target.activity.getString(R.string.feature_norvabex_framio_retry_message)

                val arguments = Bundle()
                arguments.putString("message", message)

                val messageDialogFragment = MessageDialogFragment().apply {
                    this.arguments = arguments
                }
                messageDialogFragment.show(fragmentManager, "TAG_RETRY_MESSAGE_PROGRESS_DIALOG")
            }
            5 -> {
                fragmentManager.findFragmentByTag("stop_remote_mode_dialog")
                    ?.let { (it as DialogFragment).dismiss() }
            }
            6 -> {
                // The tag here is the single letter n, which must match the tag the dialog was
                // shown under.
                fragmentManager.findFragmentByTag("n")
                    ?.let { (it as DialogFragment).dismiss() }
            }
            7 -> {
                fragmentManager.findFragmentByTag("remote_shooting_dialog")
                    ?.let { (it as DialogFragment).dismiss() }
            }
            8 -> {
                fragmentManager.findFragmentByTag("TAG_RETRY_MESSAGE_PROGRESS_DIALOG")
                    ?.let { (it as DialogFragment).dismiss() }
            }
            9 -> {
                // Unlike the other dismiss modes, this one casts to MessageDialog.
                fragmentManager.findFragmentByTag("auto_ac_import_caution_dialog")?.let { (it as MessageDialog).dismiss() }
            }
            10 -> {
                val loadingDialogFragment = LoadingDialog()
                // Same dialog class as mode 0 under a different tag, so each can be found and
                // dismissed separately.
                loadingDialogFragment.show(fragmentManager, "start_remote_mode_progress_dialog")
            }
            else -> {
                val message = target.activity.getString(R.string.allow_my_camera_wifi_and_connect_for_web_tether_framio)

                val title = ""
                val bundle = Bundle()
                bundle.putString("title", title)
                bundle.putString("message", message)

                // Create a new instance of the dialog using the factory function
                val dialog = kotlinx.coroutines.a_2.n(bundle, "positive", "", "negative", "")

                // Set the dialog properties and show it
                dialog.apply {
                    arguments = bundle
                    // With isCancelable false, back presses and outside touches leave the dialog
                    // open.
                    isCancelable = false
                }.show(fragmentManager, "confirm_dialog_import_file")
            }
        }
    }
}
