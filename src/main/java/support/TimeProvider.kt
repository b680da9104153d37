package support

import android.content.Context

/**
 * The clock PlayBillingManager reads; timeSource can be replaced.
 */
class TimeProvider(context: Context) {

    fun interface TimeSource {
        fun currentTimeMillis(): Long
    }

    var timeSource: TimeSource = TimeSource { System.currentTimeMillis() }
}
