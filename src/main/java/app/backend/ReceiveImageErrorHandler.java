/*
 * Handles a receive failure while streaming file bytes from the camera. It records the raw
 * repository error in a shared array, translates it to the use-case error of the same name, and
 * stores that error on the ReceiveErrorStream before closing it. It then passes the same
 * translated code to the forwarding listener. The steps run in a fixed order: the stream already
 * carries its error code when close() runs, and the listener hears of the failure only after the
 * close attempt.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.camera.imagemanagement.CameraImageManagementRepository;
import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.StreamFileBytesFromCameraUseCase;

import java.io.IOException;

public final class ReceiveImageErrorHandler {
    public final FileBytesStreamer owner;
    public final ReceiveErrorStream stream;
    public final ReceiveListenerForwarder listener;
    /**
     * One-element array shared with the constructor's caller and used as an out-parameter. Slot 0
     * receives the latest repository error, so the caller can read it afterwards through the same
     * array. It must have length at least 1.
     */
    public final CameraImageManagementRepository.ReceiveImageErrorCode[] codes;

    public ReceiveImageErrorHandler(FileBytesStreamer fileBytesStreamer, ReceiveErrorStream receiveErrorStream, ReceiveListenerForwarder receiveListenerForwarder, CameraImageManagementRepository.ReceiveImageErrorCode[] receiveImageErrorStore) {
        this.owner = fileBytesStreamer;
        this.stream = receiveErrorStream;
        this.listener = receiveListenerForwarder;
        this.codes = receiveImageErrorStore;
    }

    public final void reportReceiveError(CameraImageManagementRepository.ReceiveImageErrorCode cameraImageManagementRepository$ReceiveImageErrorCode) {
        // Written before translation, so the raw code is kept even when the switch below throws. A
        // null code is stored here and then makes the switch throw NullPointerException.
        this.codes[0] = cameraImageManagementRepository$ReceiveImageErrorCode;
        this.owner.getClass();
        StreamFileBytesFromCameraUseCase.ReceiveErrorCode streamFileBytesFromCameraUseCase$ReceiveErrorCode;
        // One-to-one by name across the twenty-one listed repository codes. The use-case enum must
        // keep a constant of the same meaning for each of them.
        switch (cameraImageManagementRepository$ReceiveImageErrorCode) {
            case CANCEL:
                streamFileBytesFromCameraUseCase$ReceiveErrorCode = StreamFileBytesFromCameraUseCase.ReceiveErrorCode.CANCEL;
                break;
            case SESSION_NOT_OPEN:
                streamFileBytesFromCameraUseCase$ReceiveErrorCode = StreamFileBytesFromCameraUseCase.ReceiveErrorCode.SESSION_NOT_OPEN;
                break;
            case INVALID_TRANSACTION_ID:
                streamFileBytesFromCameraUseCase$ReceiveErrorCode = StreamFileBytesFromCameraUseCase.ReceiveErrorCode.INVALID_TRANSACTION_ID;
                break;
            case INCOMPLETE_TRANSFER:
                streamFileBytesFromCameraUseCase$ReceiveErrorCode = StreamFileBytesFromCameraUseCase.ReceiveErrorCode.INCOMPLETE_TRANSFER;
                break;
            case FAILED_RETRY_RECEIVE:
                streamFileBytesFromCameraUseCase$ReceiveErrorCode = StreamFileBytesFromCameraUseCase.ReceiveErrorCode.FAILED_RETRY_RECEIVE;
                break;
            case FAILED_COMMUNICATION_TO_CAMERA:
                streamFileBytesFromCameraUseCase$ReceiveErrorCode = StreamFileBytesFromCameraUseCase.ReceiveErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
                break;
            case DISABLED_BLUETOOTH:
                streamFileBytesFromCameraUseCase$ReceiveErrorCode = StreamFileBytesFromCameraUseCase.ReceiveErrorCode.DISABLED_BLUETOOTH;
                break;
            case FAILED_IMAGE_DETAIL:
                streamFileBytesFromCameraUseCase$ReceiveErrorCode = StreamFileBytesFromCameraUseCase.ReceiveErrorCode.FAILED_IMAGE_DETAIL;
                break;
            case FAILED_RECONNECTION:
                streamFileBytesFromCameraUseCase$ReceiveErrorCode = StreamFileBytesFromCameraUseCase.ReceiveErrorCode.FAILED_RECONNECTION;
                break;
            case PARAMETER_NOT_SUPPORTED:
                streamFileBytesFromCameraUseCase$ReceiveErrorCode = StreamFileBytesFromCameraUseCase.ReceiveErrorCode.PARAMETER_NOT_SUPPORTED;
                break;
            case INVALID_OBJECT_HANDLE:
                streamFileBytesFromCameraUseCase$ReceiveErrorCode = StreamFileBytesFromCameraUseCase.ReceiveErrorCode.INVALID_OBJECT_HANDLE;
                break;
            case NOT_ENOUGH_STORAGE:
                streamFileBytesFromCameraUseCase$ReceiveErrorCode = StreamFileBytesFromCameraUseCase.ReceiveErrorCode.NOT_ENOUGH_STORAGE;
                break;
            case STORE_NOT_AVAILABLE:
                streamFileBytesFromCameraUseCase$ReceiveErrorCode = StreamFileBytesFromCameraUseCase.ReceiveErrorCode.STORE_NOT_AVAILABLE;
                break;
            case FAILED_SAVE_IMAGE:
                streamFileBytesFromCameraUseCase$ReceiveErrorCode = StreamFileBytesFromCameraUseCase.ReceiveErrorCode.FAILED_SAVE_IMAGE;
                break;
            case NO_ACCESS:
                streamFileBytesFromCameraUseCase$ReceiveErrorCode = StreamFileBytesFromCameraUseCase.ReceiveErrorCode.NO_ACCESS;
                break;
            case TIMEOUT:
                streamFileBytesFromCameraUseCase$ReceiveErrorCode = StreamFileBytesFromCameraUseCase.ReceiveErrorCode.TIMEOUT;
                break;
            case NO_THUMBNAIL_PRESENT:
                streamFileBytesFromCameraUseCase$ReceiveErrorCode = StreamFileBytesFromCameraUseCase.ReceiveErrorCode.NO_THUMBNAIL_PRESENT;
                break;
            case ACCESS_DENIED:
                streamFileBytesFromCameraUseCase$ReceiveErrorCode = StreamFileBytesFromCameraUseCase.ReceiveErrorCode.ACCESS_DENIED;
                break;
            case UNSUPPORTED_ACTION:
                streamFileBytesFromCameraUseCase$ReceiveErrorCode = StreamFileBytesFromCameraUseCase.ReceiveErrorCode.UNSUPPORTED_ACTION;
                break;
            case CAMERA_ERROR:
                streamFileBytesFromCameraUseCase$ReceiveErrorCode = StreamFileBytesFromCameraUseCase.ReceiveErrorCode.CAMERA_ERROR;
                break;
            case SYSTEM_ERROR:
                streamFileBytesFromCameraUseCase$ReceiveErrorCode = StreamFileBytesFromCameraUseCase.ReceiveErrorCode.SYSTEM_ERROR;
                break;
            default:
                // Reached only by a repository constant not listed above. It throws, so the stream
                // is left open and the listener is never called.
                throw new IncompatibleClassChangeError();
        }
        // An IOException from close is swallowed, and the listener below is notified with the same
        // code whether close succeeds or not.
        try {
            ReceiveErrorStream receiveErrorStream = this.stream;
            receiveErrorStream.mErrorCode = streamFileBytesFromCameraUseCase$ReceiveErrorCode;
            receiveErrorStream.close();
        } catch (IOException e) {
            FileBytesStreamer.log.getClass();
        }
        // The listener gets the translated use-case code, not the raw repository code held in
        // codes[0].
        this.listener.onError(streamFileBytesFromCameraUseCase$ReceiveErrorCode);
    }
}
