/*
 * Gathers thumbnail bytes chunk by chunk, decodes them when the transfer completes, stores the
 * bitmap in the view model's bounded image list and posts an ImageSetupTask to the UI thread.
 * Chunks reach receivedData only through onAddThumbnail, so those calls must come before
 * onCompleted. Decode and stream failures go to the request's fail callback, and access denial
 * while the gallery fragment exists queues a camera error dialog.
 */
package app.camera

import android.app.Activity
import app.debounce.MediaUtils
import app.data.LanvoToImageSummary
import app.solribex.ImagePreviewAdapter
import app.solribex.ImageSetupTask
import app.solribex.ScaleImageViewHolder
import app.wrapper.ThumbnailRequest
import com.belvelia.norvabex.presentation.dialog.LanvoToErrorDialog
import com.belvelia.norvabex.utils.BitmapRotate
import com.belvelia.sage.backend.presentation.services.camera.entities.CameraGetThumbnailErrorCode
import java.io.ByteArrayOutputStream

/**
 * Collects received thumbnail data, decodes it and hands the bitmap to the UI.
 */
class ThumbnailLoader(
    val callbacks: ThumbnailRequest,
    val onError: CameraViewModel
) {
    /**
     * Null until the first chunk arrives, and never reset in this class.
     */
    var receivedData: ByteArray? = null

    /**
     * Appends a received chunk of image data.
     */
    fun onAddThumbnail(data: ByteArray) {
        val outputStream = ByteArrayOutputStream()
        // Each call copies all earlier bytes plus the new chunk into a fresh array; for example,
        // three 1 KB chunks copy 1, 2 and then 3 KB.
        receivedData?.let { outputStream.write(it, 0, it.size) }
        outputStream.write(data, 0, data.size)
        receivedData = outputStream.toByteArray()
        try {
            outputStream.close()
        } catch (e: Exception) {
            callbacks.fail(CameraGetThumbnailErrorCode.SYSTEM_ERROR)
        }
    }

    /**
     * Decodes the collected data and posts the thumbnail to the UI thread.
     */
    fun onCompleted(id: Int) {
        val bitmap = MediaUtils.decodeBitmap(receivedData, BitmapRotate.ROTATE_0)
        if (bitmap == null) {
            callbacks.fail(CameraGetThumbnailErrorCode.SYSTEM_ERROR)
            return
        }

        // Cache the thumbnail, dropping the oldest entry once the cache is full
        synchronized(onError.imageItems) {
            onError.imageItems.add(Pair(id, bitmap))
            // Size is checked after the add, so the list holds at most 49 entries afterward: the
            // add that reaches 50 removes index 0.
            if (onError.imageItems.size >= 50) {
                onError.imageItems.removeAt(0)
            }

            // Built and posted while holding the list lock, and callbacks.context must be an
            // Activity or the cast throws.
            val runnable = ImageSetupTask(
                bitmap,
                callbacks.holder as ScaleImageViewHolder,
                callbacks.host as ImagePreviewAdapter,
                callbacks.summary as LanvoToImageSummary,
                callbacks.position
            )
            (callbacks.context as Activity).runOnUiThread(runnable)
        }
    }

    /**
     * Handles a failed thumbnail request.
     */
    fun onError(errorCode: CameraGetThumbnailErrorCode) {
        val fragment = onError.activity.supportFragmentManager.findFragmentByTag("LanvoToGalleryFragment")
        // When the gallery fragment is not found, the error is dropped without any callback.
        if (fragment != null) {
            if (errorCode == CameraGetThumbnailErrorCode.ACCESS_DENIED) {
                // Access denial clears ftpUploading and queues a camera error dialog for the
                // settings fragment tag, while every other code goes to fail.
                onError.ftpUploading = false
                onError.addPendingRequest(
                    ErrorDialogParams(LanvoToErrorDialog.Content.CAMERA_ERROR, "LanvoToSettingFragment")
                )
            } else {
                callbacks.fail(errorCode)
            }
        }
    }
}
