/*
 * Shows a large content dialog from its own layout with an OK and a cancel button. Each button is
 * wired to an external click listener built with a fixed number and this fragment. onStart strips
 * the decor background and sizes the window once the dialog exists.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowInsets
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.R
import app.album.settings.ActionClickListener
import androidx.appcompat.app.AlertDialog
import app.subscribe.factory.ClickActionListener

class LargeDialogFragment : DialogFragment() {

    override fun onStart() {
        super.onStart()

        dialog?.window?.decorView?.background = null
        dialog?.window?.let {
            val params = it.attributes
            val calWidth = (resources.displayMetrics.widthPixels * 0.95).toInt()
            val calHeight = (resources.displayMetrics.heightPixels * 0.95).toInt()
            // Width is 95% of the shorter screen side in either orientation: 2400x1080 gives 2280
            // against 1026, so the width is 1026.
            params.width = if (calWidth < calHeight) calWidth else calHeight
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // From Android 11 on, the window fits only the navigation bar insets.
                params.setFitInsetsTypes(WindowInsets.Type.navigationBars())
            }
            it.attributes = params
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity ?: throw IllegalAccessError("Activity cannot be null")
        val builder = AlertDialog.Builder(activity, R.style.DialogFragmentTheme)
        val inflater = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)) as LayoutInflater
        val view = inflater.inflate(R.layout.dialog_large_content, null)

        view.findViewById<TextView>(R.id.btn_ok).also {
            it.setOnClickListener(ClickActionListener(16, view, this))
        }

        view.findViewById<TextView>(R.id.btn_cancel).also {
            it.setOnClickListener(ActionClickListener(25, this))
        }
        builder.setView(view)
        // Touches outside do not close the dialog, but the back key still cancels it, since
        // isCancelable keeps its default.
        return builder.create().also {
            it.setCanceledOnTouchOutside(false)
        }
    }
}
