package callback

import app.callbacks2.RegisterCompletionCallback
import app.camera.CameraEventHandler
import app.camera.CameraViewModel
import com.google.android.gms.internal.measurement.m0_2
import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.FindCameraImageRegisterUseCase.ReceiveErrorCode
import com.belvelia.sage.backend.presentation.services.camera.entities.FindCameraImageErrorCode
import functions.NoArgFunction

/**
 * The registration result of camera images found for the LanvoTo upload (CameraEventRouter's new
 * object path). finder holds the view model (b) and the handler that runs once the images are
 * registered (c); a registration error is reported as the find error it stands for.
 */
class FindImagesCallback(val kind: Int, val finder: m0_2) : RegisterCompletionCallback {

    override fun onCompleted(result: Boolean) {
        (finder.c as NoArgFunction).invoke()
    }

    override fun onError(receiveErrorCode: ReceiveErrorCode) {
        val code = when (receiveErrorCode) {
            ReceiveErrorCode.STORE_NOT_AVAILABLE -> FindCameraImageErrorCode.STORE_NOT_AVAILABLE
            ReceiveErrorCode.NO_IMAGE -> FindCameraImageErrorCode.NO_IMAGE
            ReceiveErrorCode.INTERRUPTED_ACTION -> FindCameraImageErrorCode.INTERRUPTED_ACTION
            ReceiveErrorCode.FAILED_COMMUNICATION_TO_CAMERA -> FindCameraImageErrorCode.FAILED_COMMUNICATION_TO_CAMERA
            else -> FindCameraImageErrorCode.SYSTEM_ERROR
        }
        CameraEventHandler(finder.b as CameraViewModel).onFindCameraImageError(code)
    }
}
