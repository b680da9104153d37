/*
 * Turns a live-view manual-focus repository error into a CameraAutoCaptureErrorCode in two steps,
 * first to the use-case ErrorCode and then to the presentation code. It then delivers the result
 * to the MfDriveCallback held by the listener's task. Each reportError call makes exactly one
 * onError call.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.remote.LiveViewManualFocusRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.LiveViewManualFocusUseCase;
import com.belvelia.sage.backend.presentation.services.camera.entities.CameraAutoCaptureErrorCode;

public final class ManualFocusErrorMapper {

    public final DeviceSessionHolder4 logger;
    public final ImageManagerHolder listener;

    public ManualFocusErrorMapper(
            DeviceSessionHolder4 logger,
            ImageManagerHolder listener) {
        this.logger = logger;
        this.listener = listener;
    }

    public final void reportError(LiveViewManualFocusRepository.ErrorCode error) {
        final ImageManagerHolder listener = this.listener;
        logger.getClass();
        CameraAutoCaptureErrorCode errorCode;

        final LiveViewManualFocusUseCase.ErrorCode conv;
        // Five repository codes map to use-case codes of the same name, and any other constant
        // becomes SYSTEM_ERROR. A null error throws NullPointerException here, before the callback
        // is read.
        switch (error) {
            case NOT_STARTED_LIVE_VIEW:
                conv = LiveViewManualFocusUseCase.ErrorCode.NOT_STARTED_LIVE_VIEW;
                break;
            case DEVICE_BUSY:
                conv = LiveViewManualFocusUseCase.ErrorCode.DEVICE_BUSY;
                break;
            case ACCESS_DENIED:
                conv = LiveViewManualFocusUseCase.ErrorCode.ACCESS_DENIED;
                break;
            case FAILED_COMMUNICATION_TO_CAMERA:
                conv = LiveViewManualFocusUseCase.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
                break;
            case UNSUPPORTED_ACTION:
                conv = LiveViewManualFocusUseCase.ErrorCode.UNSUPPORTED_ACTION;
                break;
            default:
                conv = LiveViewManualFocusUseCase.ErrorCode.SYSTEM_ERROR;
                break;
        }

        // Read on every call, so whichever callback the task holds at error time receives the
        // code.
        CameraPropRequests.MfDriveCallback callback = listener.task.callback;

        // NOT_STARTED_LIVE_VIEW has no presentation code of its own and is folded into
        // FAILED_COMMUNICATION_TO_CAMERA. So a repository NOT_STARTED_LIVE_VIEW reaches the
        // callback as FAILED_COMMUNICATION_TO_CAMERA.
        switch (conv) {
            case FAILED_COMMUNICATION_TO_CAMERA:
            case NOT_STARTED_LIVE_VIEW:
                errorCode = CameraAutoCaptureErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
                break;
            case UNSUPPORTED_ACTION:
                errorCode = CameraAutoCaptureErrorCode.UNSUPPORTED_ACTION;
                break;
            case DEVICE_BUSY:
                errorCode = CameraAutoCaptureErrorCode.DEVICE_BUSY;
                break;
            case ACCESS_DENIED:
                errorCode = CameraAutoCaptureErrorCode.ACCESS_DENIED;
                break;
            default:
                errorCode = CameraAutoCaptureErrorCode.SYSTEM_ERROR;
                break;
        }

        callback.onError(errorCode);
    }
}
