package app.camera

import android.content.DialogInterface
import app.util.FragmentUtils

/**
 * Shows the one-button message dialog of FragmentNavigator.showTwoButtonDialog on the UI thread:
 * title, message and a positive button, with the caller's click and dismiss listeners, under the
 * confirmation tag that hideConfirmDialog dismisses.
 */
class DialogRunnableTwo(
    val title: String?,
    val message: String?,
    val positiveText: String?,
    val host: FragmentNavigator,
    val positiveListener: DialogInterface.OnClickListener?,
    val dismissListener: DialogInterface.OnDismissListener?
) : Runnable {

    override fun run() {
        val args = FragmentUtils.createStringBundle("title", title, "message", message)
        val dialog = kotlinx.coroutines.a_2.n(args, "positive", positiveText, "negative", "")
        dialog.arguments = args
        dialog.positiveListener = positiveListener
        dialog.dismissListener = dismissListener
        dialog.show(host.activity.supportFragmentManager, "confirm_dialog")
    }
}
