/*
 * Blocks the calling thread for time ms, then clears frameRateLoading; it never suspends.
 */
package app.debounce

import app.debounce.MediaUtils.frameRateLoading

suspend fun sleepCoroutine(time: Long) {
    Thread.sleep(time)
    frameRateLoading = false
}
