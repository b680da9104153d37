/*
 * Runs a background task chosen by an integer opcode; only opcode 28 does anything, reading a
 * live-view stream from a file descriptor and posting decoded frames to a CameraConnectViewModel.
 * Each record is a length-prefixed serialized CameraLiveViewData header, then, if its result is
 * SUCCESS, a length-prefixed image. A non-success result stops live view through the model, and
 * the model's busy flag is checked before each record. After the loop ends by break, by busy being
 * cleared, or by an EOF or I/O error, a blank frame is posted.
 */
package app.util

import android.os.ParcelFileDescriptor
import com.belvelia.norvabex.utils.BitmapRotate
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewData
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewRotationDirection
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewUpdateResult
import androidx.fragment.app.DialogFragment
import app.camera.CameraConnectViewModel
import app.debounce.MediaUtils
import app.liveview.LiveViewFrame
import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.DataInputStream
import java.io.EOFException
import java.io.IOException
import java.io.ObjectInputStream

/**
 * The kind of target and payload depends on the opcode, and run casts them without checking.
 */
class TaskRunnable: Runnable {
    @JvmField
    val opcode: Int
    @JvmField
    val target: Any?
    @JvmField
    val payload: Any?

    constructor(opcode: Int, target: Any?, payload: Any?) {
        this.opcode = opcode
        this.target = target
        this.payload = payload
    }

    /**
     * Takes the same three values in another order; flag is not used.
     */
    constructor(payload: Any?, target: Any?, opcode: Int, flag: Boolean) {
        this.opcode = opcode
        this.target = target
        this.payload = payload
    }

    override fun run() {
        when (opcode) {
            // The target must be a CameraConnectViewModel and the payload a ParcelFileDescriptor,
            // or the casts throw.
            28 -> {
                val model = this.target as CameraConnectViewModel
                val descriptor = this.payload as ParcelFileDescriptor
                try {
                    // AutoCloseInputStream closes the descriptor when use closes the wrapping
                    // stream.
                    DataInputStream(BufferedInputStream(ParcelFileDescriptor.AutoCloseInputStream(descriptor))).use { stream ->
                        while (model.busy) {
                            // readInt reads a 4-byte big-endian length; bytes 00 00 01 00 give a
                            // 256-byte header.
                            val header = ByteArray(stream.readInt())
                            stream.readFully(header)
                            val data: CameraLiveViewData = try {
                                ObjectInputStream(ByteArrayInputStream(header)).use { objectInputStream ->
                                    objectInputStream.readObject() as CameraLiveViewData
                                }
                            } catch (classNotFound: ClassNotFoundException) {
                                // An unknown serialized class ends reading quietly, and the blank
                                // frame is still posted.
                                break
                            }
                            model.lastResult = data.result
                            // On failure no image is read, because the loop ends before the image
                            // length.
                            if (model.lastResult != CameraLiveViewUpdateResult.SUCCESS) {
                                model.busy = false
                                model.dialogHelper.dismissProgress()
                                model.busy = false
                                val dialog = model.dialogHelper.activity.supportFragmentManager.findFragmentByTag("exceed_pict_count_dialog")
                                if (dialog != null) {
                                    (dialog as DialogFragment).dismiss()
                                }
                                if (model.reportErrors) {
                                    model.hasError = true
                                }
                                // Stays true if a retry is pending but nothing observes
                                // retryRequested; it is false when no retry is underway and an
                                // error is recorded, or when observers were told to retry.
                                var finishNormally = true
                                if (!model.isRetrying && model.dialogHelper.activity.supportFragmentManager.findFragmentByTag("TAG_RETRY_MESSAGE_PROGRESS_DIALOG") == null) {
                                    if (model.hasError) {
                                        finishNormally = false
                                    }
                                } else if (model.retryRequested.hasActiveObservers()) {
                                    model.retryRequested.postValue(java.lang.Boolean.TRUE)
                                    finishNormally = false
                                }
                                model.stopLiveView(finishNormally)
                                break
                            }
                            // The image uses the same length prefix as the header.
                            val image = ByteArray(stream.readInt())
                            stream.readFully(image)
                            val frameDetail = CameraConnectViewModel.parseDetail(model, data.detail)
                            // With no parsed detail, NO_ROTATION is handed to resolveDirection.
                            val direction = CameraConnectViewModel.resolveDirection(model, if (frameDetail != null) frameDetail.direction else CameraLiveViewRotationDirection.NO_ROTATION)
                            // Rotation only applies when rotateByDirection is set: ROTATE_LEFT
                            // gives 270, ROTATE_RIGHT gives 90 and UPSIDE_DOWN gives 180; every
                            // other case gives 0.
                            val destinationRotate = when {
                                model.rotateByDirection -> when (direction) {
                                    CameraLiveViewRotationDirection.ROTATE_LEFT -> BitmapRotate.ROTATE_270
                                    CameraLiveViewRotationDirection.ROTATE_RIGHT -> BitmapRotate.ROTATE_90
                                    CameraLiveViewRotationDirection.UPSIDE_DOWN -> BitmapRotate.ROTATE_180
                                    else -> BitmapRotate.ROTATE_0
                                }

                                else -> BitmapRotate.ROTATE_0
                            }

                            val bitmap = MediaUtils.decodeBitmap(image, destinationRotate)
                            val lock = model.frameLock
                            // Building and posting the frame under frameLock keeps it ordered with
                            // other code that holds the same lock.
                            synchronized(lock) {
                                data.detail
                                val newImage = LiveViewFrame(bitmap, direction, frameDetail)
                                model.cameraRotateLiveData.postValue(newImage)
                            }
                        }
                    }
                } catch (endOfStream: EOFException) {
                    // The stream ended; a blank frame is posted below
                } catch (readFailure: IOException) {
                    // Reading failed; a blank frame is posted below
                }
                // The null bitmap with NO_ROTATION marks that no more frames will come.
                val blankFrame = LiveViewFrame(null, CameraLiveViewRotationDirection.NO_ROTATION, null)
                model.cameraRotateLiveData.postValue(blankFrame)
            }
        }
    }
}
