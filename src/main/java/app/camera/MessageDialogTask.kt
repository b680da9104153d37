/*
 * Runnable that shows a message dialog when run: the message goes into a bundle with an empty
 * title, the result of a_2.n gets that bundle as arguments plus the three listeners, and it is
 * shown under the tag exceed_pict_count_dialog.
 */
package app.camera

import android.os.Bundle

class MessageDialogTask(
    val message: String,
    val positiveText: String,
    val negativeText: String,
    val positiveListener: ConfirmCallback,
    val negativeListener: ConfirmCallback,
    val dismissListener: ScreenDismissListener,
    val host: FragmentNavigator
) : Runnable {

    override fun run() {
        val bundle = Bundle().apply {
            putString("title", "")
            putString("message", message)
        }
        val dialog =
            kotlinx.coroutines.a_2.n(bundle, "positive", positiveText, "negative", negativeText)

        // The same bundle is both passed to a_2.n and set as the arguments of the result.
        dialog.apply {
            arguments = bundle
            this.positiveListener = this@MessageDialogTask.positiveListener
            this.negativeListener = this@MessageDialogTask.negativeListener
            this.dismissListener = this@MessageDialogTask.dismissListener
            show(host.activity.supportFragmentManager, "exceed_pict_count_dialog")
        }
    }
}
