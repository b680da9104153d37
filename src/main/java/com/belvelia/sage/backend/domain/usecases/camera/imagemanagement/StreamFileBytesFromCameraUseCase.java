/*
 * Lists the reasons streaming a camera file's bytes can fail, as one nested enum with no methods.
 */
package com.belvelia.sage.backend.domain.usecases.camera.imagemanagement;

public interface StreamFileBytesFromCameraUseCase {
    /**
     * Why streaming a camera file's bytes failed.
     */
    enum ReceiveErrorCode {
        /**
         * Many names match FindCameraImageRegisterUseCase.ReceiveErrorCode, but NO_IMAGE and
         * INTERRUPTED_ACTION are absent here, so Enum.valueOf by name from that enum throws
         * IllegalArgumentException for those two.
         */
        CANCEL,
        SESSION_NOT_OPEN,
        INVALID_TRANSACTION_ID,
        INCOMPLETE_TRANSFER,
        FAILED_RETRY_RECEIVE,
        FAILED_COMMUNICATION_TO_CAMERA,
        DISABLED_BLUETOOTH,
        FAILED_IMAGE_DETAIL,
        FAILED_RECONNECTION,
        PARAMETER_NOT_SUPPORTED,
        INVALID_OBJECT_HANDLE,
        NOT_ENOUGH_STORAGE,
        STORE_NOT_AVAILABLE,
        FAILED_SAVE_IMAGE,
        NO_ACCESS,
        TIMEOUT,
        NO_THUMBNAIL_PRESENT,
        ACCESS_DENIED,
        UNSUPPORTED_ACTION,
        CAMERA_ERROR,
        SYSTEM_ERROR,
    }
}
