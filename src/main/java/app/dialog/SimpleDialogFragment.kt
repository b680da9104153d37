package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.appcompat.app.AlertDialog

class SimpleDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws IllegalAccessError when no activity is attached.
        val activity = activity ?: throw IllegalAccessError("Activity cannot be null")
        val dialogBuilder = AlertDialog.Builder(activity)
        val inflater = activity.getSystemService("layout_inflater") as LayoutInflater
        val dialogView = inflater.inflate(2131493121, null)
        dialogBuilder.setView(dialogView)
        val okTextView = dialogView.findViewById<TextView>(2131297299)
        okTextView.setOnClickListener(ActionClickListener(this, 3))
        val dialog = dialogBuilder.create()
        // Touches outside the dialog do not cancel it.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }
}
