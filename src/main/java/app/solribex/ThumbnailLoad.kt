/*
 * Requests a preview thumbnail for one gallery item from the connected camera, on the Default
 * dispatcher. The request carries the holder, adapter, summary and position into the
 * ThumbnailLoader. The command, keyed by the item's objectHandle, is submitted while holding the
 * session's monitor. A disconnected session reports FAILED_COMMUNICATION_TO_CAMERA through that
 * loader, and with no session nothing happens.
 */
package app.solribex

import app.camera.ThumbnailLoader
import app.device2.CallbackDispatcher
import app.data.LanvoToImageSummary
import app.wrapper.ThumbnailRequest
import com.belvelia.sage.backend.presentation.services.camera.entities.CameraGetThumbnailErrorCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.backend.ThumbnailCommand

suspend fun loadThumbnail(holder: ScaleImageViewHolder, host: ImagePreviewAdapter, summary: LanvoToImageSummary, position: Int) {
        withContext(Dispatchers.Default) {
            val context = holder.scaleImage.context
            val viewModel = host.viewModel
            val request = ThumbnailRequest(context, holder, host, summary, position)
            val cameraManager = viewModel.cameraManager
            val index = summary.objectHandle
            val loader = ThumbnailLoader(request, viewModel)
            val session = cameraManager.cameraSession
            if (session != null) {
                if (session.cameraSession.isConnected()) {
                    val source = CallbackDispatcher(3, loader)
                    val thumbnailCommand = ThumbnailCommand(session.thumbnailLoader, index, source)
                    synchronized(session) {
                        session.imageDetailRepository.submit(thumbnailCommand)
                    }
                } else {
                    loader.onError(CameraGetThumbnailErrorCode.FAILED_COMMUNICATION_TO_CAMERA)
                }
            }
        }
    }
