package app.wrapper

import android.app.Activity
import android.content.Context
import app.camera.MultiTask
import app.data.LanvoToImageSummary
import app.solribex.ImagePreviewAdapter
import app.solribex.ScaleImageViewHolder
import com.belvelia.sage.backend.presentation.services.camera.entities.CameraGetThumbnailErrorCode

/**
 * One thumbnail asked for a LanvoTo preview page: where the bitmap goes, and where a failure is
 * shown (MultiTask's thumbnail-error kind, on the UI thread).
 */
class ThumbnailRequest(
    val context: Context,
    val holder: ScaleImageViewHolder,
    val host: ImagePreviewAdapter,
    val summary: LanvoToImageSummary,
    val position: Int
) {
    fun fail(errorCode: CameraGetThumbnailErrorCode?) {
        (context as Activity).runOnUiThread(MultiTask(errorCode, holder, host, summary, 4))
    }
}
