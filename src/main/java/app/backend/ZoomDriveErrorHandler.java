/*
 * Reports a zoom-drive repository error to the can-zoom callback of the owning ActionHolder,
 * converting it to a CameraCanZZoomErrorCode.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.remote.ZZoomDriveRepository;
import com.belvelia.sage.backend.presentation.services.camera.entities.CameraCanZZoomErrorCode;

public final class ZoomDriveErrorHandler {
    public final ActionHolder owner;

    public ZoomDriveErrorHandler(ActionHolder actionHolder) {
        this.owner = actionHolder;
    }

    public final void handleErrorType(ZZoomDriveRepository.ErrorType errorType) {
        ActionHolder actionHolder = this.owner;
        // A null delegate, callback or errorType throws inside the try (a switch on a null enum
        // throws NullPointerException); it is caught and the callback is not called.
        try {
            CameraPropRequests.CanZoomCallback callback = actionHolder.delegate.callback;
            CameraCanZZoomErrorCode errorCode;
            // Three error types keep their name; every other value, including any type added to
            // ErrorType later, becomes SYSTEM_ERROR.
            switch (errorType) {
                case FAILED_COMMUNICATION_TO_CAMERA:
                    errorCode = CameraCanZZoomErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
                    break;
                case NOT_STARTED_LIVE_VIEW:
                    errorCode = CameraCanZZoomErrorCode.NOT_STARTED_LIVE_VIEW;
                    break;
                case DEVICE_BUSY:
                    errorCode = CameraCanZZoomErrorCode.DEVICE_BUSY;
                    break;
                default:
                    errorCode = CameraCanZZoomErrorCode.SYSTEM_ERROR;
                    break;
            }
            callback.onCanZoomError(errorCode);
        } catch (Exception unused) {
            ZoomDriveTask2.logger.getClass();
        }
    }
}
