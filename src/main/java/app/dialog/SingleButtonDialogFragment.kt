/*
 * Shows a non-cancelable dialog with one OK button, whose click goes to an ActionClickListener
 * built with the number 26 and this fragment. No width or theme is set, so the builder defaults
 * apply.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.R
import app.album.settings.ActionClickListener
import androidx.appcompat.app.AlertDialog

class SingleButtonDialogFragment : DialogFragment() {


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity ?: throw IllegalAccessError("Activity cannot be null")
        val builder = AlertDialog.Builder(activity)
        val inflater = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)) as LayoutInflater
        
        val view = inflater.inflate(R.layout.dialog_single_click, null)
        builder.setView(view)
        isCancelable = false
        val dialog = builder.create()
        // 「OK」Buttonがクリックされた時
        view.findViewById<TextView>(R.id.btn_single_ok).setOnClickListener(
            ActionClickListener(26,this)
        )

        // The listener is attached after create(), which still works because the dialog holds this
        // same view.
        return dialog
    }

}
