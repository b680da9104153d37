/*
 * Builds a plain dialog from the dialog_simple layout. Its only handled control is the OK view,
 * wired to ActionClickListener with this fragment and code 3. Outside touches do not close it, but
 * isCancelable keeps its default, so the back button still can.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.appcompat.app.AlertDialog
import com.belvelia.norvabex.R

class SimpleDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity ?: throw IllegalAccessError("Activity cannot be null")
        val dialogBuilder = AlertDialog.Builder(activity)
        val inflater = activity.getSystemService("layout_inflater") as LayoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_simple, null)
        dialogBuilder.setView(dialogView)
        val okTextView = dialogView.findViewById<TextView>(R.id.ok_text_view)
        okTextView.setOnClickListener(ActionClickListener(this, 3))
        val dialog = dialogBuilder.create()
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }
}
