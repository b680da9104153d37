/*
 * Waits one second, handles a queued reconnect, then either posts ActivityUiTask(owner, 1) to the
 * UI thread when both flags are false or shows the stop-process dialog, finally calling
 * AnalyticsLogger.releaseAfter.
 */
package app.album

import app.analytics.AnalyticsLogger
import kotlinx.coroutines.delay

class DelayedRestartTask(private val owner: AlbumListFragment, private val mode: Boolean, private val variant: Boolean) {
    suspend operator fun invoke() {
        delay(1000L)
        owner.viewModel.handleQueuedReconnect()
        if (!mode && !variant) {
            owner.activity?.runOnUiThread(ActivityUiTask(owner, 1))
        } else {
            AlbumListFragment.showStopProcessDialog(owner, mode, variant, false, false)
        }
        AnalyticsLogger.releaseAfter(400L)
    }
}
