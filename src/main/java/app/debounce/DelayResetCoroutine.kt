/*
 * Waits a fixed 400 ms, clears both MediaUtils loading flags, then calls the listener's onResult.
 */
package app.debounce

import app.debounce.MediaUtils.decoding
import app.debounce.MediaUtils.frameRateLoading
import kotlinx.coroutines.delay

suspend fun delayResetCoroutine(resetter: ResultListener) {
    val delay = 400L
    delay(delay)
    frameRateLoading = false
    decoding = false
    resetter.onResult()
}
