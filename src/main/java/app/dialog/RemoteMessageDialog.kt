package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.WindowInsets
import android.widget.TextView
import androidx.appcompat.app.b_2
import androidx.fragment.app.DialogFragment
import builder.DialogBuilder

class RemoteMessageDialog : DialogFragment() {
    override fun H() {
        super.H()

        l0?.window?.let {
            var layout = it.attributes
            // Width is 95% of the shorter screen side; e.g. 1080x2400 gives min(1026, 2280) = 1026
            // px.
            var w = (j().displayMetrics.widthPixels * 0.95).toInt()
            var h = (j().displayMetrics.heightPixels * 0.95).toInt()

            layout.width = if (w < h) w else h

            // setFitInsetsTypes exists only from API 30 (R).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                layout.setFitInsetsTypes(WindowInsets.Type.navigationBars())
            }

            it.attributes = layout
        }
    }

    override fun b0(): Dialog {
        val context = e() ?: throw IllegalAccessError("Activity cannot be null")
        val builder = DialogBuilder(context, R.style.Theme_MaterialComponents_DayNight_NoActionBar_TXT)

        val inf = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inf.inflate(R.layout.dialog_remote_message, null)
        val params = builder.params  as b_2

        params.p = view

        c0(false)

        view.findViewById<TextView>(R.id.dialog_cancel).apply {
            // The cancel tap goes to ActionClickListener type 0, which posts
            // "remote_shooting_cancel" only while its guard is clear.
            setOnClickListener(ActionClickListener(this@RemoteMessageDialog, 0))
        }


        // Falls back to "..." when the key is missing; with no arguments at all the message is
        // null.
        val message = f?.getString("remote_message", "...")
        // The nullable lookup means a layout without remote_message just skips the text.
        view.findViewById<TextView?>(R.id.remote_message)?.text = message

        return builder.create()
    }
}
