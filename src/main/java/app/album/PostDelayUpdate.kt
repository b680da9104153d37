package app.album

import app.analytics.AnalyticsLogger
import kotlinx.coroutines.delay

suspend fun AlbumListFragment.postDelayUpdate() {
    val log = AnalyticsLogger
    val delayMs = 1000L
    // Waits 1000 ms, then handles any queued reconnect and records 400.
    delay(delayMs)
    viewModel.handleQueuedReconnect()
    log.record(400L)
}
