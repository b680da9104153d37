/*
 * Translates an image management repository error, raised while reading an object property, into
 * the video FourCC use case error code. It then passes that code to the listener given at
 * construction.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.imagemanagement.CameraImageManagementRepository;
import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.CameraImageVideoFourCCCodeUseCase;
import app.callbacks2.VideoFourCCCallback;

public final class ImageVideoFourCCErrorMapper {
    public final VideoFourCcCodeReader owner;
    public final VideoFourCCCallback listener;

    public ImageVideoFourCCErrorMapper(final VideoFourCcCodeReader owner,
                                       final VideoFourCCCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    /**
     * Seven repository codes map one to one onto use case codes of the same name; every other
     * constant falls to the default branch and becomes SYSTEM_ERROR. A null code makes the enum
     * switch throw NullPointerException before the listener is reached.
     */
    public final void handleError(final CameraImageManagementRepository.GetObjectPropValueErrorCode code) {
        VideoFourCCCallback l = listener;
        CameraImageVideoFourCCCodeUseCase.ErrorCode err;
        switch (code) {
            case ACCESS_DENIED:
                err = CameraImageVideoFourCCCodeUseCase.ErrorCode.ACCESS_DENIED;
                break;
            case STORE_NOT_AVAILABLE:
                err = CameraImageVideoFourCCCodeUseCase.ErrorCode.STORE_NOT_AVAILABLE;
                break;
            case INVALID_OBJECT_HANDLE:
                err = CameraImageVideoFourCCCodeUseCase.ErrorCode.INVALID_OBJECT_HANDLE;
                break;
            case INVALID_TRANSACTION_ID:
                err = CameraImageVideoFourCCCodeUseCase.ErrorCode.INVALID_TRANSACTION_ID;
                break;
            case SESSION_NOT_OPEN:
                err = CameraImageVideoFourCCCodeUseCase.ErrorCode.SESSION_NOT_OPEN;
                break;
            case PARAMETER_NOT_SUPPORTED:
                err = CameraImageVideoFourCCCodeUseCase.ErrorCode.PARAMETER_NOT_SUPPORTED;
                break;
            case FAILED_COMMUNICATION_TO_CAMERA:
                err = CameraImageVideoFourCCCodeUseCase.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
                break;
            default:
                err = CameraImageVideoFourCCCodeUseCase.ErrorCode.SYSTEM_ERROR;
                break;
        }
        // Called once per handleError call, after the switch has settled on a non-null code; this
        // method does not catch exceptions thrown by the listener.
        l.onError(err);
    }
}
