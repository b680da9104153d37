package app.capture

import com.belvelia.sage.backend.presentation.services.camera.entities.CameraAutoCaptureErrorCode

/**
 * Told how a focus request of the auto-capture and live view screens (a touch on the live view,
 * a focus-area change) ended.
 */
interface AutoCaptureListener {
    fun onError(code: CameraAutoCaptureErrorCode?)

    fun onCompleted()
}
