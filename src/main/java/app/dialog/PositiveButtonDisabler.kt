/*
 * When the dialog appears with an empty input field, disables the TextInputDialog's positive
 * button; nothing here re-enables it.
 */
package app.dialog

import android.content.DialogInterface
import com.google.android.material.textfield.TextInputEditText
import com.belvelia.norvabex.presentation.dialog.TextInputDialog

internal class PositiveButtonDisabler(private val editText: TextInputEditText, private val dialog: TextInputDialog) : DialogInterface.OnShowListener {
    
    override fun onShow(di: DialogInterface) {
        if (editText.text.toString() == "") {
            dialog.txtPositive.isEnabled = false
        }
    }
    
}
