/*
 * Shows a non-cancelable alert with a title, a message and up to two buttons. The texts come from
 * the fragment arguments, and the listeners come from the public fields, which must be set before
 * the dialog is built. Each onStart before dismissal sets MediaUtils.cancelled to true, and
 * onDismiss sets it back to false and marks the fragment dismissed. onStart also sizes the window
 * and re-attaches a DialogLayoutChangeListener to the decor view.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.WindowInsets
import androidx.fragment.app.DialogFragment
import app.R
import app.debounce.MediaUtils
import androidx.appcompat.app.AlertDialog
import app.gallery.ui.DialogLayoutChangeListener

class AlertDialogFragment : DialogFragment() {
    @JvmField
    var positiveListener: DialogInterface.OnClickListener? = null
    @JvmField
    var negativeListener: DialogInterface.OnClickListener? = null
    var dismissListener: DialogInterface.OnDismissListener? = null
    var flags = 0

    /**
     * Set in onDismiss; once it is true, later onStart calls leave MediaUtils.cancelled alone.
     */
    var dismissed = false

    private var layoutChangeListener: DialogLayoutChangeListener? = null

    override fun onStart() {
        if (!dismissed){
            MediaUtils.cancelled = true
        }

        super.onStart()

        dialog?.window?.let {
            val params = it.attributes
            val calWidth = (resources.displayMetrics.widthPixels * 0.85).toInt()
            val calHeight = (resources.displayMetrics.heightPixels * 0.85).toInt()
            // Width is 85% of the shorter screen side: 1080x2400 gives 918 against 2040, so the
            // width is 918.
            params.width = if (calWidth < calHeight) calWidth else calHeight
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                params.setFitInsetsTypes(WindowInsets.Type.navigationBars())
            }
            it.attributes = params
        }

        // onStart can run again for the same dialog, so the previous listener is removed first to
        // keep only one attached.
        layoutChangeListener?.let { dialog?.window?.decorView?.removeOnLayoutChangeListener(it) }
        layoutChangeListener = DialogLayoutChangeListener(1, this).also {
            dialog?.window?.decorView?.addOnLayoutChangeListener(it)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity ?: throw IllegalAccessError("Activity cannot be null")
        var builder = AlertDialog.Builder(activity, R.style.DialogFragment850Theme)
        val args = arguments
        with(builder) {
            setTitle(args?.getString("title"))
            setMessage(args?.getString("message"))
            // A button is added only if its listener is already set when the dialog is created;
            // setting the listener later adds no button.
            if (positiveListener != null) {
                setPositiveButton(args?.getString("positive"), positiveListener)
            }
            if (negativeListener != null) {
                setNegativeButton(args?.getString("negative"), negativeListener)
            }
            setCancelable(false)
            // DialogFragment hands its own cancelable flag to the dialog when it shows it.
            this@AlertDialogFragment.isCancelable = false
        }

        return builder.create().also {
            it.setCanceledOnTouchOutside(false)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        dismissed = true
        MediaUtils.cancelled = false
        super.onDismiss(dialog)
        dismissListener?.onDismiss(dialog)
    }
}
