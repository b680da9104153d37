/*
 * Shows a non-cancelable message panel with no buttons, so it stays until code dismisses it. The
 * message comes from the "message" argument. The window background is made transparent so only the
 * inflated layout shows.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.R
import androidx.appcompat.app.AlertDialog

class MessageDialogFragment : DialogFragment() {
    companion object {
        const val defaultValue = 0
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = activity ?: throw IllegalAccessError("Activity cannot be null")
        val builder = AlertDialog.Builder(context, R.style.SceneChangeProgressTheme)
        val inflater = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)) as LayoutInflater
        val contentView = inflater.inflate(R.layout.common_modal_dialog_fragment, null)
        val args = arguments
        // Without arguments, the message view keeps the text and visibility it has in the layout.
        if (args != null) {
            val message = contentView.findViewById<TextView>(R.id.progress_message)
            message.text = args.getString("message")
            message.visibility = View.VISIBLE
        }
        builder.setView(contentView)
        // Set on the fragment, which passes it to the dialog when the dialog is shown; this blocks
        // both the back key and taps outside.
        isCancelable = false

        return builder.create().also {
            it.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        }
    }

}
