/*
 * Handles a click on one of the two caution-confirm buttons by sending the stored type and
 * property value back through the owner's sendResult, then dismissing the owner.
 */
package app.dialog

import android.os.Bundle
import android.view.View

class CautionConfirmClickListener(
    val owner: CautionConfirmDialogFragment,
    val arguments: Bundle,
    val buttonIndex: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Index 0 sends false, and any other index sends true. A missing type becomes -1, and a
        // missing value becomes an empty string.
        when (buttonIndex) {
            0 -> {
                owner.sendResult(
                    arguments.getInt(CautionConfirmDialogFragment.CAUTION_CONFIRM_TYPE, -1),
                    arguments.getString(CautionConfirmDialogFragment.CAUTION_CONFIRM_PROP_VALUE,""),
                    false
                )
                owner.dismiss()
            }
            else -> {
                owner.sendResult(
                    arguments.getInt(CautionConfirmDialogFragment.CAUTION_CONFIRM_TYPE, -1),
                    arguments.getString(CautionConfirmDialogFragment.CAUTION_CONFIRM_PROP_VALUE,""),
                    true
                )
                owner.dismiss()
            }
        }
    }
}
