/*
 * Makes the back key on a PositiveNegativeDialogFragment act like its negative button: it
 * dismisses, then calls the owner's negativeListener with negativeText.
 */
package app.dialog

import android.content.DialogInterface
import android.view.KeyEvent

class BackKeyDismissListener(val owner: PositiveNegativeDialogFragment) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent?): Boolean {
        // Only the back key-up is consumed; other events return false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP) {
            dialog.dismiss()
            owner.negativeListener?.onClick(owner.negativeText)
            return true
        }
        return false
    }
}
