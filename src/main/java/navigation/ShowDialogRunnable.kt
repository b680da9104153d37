package navigation

import android.content.DialogInterface
import app.camera.FragmentNavigator
import app.util.FragmentUtils

/**
 * Shows a one-button notice on the UI thread (kind 1, the camera menu's import result): the
 * message, the caller's button and dismiss listener, under the confirmation tag that
 * hideConfirmDialog dismisses.
 */
class ShowDialogRunnable(
    val message: String?,
    val positiveText: String?,
    val host: FragmentNavigator,
    val positiveListener: DialogInterface.OnClickListener?,
    val dismissListener: DialogInterface.OnDismissListener?,
    val kind: Int
) : Runnable {

    override fun run() {
        val args = FragmentUtils.createStringBundle("title", "", "message", message)
        val dialog = kotlinx.coroutines.a_2.n(args, "positive", positiveText, "negative", "")
        dialog.arguments = args
        dialog.positiveListener = positiveListener
        dialog.dismissListener = dismissListener
        dialog.show(host.activity.supportFragmentManager, "confirm_dialog")
    }
}
