/*
 * Routes a click to one of several dialog actions chosen by an integer type, casting the held
 * fragment to the class each branch expects. Type 0 and the fallback share a guard on
 * MediaUtils.frameRateLoading. When the flag is clear they set it and launch
 * SleepDispatchCoroutine(400) on the main dispatcher before acting. When it is set, the click does
 * nothing.
 */
package app.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import app.debounce.MediaUtils
import app.debounce.SleepDispatchCoroutine
import com.belvelia.norvabex.presentation.dialog.TextInputDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * A type that does not match its fragment's class fails with ClassCastException at click time;
 * RemoteMessageDialog passes type 0.
 */
internal class ActionClickListener(private val fragment: DialogFragment, private val type: Int)
    : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> if (!MediaUtils.frameRateLoading) {
                MediaUtils.frameRateLoading = true
                GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400))

                // The dialog is not dismissed here; the cancel reaches the parent fragment manager
                // under the "remote_shooting_cancel" key with a true boolean.
                val response = Bundle()
                response.putBoolean("dialog_remote_shooting_cancel", true)
                (fragment as RemoteMessageDialog).parentFragmentManager.setFragmentResult("remote_shooting_cancel", response)
            }

            1 ->  {
                val params = fragment as TextInputDialog
                params.dialog?.dismiss()
                // As the positive button, the negative listener receives txtNegative as its view.
                params.negativeListener?.let {
                    it.onClick(params.txtNegative)
                }
            }

            // Type 2 requires an AudioDialogFragment.
            2 -> (fragment as AudioDialogFragment).dismiss()

            else -> if (!MediaUtils.frameRateLoading) {
                // Any other type uses the same guard as type 0 and requires a SimpleDialogFragment.
                MediaUtils.frameRateLoading = true
                GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400))

                (fragment as SimpleDialogFragment).dismiss()
            }
        }
    }
}
