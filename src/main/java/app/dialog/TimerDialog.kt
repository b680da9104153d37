/*
 * Shows a non-cancelable alert with a title, a message and an optional positive button, and starts
 * a countdown when the arguments carry a positive "timer" value. Like ConfirmDialog, it sets
 * MediaUtils.cancelled in onStart until dismissal clears it. On any dismissal it posts an "ok"
 * result, cancels the pending countdown callback and then notifies dismissListener.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.WindowInsets
import androidx.fragment.app.DialogFragment
import app.callbacks.CallbackDispatcher
import app.debounce.MediaUtils
import androidx.appcompat.app.AlertDialog
import com.belvelia.norvabex.R

class TimerDialog : DialogFragment() {

    /**
     * positiveListener must be set before onCreateDialog; when null, no button is added.
     */
    var positiveListener: DialogInterface.OnClickListener? = null
    var dismissListener: DialogInterface.OnDismissListener? = null

    var countdownTimer: CallbackDispatcher? = null

    var dismissed = false

    override fun onStart() {
        if (!dismissed) {
            MediaUtils.cancelled = true
        }

        super.onStart()

        dialog?.window?.let {
            var layout = it.attributes
            var w = (resources.displayMetrics.widthPixels * 0.85).toInt()
            var h = (resources.displayMetrics.heightPixels * 0.85).toInt()

            layout.width = if (w < h) w else h

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                layout.setFitInsetsTypes(WindowInsets.Type.navigationBars())
            }

            it.attributes = layout
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = activity ?: throw IllegalAccessError("Activity cannot be null")
        val builder = AlertDialog.Builder(context, R.style.Theme_MaterialComponents_DayNight_DialogAlertModal)

            builder.setTitle(arguments?.getString("title"))
            builder.setMessage(arguments?.getString("message"))

        arguments?.let {
            // Long.MIN_VALUE as the default means a missing key, like zero or a negative value,
            // starts no countdown.
            val duration = it.getLong("timer", Long.MIN_VALUE)

            if (duration > 0) {
                // The timeout callback is built around this dialog, and countdownTimer keeps the
                // dispatcher so onDismiss can cancel it.
                countdownTimer = CallbackDispatcher (21).apply {
                    scheduleTimeout(duration, app.device2.CallbackDispatcher(26, this@TimerDialog))
                }
            }
        }

        positiveListener?.let {
            builder.setPositiveButton(arguments?.getString("positive"),it)
        }

        builder.setCancelable(false)
        // DialogFragment hands its own cancelable flag to the dialog when it shows it.
        isCancelable = false


        return builder.create().apply {
            setCanceledOnTouchOutside(false)
        }
    }


    override fun onDismiss(dialog: DialogInterface) {
        dismissed = true

        MediaUtils.cancelled = false
        super.onDismiss(dialog)

        val response = Bundle()
        // The "ok" result is posted whatever path led to the dismissal.
        parentFragmentManager.setFragmentResult("ok", response)


        countdownTimer?.let {
            it.cancelPendingCallback()

        }


        dismissListener?.onDismiss(dialog)
    }
}
