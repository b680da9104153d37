package app.analytics

import app.debounce.SleepDispatchCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The app's shared tap helpers that the touch listeners call statically. releaseAfter frees the
 * taps that MediaUtils.frameRateLoading blocks, once the given time has passed.
 */
object AnalyticsLogger {

    @JvmStatic
    fun releaseAfter(millis: Long) {
        GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(millis, null))
    }
}
