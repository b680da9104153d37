package app.album

import app.analytics.AnalyticsLogger
import kotlinx.coroutines.delay

suspend fun AlbumListFragment.postDelayUpdate() {
    val log = AnalyticsLogger
    val delayMs = 1000L
    // Waits 1000 ms, then handles any queued reconnect and frees the taps after 400 ms.
    delay(delayMs)
    viewModel.handleQueuedReconnect()
    log.releaseAfter(400L)
}
