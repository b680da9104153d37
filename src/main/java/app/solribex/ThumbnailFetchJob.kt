package app.solribex

import app.callbacks.CallbackDispatcher
import app.camera.LegacyThumbnailLoader
import app.device2.PendingThumbnailRequest
import app.data.LanvoToImageSummary
import app.camera.menu.CameraMenuViewHolder
import com.belvelia.sage.backend.presentation.services.camera.entities.CameraGetThumbnailErrorCode
import app.backend.ThumbnailTask

class ThumbnailFetchJob(
    private val holder: PhotoViewHolder,
    private val adapter: SummaryAdapter,
    private val item: LanvoToImageSummary
) {
    suspend fun run() {
        val context = holder.thumbnail.context
        val viewModel = adapter.viewModel
        val cameraManager = viewModel.cameraManager
        val imageId = item.objectHandle
        val decodeTarget = CameraMenuViewHolder(context, holder, item, 16)
        val callback = LegacyThumbnailLoader(decodeTarget, viewModel)
        // Without a session, return with no callback, so the caller gets neither a thumbnail nor
        // an error.
        val session = cameraManager.cameraSession ?: return
        // A disconnected camera is reported through the callback as
        // FAILED_COMMUNICATION_TO_CAMERA, and nothing is enqueued.
        if (!session.cameraSession.isConnected()) {
            callback.onError(CameraGetThumbnailErrorCode.FAILED_COMMUNICATION_TO_CAMERA)
            return
        }

        val command = ThumbnailTask(
            session.thumbnailLoader,
            imageId,
            CallbackDispatcher(25, session, callback)
        )

        // Lock for the entire compound operation
        synchronized(session.lock) {
            // Add to executor and get future
            val future = session.imageDetailRepository.submit(command)

            // Create wrapper with the future
            val pendingCommand = PendingThumbnailRequest(future, imageId)

            // Track the pending request
            synchronized(session.pendingThumbnailRequests) {
                // Still inside commandLock, so enqueueing and tracking the request happen as one
                // step for anyone else holding that lock.
                session.pendingThumbnailRequests.add(pendingCommand)
            }
        }
    }
}
