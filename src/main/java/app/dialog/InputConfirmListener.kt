/*
 * Handles the confirm click of a TextInputDialog. It clears the field's focus, passes the context
 * and field to U4_2.g, posts the dialog type and text under "input", dismisses the dialog and then
 * calls its positive listener.
 */
package app.dialog

import android.os.Bundle
import android.view.View
import com.google.android.gms.internal.mlkit_vision_face_bundled.U4_2
import com.google.android.material.textfield.TextInputEditText
import com.belvelia.norvabex.presentation.dialog.TextInputDialog
import kotlin.jvm.internal.Ref

/**
 * The Ref holders are read on each click, so changes made to their elements after construction are
 * seen.
 */
internal class InputConfirmListener internal constructor(
    private val inputField: TextInputEditText,
    private val dialog: TextInputDialog,
    private val dialogType: Ref.ObjectRef<String>,
    private val inputType: Ref.IntRef
) : View.OnClickListener {

    override fun onClick(view: View?) {
        inputField.clearFocus()

        dialog.context?.let {
            U4_2.g(it, inputField)
        }

        val response = Bundle()
        response.putString("dialog_type", dialogType.element)

        when (inputType.element) {
            // Only the file input type trims surrounding whitespace; every other type sends the
            // text as typed.
            TextInputDialog.InputType.INPUT_TYPE_FILE.ordinal -> {
                response.putString("input_text", inputField.text.toString().trim())
            }
            else -> {
                response.putString("input_text", inputField.text.toString())
            }
        }

        dialog.parentFragmentManager.setFragmentResult("input", response)

        dialog.dialog?.dismiss()
        dialog.positiveListener?.let {
            it.onClick(dialog.txtPositive)
        }
    }

}
