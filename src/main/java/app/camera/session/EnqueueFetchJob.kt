/*
 * Queues a ClearTableHandler on the fetcher's task queue. The fetcher cast is outside the try, so
 * a wrong type throws, while enqueue failures are swallowed.
 */
package app.camera.session

import app.backend.CameraImageFetcher
import app.backend.ClearTableHandler

class EnqueueFetchJob(
    private val session: ImageController
) {
    suspend fun run() {
        val fetcher = session.fetcherHolder.eventBusImpl as CameraImageFetcher

        try {
            val handler = ClearTableHandler(fetcher)
            fetcher.taskQueue.enqueue(handler)
        } catch (e: Exception) {
            CameraImageFetcher.LOGGER.javaClass
        }
    }
}
