/*
 * Turns an image detail error from the image management repository into the matching error code of
 * the during-recording detail use case. It then stores that code as the result in the caller's
 * DetailCallback, as a two-element array whose detail slot is null.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.imagemanagement.CameraImageManagementRepository;
import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.CameraImageDetailForDuringRecordingUseCase;

import app.callbacks2.ImageDetailCallback2;
import app.device2.DetailCallback;
import app.device2.ImageDownloadManager;

public final class ImageDetailErrorMapper implements ImageDetailErrorListener {
    public final ImageDetailFetcher host;
    /**
     * The sink for the mapped result; onError casts it to DetailCallback.
     */
    public final ImageDetailCallback2 callback;

    public ImageDetailErrorMapper(ImageDetailFetcher host, ImageDetailCallback2 callback) {
        this.host = host;
        this.callback = callback;
    }

    /**
     * A null errorCode2 throws NullPointerException at toString, before any result is stored.
     */
    public final void onError(CameraImageManagementRepository.ImageDetailErrorCode errorCode2) {
        Logger2 fetcherLogger = ImageDetailFetcher.LOGGER;
        errorCode2.toString();
        fetcherLogger.getClass();
        ImageDetailCallback2 detailCallback = callback;
        CameraImageDetailForDuringRecordingUseCase.ErrorCode errorCode;
        // Each listed constant maps to the use-case constant of the same name, for example TIMEOUT
        // to TIMEOUT.
        switch (errorCode2) {
            case FAILED_COMMUNICATION_TO_CAMERA:
                errorCode = CameraImageDetailForDuringRecordingUseCase.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
                break;
            case TIMEOUT:
                errorCode = CameraImageDetailForDuringRecordingUseCase.ErrorCode.TIMEOUT;
                break;
            case PARAMETER_NOT_SUPPORTED:
                errorCode = CameraImageDetailForDuringRecordingUseCase.ErrorCode.PARAMETER_NOT_SUPPORTED;
                break;
            case SESSION_NOT_OPEN:
                errorCode = CameraImageDetailForDuringRecordingUseCase.ErrorCode.SESSION_NOT_OPEN;
                break;
            case INVALID_TRANSACTION_ID:
                errorCode = CameraImageDetailForDuringRecordingUseCase.ErrorCode.INVALID_TRANSACTION_ID;
                break;
            case INCOMPLETE_TRANSFER:
                errorCode = CameraImageDetailForDuringRecordingUseCase.ErrorCode.INCOMPLETE_TRANSFER;
                break;
            case INVALID_OBJECT_HANDLE:
                errorCode = CameraImageDetailForDuringRecordingUseCase.ErrorCode.INVALID_OBJECT_HANDLE;
                break;
            case STORE_NOT_AVAILABLE:
                errorCode = CameraImageDetailForDuringRecordingUseCase.ErrorCode.STORE_NOT_AVAILABLE;
                break;
            case ACCESS_DENIED:
                errorCode = CameraImageDetailForDuringRecordingUseCase.ErrorCode.ACCESS_DENIED;
                break;
            case UNEXPECTED_OBJECT_INFO:
                errorCode = CameraImageDetailForDuringRecordingUseCase.ErrorCode.UNEXPECTED_OBJECT_INFO;
                break;
            case INTERRUPTED_ACTION:
                errorCode = CameraImageDetailForDuringRecordingUseCase.ErrorCode.INTERRUPTED_ACTION;
                break;
            case UNSUPPORTED_ACTION:
                errorCode = CameraImageDetailForDuringRecordingUseCase.ErrorCode.UNSUPPORTED_ACTION;
                break;
            case CAMERA_ERROR:
                errorCode = CameraImageDetailForDuringRecordingUseCase.ErrorCode.CAMERA_ERROR;
                break;
            // Any repository code not named above is reported as SYSTEM_ERROR instead of failing.
            default:
                errorCode = CameraImageDetailForDuringRecordingUseCase.ErrorCode.SYSTEM_ERROR;
                break;
        }

        // The callback must be a DetailCallback. Any other ImageDetailCallback2 implementation
        // fails here with ClassCastException.
        DetailCallback resultCallback = (DetailCallback) detailCallback;
        TagLogger downloadLogger = ImageDownloadManager.LOG;
        errorCode.toString();
        downloadLogger.getClass();
        // No detail, only the mapped error code
        resultCallback.results[0] = new Object[]{null, errorCode};
    }
}
