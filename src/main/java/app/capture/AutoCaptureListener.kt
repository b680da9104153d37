package app.capture

import app.backend.CameraPropRequests
import com.belvelia.sage.backend.presentation.services.camera.entities.CameraAutoCaptureErrorCode

/**
 * Told how a focus request of the auto-capture and live view screens (a touch on the live view,
 * a focus-area change, a manual focus drive) ended.
 */
interface AutoCaptureListener : CameraPropRequests.MfDriveCallback {
    override fun onError(code: CameraAutoCaptureErrorCode?)

    override fun onCompleted()
}
