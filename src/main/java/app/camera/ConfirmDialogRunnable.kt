/*
 * Shows one of two confirmation dialogs on the navigator's activity when run, chosen by mode: 0
 * asks to connect to the camera before deleting, with OK and Cancel, and any other value asks to
 * switch and connect for FTP tethering. In both, the given listener handles the positive button
 * and DialogClickListener(0) the negative one.
 */
package app.camera

import android.content.DialogInterface
import android.os.Bundle
import app.callback.DialogClickListener
import app.util.FragmentUtils
import com.belvelia.norvabex.R

class ConfirmDialogRunnable(
    val target: FragmentNavigator,
    val listener: DialogInterface.OnClickListener,
    val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val message = target.activity.getString(R.string.connect_to_camera_for_delete)
                val positive = target.activity.getString(R.string.button_ok)
                val negative = target.activity.getString(R.string.button_cancel)

                val title = ""
                val bundle = FragmentUtils.createStringBundle(
                    "title",  title,
                    "message", message
                )

                // Create a new instance of the dialog using the factory function
                val dialog = kotlinx.coroutines.a_2.n(bundle, "positive", positive, "negative", negative)

                // Set the dialog properties and show it
                dialog.apply {
                    // arguments is set again after creation so the dialog carries this title and
                    // message bundle.
                    arguments = bundle
                    positiveListener = listener
                    negativeListener = DialogClickListener(0)
                }.show(target.activity.supportFragmentManager, "confirm_dialog")
            }
            else -> {
                // This branch uses its own tag, confirm_dialog_ftp_preset, so findFragmentByTag
                // can tell the two dialogs apart.
                val message = target.activity.getString(R.string.confirm_msg_switching_to_and_connect_for_web_tether_ftp)
                val positive = target.activity.getString(R.string.button_ok)

                val title = ""
                // Builds the same two-key bundle as the mode 0 branch, by hand rather than with
                // FragmentUtils.
                val bundle = Bundle()
                bundle.putString("title", title)
                bundle.putString("message", message)

                // Create a new instance of the dialog using the factory function
                val dialog = kotlinx.coroutines.a_2.n(bundle, "positive", positive, "negative", "")

                // Set the dialog properties and show it
                dialog.apply {
                    arguments = bundle
                    positiveListener = listener
                    negativeListener = DialogClickListener(0)
                }.show(target.activity.supportFragmentManager, "confirm_dialog_ftp_preset")
            }
        }
    }
}
