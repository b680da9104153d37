/*
 * Handles the back key for a LanvoToErrorDialog: on key-up it dismisses the shown dialog and
 * consumes the event.
 */
package app.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import com.belvelia.norvabex.presentation.dialog.LanvoToErrorDialog

class LanvoToErrorKeyListener(private val dialog: LanvoToErrorDialog, private val alertDialog: androidx.appcompat.app.AlertDialog) : DialogInterface.OnKeyListener {

    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP) {
            // Only when the "negative" argument is exactly empty, not missing, does back also fire
            // the positive listener with BUTTON_POSITIVE and then call reportOkAndDismiss.
            if (this.dialog.arguments?.getString("negative") == "") {
                this.dialog.positiveListener?.onClick(alertDialog, DialogInterface.BUTTON_POSITIVE)
                this.dialog.reportOkAndDismiss()
            }
            dialog.dismiss()
            return true
        }
        return false
    }
}
