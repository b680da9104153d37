package app.analytics

import app.debounce.SleepDispatchCoroutine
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

    @JvmStatic
    fun submit(listener: ContentChangeListener) {
        GlobalScope.launch(Dispatchers.Main) {
            delay(400L)
            listener.onContentChanged()
        }
    }
}
