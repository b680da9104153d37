/*
 * Converts a repository image-detail error into the use-case ErrorCode and delivers it by writing
 * a two-element array into slot 0 of the ObjectTable's table. Each of the eleven listed repository
 * codes maps to the use-case code with the same name, and any other value becomes SYSTEM_ERROR.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.imagemanagement.CameraImageManagementRepository;
import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.CameraImageDetailFromObjectPropCodeUseCase;

public final class ImageDetailErrorForwarder {
    public final ImageDetailLoader owner;
    public final ObjectTable callback;

    public ImageDetailErrorForwarder(ImageDetailLoader owner, ObjectTable callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public final void reportError(CameraImageManagementRepository.ImageDetailErrorCode errorCode) {
        // Because toString is called first, a null errorCode throws NullPointerException here,
        // before anything is written to the table.
        errorCode.toString();
        ImageDetailLoader.LOG.getClass();
        this.owner.getClass();
        CameraImageDetailFromObjectPropCodeUseCase.ErrorCode mapped;
        switch (errorCode) {
            case FAILED_COMMUNICATION_TO_CAMERA:
                mapped = CameraImageDetailFromObjectPropCodeUseCase.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
                break;
            case TIMEOUT:
                mapped = CameraImageDetailFromObjectPropCodeUseCase.ErrorCode.TIMEOUT;
                break;
            case PARAMETER_NOT_SUPPORTED:
                mapped = CameraImageDetailFromObjectPropCodeUseCase.ErrorCode.PARAMETER_NOT_SUPPORTED;
                break;
            case SESSION_NOT_OPEN:
                mapped = CameraImageDetailFromObjectPropCodeUseCase.ErrorCode.SESSION_NOT_OPEN;
                break;
            case INVALID_TRANSACTION_ID:
                mapped = CameraImageDetailFromObjectPropCodeUseCase.ErrorCode.INVALID_TRANSACTION_ID;
                break;
            case INCOMPLETE_TRANSFER:
                mapped = CameraImageDetailFromObjectPropCodeUseCase.ErrorCode.INCOMPLETE_TRANSFER;
                break;
            case INVALID_OBJECT_HANDLE:
                mapped = CameraImageDetailFromObjectPropCodeUseCase.ErrorCode.INVALID_OBJECT_HANDLE;
                break;
            case STORE_NOT_AVAILABLE:
                mapped = CameraImageDetailFromObjectPropCodeUseCase.ErrorCode.STORE_NOT_AVAILABLE;
                break;
            case ACCESS_DENIED:
                mapped = CameraImageDetailFromObjectPropCodeUseCase.ErrorCode.ACCESS_DENIED;
                break;
            case UNSUPPORTED_ACTION:
                mapped = CameraImageDetailFromObjectPropCodeUseCase.ErrorCode.UNSUPPORTED_ACTION;
                break;
            case CAMERA_ERROR:
                mapped = CameraImageDetailFromObjectPropCodeUseCase.ErrorCode.CAMERA_ERROR;
                break;
            // Any repository value without a same-named case lands here, so mapped is always
            // assigned a non-null code before it is used.
            default:
                mapped = CameraImageDetailFromObjectPropCodeUseCase.ErrorCode.SYSTEM_ERROR;
                break;
        }
        mapped.toString();
        CameraImageReceiver.logger.getClass();
        // The pair holds null at position 0 and the error at position 1. For example, TIMEOUT sets
        // table[0] to {null, TIMEOUT} and replaces whatever slot 0 held before, so table must have
        // at least one element.
        this.callback.table[0] = new Object[]{null, mapped};
    }
}
