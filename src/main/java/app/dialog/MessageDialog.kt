/*
 * Shows R.layout.dialog_message in an alert. Its message text comes from the "confirm_message"
 * argument, and dialog_destroy gets a ClickActionListener built with 20, the view and this
 * fragment; onStart strips the window decor background.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.subscribe.factory.ClickActionListener
import androidx.appcompat.app.AlertDialog
import com.belvelia.norvabex.R

class MessageDialog : DialogFragment() {
    override fun onStart() {
        super.onStart()

        // Clearing the decor background after super.onStart() leaves only the custom layout visible.
        dialog?.window?.let { it.decorView.background = null }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = activity ?: throw IllegalAccessError("Activity cannot be null")
        val builder = AlertDialog.Builder(context)

        val inf = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inf.inflate(R.layout.dialog_message, null)

        view.findViewById<TextView>(R.id.confirm_dialog_message).apply {
            // The string resource is used only when arguments exist but hold no non-null value for
            // the key; with no arguments the text is set to null.
            text = this@MessageDialog.arguments?.getString("confirm_message",context.getString(R.string.message_777))
        }
        view.findViewById<TextView>(R.id.dialog_destroy).apply {
            setOnClickListener(ClickActionListener(20, view, this@MessageDialog))
        }

        builder.setView(view)

        // Outside touches do not close it, but the back key still can since isCancelable is left
        // unchanged.
        return builder.create().apply {
            setCanceledOnTouchOutside(false)
        }
    }


}
