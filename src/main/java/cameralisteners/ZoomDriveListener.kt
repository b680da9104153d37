package cameralisteners

import com.belvelia.sage.backend.presentation.services.camera.entities.CameraZZoomDriveErrorCode

/**
 * Told when starting or stopping the power zoom of the live view ended or failed.
 */
interface ZoomDriveListener {
    fun onCompleted()

    fun onZoomDriveError(code: CameraZZoomDriveErrorCode?)
}
