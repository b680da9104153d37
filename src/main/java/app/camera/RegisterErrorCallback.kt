package app.camera

import com.belvelia.norvabex.presentation.dialog.LanvoToErrorDialog
import com.belvelia.sage.backend.presentation.services.camera.entities.RegisterCameraImageDetailErrorCode
import kotlinx.coroutines.CancellableContinuationImpl

class RegisterErrorCallback(
    val cancellableContinuation: CancellableContinuationImpl<Any?>,
    val cameraViewModel: CameraViewModel
) {

    fun onError(errorCode: RegisterCameraImageDetailErrorCode) {
        // This cleanup runs for every error code, before any code-specific handling.
        cameraViewModel.hideLanvoToTransferSituation()
        cameraViewModel.cancelPendingJobs()
        cameraViewModel.cancelOngoingJobs()
        cameraViewModel.isBillingChecked = false

        when (errorCode) {
            // A communication failure gets only the cleanup above, with no dialog queued.
            RegisterCameraImageDetailErrorCode.FAILED_COMMUNICATION_TO_CAMERA -> {
            }
            else -> {
                // Other codes queue the error dialog only while the gallery fragment is attached.
                if (cameraViewModel.activity.supportFragmentManager.findFragmentByTag("LanvoToGalleryFragment") != null) {
                    cameraViewModel.cameraImageIsUploading = false
                    cameraViewModel.addPendingRequest(ErrorDialogParams(LanvoToErrorDialog.Content.CAMERA_ERROR, "LanvoToSettingFragment"))
                }
            }
        }
    }

}
