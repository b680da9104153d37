/*
 * Gets the summary for one image index from the fetcher's summary source and passes it to
 * handleImageSummary. It then tells the loader's host that a summary loaded. That call is skipped
 * when the loader or host is null. Exceptions from fetchSummary also reach the caller.
 */
package app.camera.session

import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceFindCameraImageSummary
import app.backend.CameraImageFetcher

class LoadCameraImageJob(
    private val session: ImageController,
    private val index: Int
) {
    suspend fun run() {

        val fetcher = session.fetcherHolder.eventBusImpl as CameraImageFetcher

        val summaryResult: SmartDeviceFindCameraImageSummary =
            fetcher.summarySource.fetchSummary(index)

        // A failure while handling reaches the caller, and the listener below is not notified.
        try {
            fetcher.handleImageSummary(summaryResult)
        } catch (e: Exception) {
            CameraImageFetcher.LOGGER.javaClass
            throw e
        }

        session.loader?.host?.onImageSummaryLoaded()
    }
}
