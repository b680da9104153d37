/*
 * Shows a dialog that the back button and outside touches cannot close, so it closes only through
 * its OK view, whose ClickActionListener receives the view and this fragment. While the dialog is
 * showing, the shared MediaUtils.cancelled flag is set. onDismiss clears the flag, marks the
 * fragment dismissed and forwards the event to onDismissListener.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.content.DialogInterface
import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.appcompat.app.AlertDialog
import app.debounce.MediaUtils
import app.subscribe.factory.ClickActionListener
import com.belvelia.norvabex.R

class DismissibleDialogFragment : DialogFragment() {

    var onDismissListener: DialogInterface.OnDismissListener? = null
    var dismissed = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogBuilder = AlertDialog.Builder(
            activity ?: throw IllegalAccessError("Activity cannot be null"),
            R.style.AppAlertDialogTheme
        )
        val inflater = activity!!.getSystemService("layout_inflater") as LayoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_dismissible, null)

        val okTextView = dialogView.findViewById<TextView>(R.id.ok_text_view_474)
        okTextView.setOnClickListener(ClickActionListener(14, dialogView, this))

        isCancelable = false
        dialogBuilder.setView(dialogView)
        val dialog = dialogBuilder.create()
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onStart() {
        // The dismissed check keeps a restart after dismissal from setting the shared flag again,
        // because nothing would clear it a second time.
        if (!dismissed) {
            MediaUtils.cancelled = true
        }
        super.onStart()

        val window = dialog?.window ?: return
        val params = window.attributes
        val widthPixels = resources.displayMetrics.widthPixels
        val heightPixels = resources.displayMetrics.heightPixels
        // The width is the shorter screen side, for example 1080 on a 1080x1920 screen in either
        // orientation.
        params.width = if (widthPixels >= heightPixels) heightPixels else widthPixels
        window.attributes = params
    }

    override fun onDismiss(dialog: DialogInterface) {
        dismissed = true
        MediaUtils.cancelled = false
        super.onDismiss(dialog)
        onDismissListener?.onDismiss(dialog)
    }
}
