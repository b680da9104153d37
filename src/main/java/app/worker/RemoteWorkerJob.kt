/*
 * Runs the worker's remote work and completes its future with the result or the error.
 */
package app.worker

import androidx.work.multiprocess.RemoteCoroutineWorker

class RemoteWorkerJob(
    private val worker: RemoteCoroutineWorker
) {

    suspend fun run() {
        try {
            val result = worker.doRemoteWork()
            worker.future.set(result)
        } catch (t: Throwable) {
            // Any Throwable, including coroutine cancellation, becomes the future's failure.
            worker.future.setException(t)
        }
    }
}
