/*
 * Runs the worker's h() and completes its future g with the result. Because the catch takes every
 * Throwable, an error completes g as well, so waiters on g are not left pending.
 */
package app.worker2

import androidx.work.CoroutineWorker
import kotlinx.coroutines.CoroutineScope

class DoWorkLambda(
    val worker: CoroutineWorker,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val result = worker.h()
            worker.g.set(result)
        } catch (throwable: Throwable) {
            worker.g.setException(throwable)
        }
    }
}
