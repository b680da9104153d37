package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.imagemanagement.CameraImageManagementRepository;
import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.CameraImageVideoCodecUseCase;
import app.callbacks2.VideoCodecCallback;

/**
 * Translates image-management object property errors into the video codec use-case error codes
 * and hands them to the callback; the query's owner reads the callback for the result.
 */
public final class CodecErrorMapper {
    public final VideoCodecQuery owner;
    public final VideoCodecCallback callback;

    public CodecErrorMapper(final VideoCodecQuery owner, final VideoCodecCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    /** Each listed code maps to the use-case code of the same name; any other becomes SYSTEM_ERROR. */
    public final void onError(final CameraImageManagementRepository.GetObjectPropValueErrorCode code) {
        CameraImageVideoCodecUseCase.ErrorCode err;
        switch (code) {
            case ACCESS_DENIED:
                err = CameraImageVideoCodecUseCase.ErrorCode.ACCESS_DENIED;
                break;
            case STORE_NOT_AVAILABLE:
                err = CameraImageVideoCodecUseCase.ErrorCode.STORE_NOT_AVAILABLE;
                break;
            case INVALID_OBJECT_HANDLE:
                err = CameraImageVideoCodecUseCase.ErrorCode.INVALID_OBJECT_HANDLE;
                break;
            case INVALID_TRANSACTION_ID:
                err = CameraImageVideoCodecUseCase.ErrorCode.INVALID_TRANSACTION_ID;
                break;
            case SESSION_NOT_OPEN:
                err = CameraImageVideoCodecUseCase.ErrorCode.SESSION_NOT_OPEN;
                break;
            case PARAMETER_NOT_SUPPORTED:
                err = CameraImageVideoCodecUseCase.ErrorCode.PARAMETER_NOT_SUPPORTED;
                break;
            case FAILED_COMMUNICATION_TO_CAMERA:
                err = CameraImageVideoCodecUseCase.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
                break;
            default:
                err = CameraImageVideoCodecUseCase.ErrorCode.SYSTEM_ERROR;
                break;
        }
        callback.onError(err);
    }
}
