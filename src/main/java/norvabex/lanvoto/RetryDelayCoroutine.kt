/*
 * Suspends for progressPercent seconds, so 2.5 waits 2.5 s; the scope argument is not used.
 */
package norvabex.lanvoto

import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class RetryDelayCoroutine(private val progressPercent: Double) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(progressPercent.seconds)
    }
}
