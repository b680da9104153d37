package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.b_2
import androidx.fragment.app.DialogFragment
import app.dialog.builder.DialogBuilder
import app.debounce.MediaUtils
import app.subscribe.factory.ClickActionListener

class DismissibleDialogFragment : DialogFragment() {

    var onDismissListener: DialogInterface.OnDismissListener? = null
    var dismissed = false

    override fun b0(): Dialog {
        val dialogBuilder = DialogBuilder(
            e() ?: throw IllegalAccessError("Activity cannot be null"),
            2131886352
        )
        val inflater = e()!!.getSystemService("layout_inflater") as LayoutInflater
        val dialogView = inflater.inflate(2131492906, null)

        val okTextView = dialogView.findViewById<TextView>(2131297396)
        okTextView.setOnClickListener(ClickActionListener(14, dialogView, this))

        c0(false)
        (dialogBuilder.params as b_2).p = dialogView
        val dialog = dialogBuilder.create()
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun H() {
        // After the first dismissal, later calls no longer set dialogVisible.
        if (!dismissed) {
            MediaUtils.dialogVisible = true
        }
        super.H()

        val window = l0?.window ?: return
        val params = window.attributes
        val widthPixels = j().displayMetrics.widthPixels
        val heightPixels = j().displayMetrics.heightPixels
        // Width is the shorter screen side, e.g. 1080 on a 1080x2340 display.
        params.width = if (widthPixels >= heightPixels) heightPixels else widthPixels
        window.attributes = params
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Set before anything else so later H() calls skip the visibility flag.
        dismissed = true
        MediaUtils.dialogVisible = false
        super.onDismiss(dialog)
        // The external listener runs after the fragment's own dismiss handling.
        onDismissListener?.onDismiss(dialog)
    }
}
