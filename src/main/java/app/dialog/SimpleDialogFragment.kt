package app.dialog

import android.app.Dialog
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.b_2
import androidx.fragment.app.DialogFragment
import app.dialog.builder.DialogBuilder

class SimpleDialogFragment : DialogFragment() {
    override fun b0(): Dialog {
        // Throws IllegalAccessError when no activity is attached.
        val activity = e() ?: throw IllegalAccessError("Activity cannot be null")
        val dialogBuilder = DialogBuilder(activity)
        val inflater = activity.getSystemService("layout_inflater") as LayoutInflater
        val dialogView = inflater.inflate(2131493121, null)
        (dialogBuilder.params as b_2).p = dialogView
        val okTextView = dialogView.findViewById<TextView>(2131297299)
        okTextView.setOnClickListener(ActionClickListener(this, 3))
        val dialog = dialogBuilder.create()
        // Touches outside the dialog do not cancel it.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }
}
