package app.util

import android.util.Log

/**
 * Writes caught exceptions to the log. There is no crash-reporting service in this build, so a
 * reported exception is logged the same way.
 */
object ExceptionMessages {
    private const val TAG = "Norvabex"

    /** The throwable with its stack trace, as text. */
    @JvmStatic
    fun describe(throwable: Throwable): String = Log.getStackTraceString(throwable)

    @JvmStatic
    fun log(throwable: Throwable) {
        Log.e(TAG, describe(throwable))
    }

    @JvmStatic
    fun report(throwable: Throwable) {
        log(throwable)
    }
}
