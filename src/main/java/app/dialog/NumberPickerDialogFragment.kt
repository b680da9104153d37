/*
 * Shows a scrolling picker over the string array "setting_value_list", titled by "title" and
 * starting at "setting_value_index". Cancel and OK go to listener objects, and OK also receives
 * the picker so the chosen index can be read from it. onStart removes the window background so
 * only the inflated layout is drawn.
 */
package app.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.actions.IndexedClickListener
import app.subscribe.factory.ClickActionListener
import ch.poole.android.numberpickerview.library.NumberPickerView
import com.belvelia.norvabex.R

class NumberPickerDialogFragment : DialogFragment() {
    override fun onStart() {
        super.onStart()
        val window = dialog?.window ?: return
        window.decorView.background = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity
        if (activity != null) {
            val builder = AlertDialog.Builder(activity)
            val inflater = activity!!.getSystemService("layout_inflater") as LayoutInflater
            val dialogView = inflater.inflate(R.layout.dialog_number_picker, null)
            builder.setView(dialogView)

            val picker = dialogView.findViewById<NumberPickerView>(R.id.picker)
            val titleView = dialogView.findViewById<TextView>(R.id.title_view_4ad)
            titleView.text = arguments?.getString("title")
            // Both the list and the index arguments are required, because the !! operators below
            // throw when either is missing. For a list of 3 values, the picker range is 0..2.
            val values = arguments?.getStringArray("setting_value_list")
            picker.setDisplayedValues(values)
            picker.minValue = 0
            picker.maxValue = values!!.size - 1
            // The index is not clamped, so the caller must pass a value within 0..size-1.
            picker.value = arguments?.getInt("setting_value_index")!!

            dialogView.findViewById<TextView>(R.id.number_picker_cancel)
                .setOnClickListener(IndexedClickListener(24, this))
            dialogView.findViewById<TextView>(R.id.number_picker_ok)
                .setOnClickListener(ClickActionListener(15, this, picker))

            val dialog = builder.create()
            if (dialog != null) {
                return dialog
            }
        }
        // This is reached only when there is no activity, because create() returns a dialog.
        throw IllegalAccessError("Activity cannot be null")
    }
}
