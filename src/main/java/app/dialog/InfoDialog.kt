/*
 * Shows the R.layout.dialog_info layout in an alert with no window background, sized in onStart to
 * the smaller of 95% of the screen's width and height. Its dialog_destroy view gets a
 * ClickActionListener built with 21, the inflated view and this fragment.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.WindowInsets
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.subscribe.factory.ClickActionListener
import androidx.appcompat.app.AlertDialog
import com.belvelia.norvabex.R

class InfoDialog : DialogFragment() {
    override fun onStart() {
        super.onStart()

        dialog?.window?.let { it.decorView.background = null }

        dialog?.window?.let {
            var layout = it.attributes
            // On a 1080x2400 screen the two values are 1026 and 2280, so the width is 1026 in
            // either orientation.
            var w = (resources.displayMetrics.widthPixels * 0.95).toInt()
            var h = (resources.displayMetrics.heightPixels * 0.95).toInt()

            layout.width = if (w < h) w else h

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                layout.setFitInsetsTypes(WindowInsets.Type.navigationBars())
            }

            it.attributes = layout
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = activity ?: throw IllegalAccessError("Activity cannot be null")
        val builder = AlertDialog.Builder(context, R.style.Theme_MaterialComponents_DayNight_NoActionBar_TXT)

        val inf = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inf.inflate(R.layout.dialog_info, null)

        view.findViewById<TextView>(R.id.dialog_destroy).apply {
            setOnClickListener(ClickActionListener(21, view, this@InfoDialog))
        }

        builder.setView(view)

        // Only outside touches are blocked; isCancelable stays at its default, so the back key can
        // still cancel this dialog.
        return builder.create().apply {
            setCanceledOnTouchOutside(false)
        }
    }


}
