package app.camera

import com.belvelia.norvabex.presentation.dialog.LanvoToErrorDialog
import app.callbacks2.FindImageRegisterCallback
import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.FindCameraImageRegisterUseCase.ReceiveErrorCode
import com.belvelia.sage.backend.presentation.services.camera.entities.RegisterCameraImageDetailErrorCode
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * The answer to CameraViewModel.requestCameraImage: the recorded id, or an error, resumes the
 * waiting request.
 */
class RegisterErrorCallback(
    val cancellableContinuation: CancellableContinuation<Any?>,
    val cameraViewModel: CameraViewModel
) : FindImageRegisterCallback {

    override fun onCompleted(result: Long) {
        cancellableContinuation.resume(result)
    }

    /** A lost camera link is reported as such, any other receive error as a system error. */
    override fun onError(receiveErrorCode: ReceiveErrorCode) {
        onError(
            if (receiveErrorCode == ReceiveErrorCode.FAILED_COMMUNICATION_TO_CAMERA) RegisterCameraImageDetailErrorCode.FAILED_COMMUNICATION_TO_CAMERA
            else RegisterCameraImageDetailErrorCode.SYSTEM_ERROR
        )
        // Ignored when onError(code) has cancelled the request's job already.
        cancellableContinuation.resume(null)
    }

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
