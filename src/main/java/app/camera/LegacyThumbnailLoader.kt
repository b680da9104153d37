package app.camera

import android.app.Activity
import app.camera.menu.CameraMenuViewHolder
import app.data.LanvoToImageSummary
import app.debounce.MediaUtils
import app.solribex.PhotoViewHolder
import app.iptc2.DialogTaskRunnable
import com.belvelia.norvabex.presentation.dialog.LanvoToErrorDialog
import com.belvelia.norvabex.utils.BitmapRotate
import com.belvelia.sage.backend.presentation.services.camera.entities.CameraGetThumbnailErrorCode
import java.io.ByteArrayOutputStream

/**
 * Collects received thumbnail data, decodes it and hands the bitmap to the UI.
 */
class LegacyThumbnailLoader(
    val callbacks: CameraMenuViewHolder,
    val onError: CameraViewModel
) {
    /**
     * Holds every chunk received so far, in order. It stays null until the first chunk arrives.
     */
    var receivedData: ByteArray? = null

    /**
     * Appends a received chunk of image data.
     */
    fun onAddThumbnail(data: ByteArray) {
        // Builds a new array of the old bytes followed by data. For example, 3 held bytes plus 2
        // gives 5.
        val outputStream = ByteArrayOutputStream()
        receivedData?.let { outputStream.write(it, 0, it.size) }
        outputStream.write(data, 0, data.size)
        receivedData = outputStream.toByteArray()
        try {
            outputStream.close()
        } catch (e: Exception) {
            callbacks.showError()
        }
    }

    /**
     * Decodes the collected data and posts the thumbnail to the UI thread.
     */
    fun onCompleted(id: Int) {
        // On a decode failure nothing is cached or posted.
        val bitmap = MediaUtils.decodeBitmap(receivedData, BitmapRotate.ROTATE_0)
        if (bitmap == null) {
            callbacks.showError()
            return
        }

        // Cache the thumbnail, dropping the oldest entry once the cache is full
        synchronized(onError.albumItems) {
            onError.albumItems.add(Pair(id, bitmap))
            // When the size reaches 50 the oldest entry is removed, so 49 entries remain after
            // each call.
            if (onError.albumItems.size >= 50) {
                onError.albumItems.removeAt(0)
            }

            // The runnable is queued inside the lock but runs on the UI thread after the lock is
            // released.
            val runnable = DialogTaskRunnable(
                callbacks.photoHolder as PhotoViewHolder,
                callbacks.summary as LanvoToImageSummary,
                bitmap
            )
            (callbacks.context as Activity).runOnUiThread(runnable)
        }
    }

    /**
     * Handles a failed thumbnail request.
     */
    fun onError(errorCode: CameraGetThumbnailErrorCode) {
        // Errors are handled only while the gallery fragment exists. ACCESS_DENIED stops FTP
        // uploading and queues a camera error dialog; other codes show the holder's error.
        val fragment = onError.activity.supportFragmentManager.findFragmentByTag("LanvoToGalleryFragment")
        if (fragment != null) {
            if (errorCode == CameraGetThumbnailErrorCode.ACCESS_DENIED) {
                onError.ftpUploading = false
                onError.addPendingRequest(
                    ErrorDialogParams(LanvoToErrorDialog.Content.CAMERA_ERROR, "LanvoToSettingFragment")
                )
            } else {
                callbacks.showError()
            }
        }
    }
}
