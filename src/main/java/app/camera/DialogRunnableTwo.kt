package app.camera

import android.content.DialogInterface
import app.util.FragmentUtils

/**
 * Shows the two-button dialog of FragmentNavigator.showTwoButtonDialog on the UI thread: title,
 * message, the caller's positive button and a Cancel button that only closes it (the caller's
 * dismiss listener runs either way), under the confirmation tag that hideConfirmDialog dismisses.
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
        val dialog = kotlinx.coroutines.a_2.n(args, "positive", positiveText, "negative", host.activity.getString(com.belvelia.norvabex.R.string.Cancel))
        dialog.arguments = args
        dialog.positiveListener = positiveListener
        dialog.negativeListener = app.callback.DialogClickListener(0)
        dialog.dismissListener = dismissListener
        dialog.show(host.activity.supportFragmentManager, "confirm_dialog")
    }
}
