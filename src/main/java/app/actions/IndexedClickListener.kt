package app.actions

import android.view.View
import app.dialog.NumberPickerDialogFragment

/**
 * Click listener whose kind says which view it serves; kind 24 is the number picker dialog's cancel
 * button, which closes the dialog without posting a value.
 */
class IndexedClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            24 -> (target as NumberPickerDialogFragment).dismiss()
        }
    }
}
