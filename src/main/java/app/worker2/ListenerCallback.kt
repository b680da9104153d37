/*
 * Acts as a completion handler whose behaviour depends on kind. Kind 0 settles a JobFuture, kind 1
 * releases a CustomTabsIntentBuilder while holding its owner's lock, and any other kind marks a
 * FaultTrackingStore as having errors.
 */
package app.worker2

import app.ptp.CustomTabsIntentBuilder
import app.storage.FaultTrackingStore
import java.io.IOException
import java.util.concurrent.CancellationException

class ListenerCallback(
    val kind: Int,
    val target: Any,
) : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        when (kind) {
            0 -> {
                val jobFuture = target as JobFuture
                if (error == null) {
                    // A job that finishes normally must already have set a result in resolvable;
                    // otherwise require throws IllegalArgumentException.
                    require(jobFuture.resolvable.isDone())
                } else if (error is CancellationException) {
                    jobFuture.resolvable.cancel(true)
                } else {
                    // The cause is unwrapped when present, so callers of get() see the underlying
                    // exception rather than its wrapper.
                    jobFuture.resolvable.setException(error.cause ?: error)
                }
            }
            1 -> {
                // Kinds other than 0 expect an IOException, and a null or different error fails
                // this cast.
                error as IOException
                val builder = target as CustomTabsIntentBuilder
                synchronized(builder.owner as FaultTrackingStore) {
                    builder.release()
                }
            }
            else -> {
                error as IOException
                (target as FaultTrackingStore).hasErrors = true
            }
        }
    }
}
