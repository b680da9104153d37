/*
 * Drops repeated touches while the shared MediaUtils.frameRateLoading flag is set, and mode
 * chooses which events check the flag. Returning true consumes an event before the view sees it,
 * while returning false lets the view handle it normally.
 */
package app.autocapture

import android.view.MotionEvent
import android.view.View
import app.analytics.AnalyticsLogger
import app.debounce.MediaUtils
import app.debounce.SleepDispatchCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

// 多重起動防止リスナ
class TouchDebounceListener(val mode: Int) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (mode) {
            // Only an up checks and sets the flag here, so downs and moves always pass. A blocked
            // up is consumed, so no click follows.
            0, 2 -> {
                if (event.action == MotionEvent.ACTION_UP) {
                    if (MediaUtils.frameRateLoading) {
                        return true
                    }
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
                }
                return false
            }
            1 -> {
                // Every action checks the flag here, so the first event of a gesture claims it and
                // later events are consumed while it stays set.
                if (!MediaUtils.frameRateLoading) {
                    MediaUtils.frameRateLoading = true
                    GlobalScope.launch(Dispatchers.Main, block = SleepDispatchCoroutine(400L, null))
                    return false
                }
                return true
            }
            else -> {
                // Here only a down is blocked, while up or cancel call
                // AnalyticsLogger.releaseAfter(400L); the view's own onTouchEvent result is
                // returned.
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_DOWN -> {
                        if (MediaUtils.frameRateLoading) {
                            return true
                        }
                        MediaUtils.frameRateLoading = true
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        AnalyticsLogger.releaseAfter(400L)
                    }
                }
                return view.onTouchEvent(event)
            }
        }
    }
}
