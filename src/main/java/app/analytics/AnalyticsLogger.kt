package app.analytics

import app.debounce.MediaUtils
import app.debounce.ResultListener
import app.debounce.SleepDispatchCoroutine
import app.debounce.delayResetCoroutine
import app.listeners.ContentChangeListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The app's shared tap helpers that the touch listeners call statically. releaseAfter frees the
 * taps that MediaUtils.frameRateLoading blocks, once the given time has passed; submit tells the
 * listener of a change after the same 400 ms (a list disabled on a tap comes back then).
 */
object AnalyticsLogger {

    @JvmStatic
    fun releaseAfter(millis: Long) {
        GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(millis, null))
    }

    /** Blocks the taps for the usual 400 ms as a switch's change is applied (MediaUtils.startDelayClick). */
    @JvmStatic
    fun flush() {
        MediaUtils.startDelayClick()
    }

    /** The same tap block, as the LanvoTo filter switch calls it. */
    @JvmStatic
    fun logEvent() {
        MediaUtils.startDelayClick()
    }

    /** Blocks the taps for millis (the gallery's filter sheet while it opens). */
    @JvmStatic
    fun timeout(millis: Long) {
        MediaUtils.frameRateLoading = true
        releaseAfter(millis)
    }

    /** Frees the taps after the usual 400 ms and then runs listener (a switch made clickable again). */
    @JvmStatic
    fun runAfter(listener: ResultListener) {
        GlobalScope.launch(Dispatchers.Main) { delayResetCoroutine(listener) }
    }

    @JvmStatic
    fun submit(listener: ContentChangeListener) {
        GlobalScope.launch(Dispatchers.Main) {
            delay(400L)
            listener.onContentChanged()
        }
    }
}
