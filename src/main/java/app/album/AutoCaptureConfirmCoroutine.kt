/*
 * After a one-second delay and any queued reconnect, picks the response to an auto-capture mode
 * request from the view model's busy flag and whether the mode is EXECUTE_MODE. It either hands
 * off to showStopProcessDialog, or builds a "confirm_dialog" with a not-supported message or a
 * battery message. It ends with AnalyticsLogger.releaseAfter(400L).
 */
package app.album

import app.analytics.AnalyticsLogger
import app.callback.DialogClickListener
import app.util.FragmentUtils
import com.belvelia.norvabex.R
import com.belvelia.sage.backend.data.entities.autocapture.CameraAutoCaptureMode
import kotlinx.coroutines.delay

suspend fun AlbumListFragment.autoCaptureConfirmCoroutine(
    value: CameraAutoCaptureMode,
    displayModeRequest: Boolean,
    ptpRequest: Boolean
) {
    val log = AnalyticsLogger
    val delayMs = 1000L
    // The wait comes before handleQueuedReconnect and the busy read, so both see the state after
    // those 1000 ms.
    delay(delayMs)
    val vm = viewModel
    vm.handleQueuedReconnect()
    val status = vm.busy
    val isExecute = (value == CameraAutoCaptureMode.EXECUTE_MODE)
    // A busy view model always enters this branch, and isExecute can be true here only when busy.
    // Example: busy false, mode not EXECUTE_MODE and both request flags false leads to the
    // not-supported dialog.
    if (status || !isExecute) {
        if (ptpRequest || displayModeRequest || status || isExecute) {
            AlbumListFragment.showStopProcessDialog(this, displayModeRequest, ptpRequest, status, isExecute)
        } else {
            activity?.runOnUiThread {
                // The posted block checks visibility again when it runs, and skips the dialog if
                // the fragment is not visible.
                if (!isVisible) return@runOnUiThread
                val bundle = FragmentUtils.createStringBundle(
                    "title", "",
                    "message", getString(R.string.auto_capture_not_support_description)
                )
                val dialog = kotlinx.coroutines.a_2.n(bundle, "positive", getString(R.string.ok_text), "negative", "").apply {
                    arguments = bundle
                    positiveListener = DialogClickListener(0)
                }
                dialog.show(requireActivity().supportFragmentManager, "confirm_dialog")
            }
        }
    } else {
        // With no activity the function returns here, so releaseAfter at the end is not called on
        // this path.
        val activity = activity ?: return
        val message = getString(R.string.capture_end_smart_connect_battery2)
        val msgNeg = getString(R.string.connect_failed_dialog_ok_text)

        val bundle = FragmentUtils.createStringBundle(
            "title", "",
            "message", message
        )
        val dialog = kotlinx.coroutines.a_2.n(bundle, "positive", msgNeg, "negative", "").apply {
            arguments = bundle
            positiveListener = DialogClickListener(0)
            negativeListener = DialogClickListener(0)
        }
        val manager = activity.supportFragmentManager
        val tag = "confirm_dialog"
        dialog.show(manager, tag)
    }
    log.releaseAfter(400L)
}
