/*
 * Shows a two-button dialog like PositiveNegativeDialogFragment, but with its own layout and no
 * key listener, so the back key takes the default cancel path. The OK and cancel views are kept in
 * positiveText and negativeText. Their clicks go to external listeners built with fixed numbers
 * and this fragment. onStart strips the decor background and sets the width to 95% of the shorter
 * screen side.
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
import app.camera.menu.TopClickListener
import androidx.appcompat.app.AlertDialog
import app.subscribe.factory.ClickActionListener

class TwoButtonDialogFragment : DialogFragment() {

    var positiveListener: ClickActionListener? = null

    var negativeListener: TopClickListener? = null

    lateinit var positiveText: TextView

    /**
     * Assigned in onCreateDialog; reading either view field before the dialog is created throws.
     */
    lateinit var negativeText: TextView

    override fun onStart() {
        super.onStart()

        dialog?.window?.decorView?.background = null
        dialog?.window?.let {
            val params = it.attributes
            val calWidth = (resources.displayMetrics.widthPixels * 0.95).toInt()
            val calHeight = (resources.displayMetrics.heightPixels * 0.95).toInt()
            // For a 1080x2400 screen, this compares 1026 against 2280, so the width is 1026
            // pixels.
            params.width = if (calWidth < calHeight) calWidth else calHeight
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                params.setFitInsetsTypes(WindowInsets.Type.navigationBars())
            }
            it.attributes = params
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity ?: throw IllegalAccessError("Activity cannot be null")
        val builder = AlertDialog.Builder(activity, R.style.DialogFragmentTheme)
        val inflater = (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)) as LayoutInflater

        val view = inflater.inflate(R.layout.dialog_two_button, null)

        positiveText = view.findViewById<TextView>(R.id.btn_ok).also {
            it.setOnClickListener(ClickActionListener(19, view, this))
        }

        negativeText = view.findViewById<TextView>(R.id.btn_cancel).also {
            it.setOnClickListener(ActionClickListener(28, this))
        }

        builder.setView(view)
        return builder.create().also {
            it.setCanceledOnTouchOutside(false)
        }
    }
}
