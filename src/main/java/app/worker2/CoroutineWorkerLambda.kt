package app.worker2

import androidx.work.CoroutineWorker
import kotlinx.coroutines.CoroutineScope

/**
 * Holds the future and worker; invoking it always throws IllegalStateException.
 */
class CoroutineWorkerLambda(
    val future: JobFuture,
    val worker: CoroutineWorker,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The worker offers no foreground info, so the future is never completed here.
        throw IllegalStateException("Not implemented")
    }
}
