/*
 * Shows a non-cancelable alert whose title, message and button labels come from arguments, with
 * buttons only for the listeners the caller set. Before dismissal, onStart sets the shared
 * MediaUtils.cancelled flag, sizes the window and re-registers a layout listener on the decor
 * view. onDismiss clears the flag and marks the dialog dismissed, and a cancel is reported to the
 * parent fragment manager.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.WindowInsets
import androidx.fragment.app.DialogFragment
import app.debounce.MediaUtils
import app.gallery.ui.DialogLayoutChangeListener
import androidx.appcompat.app.AlertDialog
import com.belvelia.norvabex.R

class ConfirmDialog : DialogFragment() {
    /**
     * Both listeners must be assigned before onCreateDialog runs; a null listener leaves its
     * button out entirely.
     */
    var positiveListener: DialogInterface.OnClickListener? = null
    var negativeListener: DialogInterface.OnClickListener? = null
    var dismissed = false


    var type: Int = 0

    private var layoutListener: DialogLayoutChangeListener? = null

    override fun onStart() {
        if (!dismissed) {
            MediaUtils.cancelled = true
        }

        super.onStart()

        dialog?.window?.let {
            var layout = it.attributes
            // The width is the smaller of 85% of each screen side, so it fits both orientations:
            // 1080x2400 gives 918 and 2040, so 918.
            var w = (resources.displayMetrics.widthPixels * 0.85).toInt()
            var h = (resources.displayMetrics.heightPixels * 0.85).toInt()

            layout.width = if (w < h) w else h

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                layout.setFitInsetsTypes(WindowInsets.Type.navigationBars())
            }

            it.attributes = layout
        }


        // Removing the previous listener first keeps repeated onStart calls from stacking
        // listeners on the same decor view.
        layoutListener?.let { dialog?.window?.decorView?.removeOnLayoutChangeListener(it) }
        val listener = DialogLayoutChangeListener(4, this@ConfirmDialog)
        layoutListener = listener
        dialog?.window?.decorView?.addOnLayoutChangeListener(listener)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = activity ?: throw IllegalAccessError("Activity cannot be null")
        val builder = AlertDialog.Builder(context, R.style.Theme_MaterialComponents_DayNight_DialogAlertModal)

            builder.setTitle(arguments?.getString("title"))
            builder.setMessage(arguments?.getString("message"))

        positiveListener?.let {
            builder.setPositiveButton(arguments?.getString("positive"),it)
        }

        negativeListener?.let {
            builder.setNegativeButton(arguments?.getString("negative"), it)
        }

        builder.setCancelable(false)
        // DialogFragment hands its own cancelable flag to the dialog when it shows it.
        isCancelable = false

        return builder.create().apply {
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        val response = Bundle()
        // The bundle is empty; only the "kye_cancel" key carries meaning.
        parentFragmentManager.setFragmentResult("kye_cancel", response)
    }

    override fun onDismiss(dialog: DialogInterface) {
        dismissed = true

        MediaUtils.cancelled = false
        super.onDismiss(dialog)
    }
}
