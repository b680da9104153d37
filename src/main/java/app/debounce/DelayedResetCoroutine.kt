/*
 * Resets the shared MediaUtils loading state once a caller-chosen delay has passed, changing all
 * three fields together under MediaUtils.lock.
 */
package app.debounce

import app.debounce.MediaUtils.decoding
import app.debounce.MediaUtils.frameRateLoading
import app.debounce.MediaUtils.loadJob
import app.debounce.MediaUtils.lock
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

// Clears the loading state once the delay has passed; failures are swallowed.
suspend fun delayedResetCoroutine(delay: Long) {
    // If the coroutine is cancelled during the wait, the early return skips the reset and leaves
    // the flags and loadJob as they were.
    try {
        delay(delay)
    } catch (e: CancellationException) {
        return
    } catch (e: Exception) {
        return
    }
    try {
        // Other code that also synchronizes on lock never sees only some of these three fields
        // cleared.
        synchronized(lock) {
            frameRateLoading = false
            loadJob = null
            decoding = false
        }
    } catch (e: CancellationException) {
    } catch (exception: Exception) {
    }
}
