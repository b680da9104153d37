/*
 * Builds a cancelable TextInputDialog from the constructor values when run, storing all of them as
 * arguments, and hands it with the text_input_dialog tag to U4_2.l. The given listener handles the
 * positive button and TopClickListener(0) the negative one.
 */
package app.camera

import android.view.View
import app.camera.menu.TopClickListener
import app.util.FragmentUtils
import com.google.android.gms.internal.mlkit_vision_face_bundled.U4_2
import com.belvelia.norvabex.presentation.dialog.TextInputDialog

class TextInputDialogRunnable(
    val title: String,
    val message: String,
    val inputText: String,
    val inputType: TextInputDialog.InputType,
    val dialogType: String,
    val positive: String,
    val negative: String,
    val target: FragmentNavigator,
    val listener: View.OnClickListener
) : Runnable {

    override fun run() {
        val bundle = FragmentUtils.createStringBundle(
            "title", title,
            "message", message
        ).apply {
            putString("input_text", inputText)
            putString("dialog_type", dialogType)
            putString("positive", positive)
            putString("negative", negative)
            // Stored as the enum position, so reordering InputType changes which type a saved
            // value maps to.
            putInt("input_type", inputType.ordinal)
            // The input limit is fixed at 30 and does not come from the constructor.
            putInt("maxLength", 30)
        }

        // Create a new instance of the dialog
        val textInputDialog = TextInputDialog().apply {
            arguments = bundle
            positiveListener = listener
            negativeListener = TopClickListener(0)
            isCancelable = true
        }

        // Get a support fragment manager
        val supportFragmentManager = target.activity.supportFragmentManager

        // Show the dialog
        U4_2.l(textInputDialog, supportFragmentManager, "text_input_dialog")
    }
}
