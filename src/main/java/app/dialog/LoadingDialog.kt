/*
 * Builds a borderless alert from R.layout.loading_dialog on a transparent window background.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import androidx.appcompat.app.AlertDialog
import com.belvelia.norvabex.R

class LoadingDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = activity ?: throw IllegalAccessError("Activity cannot be null")
        val builder = AlertDialog.Builder(context, R.style.Theme_App_no_background)
        val inf = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inf.inflate(R.layout.loading_dialog, null)
        builder.setView(view)

        // Neither the back key nor an outside touch can close it, so code that shows it must
        // dismiss it.
        isCancelable = false

        return builder.create().apply {
            // Clearing the window background leaves only the inflated layout visible against the
            // screen.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }
}
