/*
 * Defines the error codes and callbacks for receiving camera images immediately. ReceiveErrorCode
 * holds every ImportImageSaveUseCase.ImportErrorCode name in the same order, followed by
 * IMPORT_LIMIT and DOWNLOAD_ALREADY.
 */
package com.belvelia.sage.backend.domain.usecases.camera.imagemanagement;

public interface CameraReceiveImageImmediatelyUseCase {
    enum ReceiveErrorCode {
        CANCEL,
        FAILED_COMMUNICATION_TO_CAMERA,
        DISABLED_BLUETOOTH,
        FAILED_RECONNECTION,
        SESSION_NOT_OPEN,
        INVALID_TRANSACTION_ID,
        INCOMPLETE_TRANSFER,
        FAILED_RETRY_RECEIVE,
        FAILED_IMAGE_DETAIL,
        INVALID_OBJECT_HANDLE,
        NOT_ENOUGH_STORAGE,
        STORE_NOT_AVAILABLE,
        FAILED_SAVE_IMAGE,
        NO_ACCESS,
        TIMEOUT,
        PARAMETER_NOT_SUPPORTED,
        NO_THUMBNAIL_PRESENT,
        FILE_TOO_LARGE,
        ACCESS_DENIED,
        UNSUPPORTED_ACTION,
        CAMERA_ERROR,
        SYSTEM_ERROR,
        IMPORT_LIMIT,
        DOWNLOAD_ALREADY
    }

    /**
     * Only onFailure carries the hasOtherImages flag, and onReceiveError gets just the code. The
     * shown code sets no order among the four callbacks.
     */
    interface ReceiveImageListener {
        void onReceiveError(ReceiveErrorCode error);

        void onSuccess();

        void onFailure(ReceiveErrorCode error, boolean hasOtherImages);

        void onComplete();
    }
}
