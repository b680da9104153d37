package app.solribex

import kotlinx.coroutines.delay

/**
 * Waits for the presenter's poll interval, then runs the callback.
 */
suspend fun delayedInvoke(presenter: LanvoToSessionState, onDelayed: LanvoToLifecycleLambda) {
    // Cancelling the coroutine during this delay skips the callback.
    delay(presenter.pollIntervalMs)
    onDelayed()
}
