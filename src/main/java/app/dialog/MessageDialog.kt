package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.b_2
import androidx.fragment.app.DialogFragment
import app.subscribe.factory.ClickActionListener
import builder.DialogBuilder

class MessageDialog : DialogFragment() {
    override fun H() {
        super.H()

        // Clearing the decor background after super.H() leaves only the custom layout visible.
        l0?.window?.let { it.decorView.background = null }
    }

    override fun b0(): Dialog {
        val context = e() ?: throw IllegalAccessError("Activity cannot be null")
        val builder = DialogBuilder(context)

        val inf = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inf.inflate(R.layout.dialog_message, null)

        view.findViewById<TextView>(R.id.confirm_dialog_message).apply {
            // A missing "confirm_message" key falls back to message_777; with no arguments at all
            // the text is null and shows empty.
            text = this@MessageDialog.f?.getString("confirm_message",context.getString(R.string.message_777))
        }
        view.findViewById<TextView>(R.id.dialog_destroy).apply {
            setOnClickListener(ClickActionListener(20, view, this@MessageDialog))
        }
        val params = builder.params  as b_2

        params.p = view

        return builder.create().apply {
            // Touches outside the window do not close it.
            setCanceledOnTouchOutside(false)
        }
    }


}
