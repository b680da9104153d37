package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import androidx.appcompat.app.b_2
import androidx.fragment.app.DialogFragment
import builder.DialogBuilder

class LoadingDialog : DialogFragment() {
    override fun b0(): Dialog {
        val context = e() ?: throw IllegalAccessError("Activity cannot be null")
        val builder = DialogBuilder(context, R.style.Theme_App_no_background)
        val inf = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with a null parent because the builder hosts the view.
        val view = inf.inflate(R.layout.loading_dialog, null)
        val params = builder.params as b_2
        params.p = view

        c0(false)

        return builder.create().apply {
            // A transparent window background leaves only the loading layout visible.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }
}
