package com.belvelia.sage.backend.domain.usecases.camera.imagemanagement;

public interface CameraThumbnailUseCase {
    /**
     * Thumbnail fetch failures. Many names match FindCameraImageRegisterUseCase.ReceiveErrorCode, but
     * they are separate enum types, so a value must be mapped by name or switch, not cast.
     */
    enum ErrorCode {
        /**
         * failed to communicate with camera
         */
        FAILED_COMMUNICATION_TO_CAMERA,
        /**
         * communication timeout
         */
        TIMEOUT,
        /**
         * parameter not supported
         */
        PARAMETER_NOT_SUPPORTED,
        /**
         * session not open
         */
        SESSION_NOT_OPEN,
        /**
         * invalid transaction ID
         */
        INVALID_TRANSACTION_ID,
        /**
         * incomplete transfer
         */
        INCOMPLETE_TRANSFER,
        /**
         * invalid object handle
         */
        INVALID_OBJECT_HANDLE,
        /**
         * store not available
         */
        STORE_NOT_AVAILABLE,
        /**
         * no thumbnail image data
         */
        NO_THUMBNAIL_PRESENT,
        /**
         * access denied
         */
        ACCESS_DENIED,
        /**
         * unsupported action
         */
        UNSUPPORTED_ACTION,
        /**
         * NCC stall error
         */
        NCC_STALL,
        /**
         * camera error
         */
        CAMERA_ERROR,
        HEVC,
        /**
         * system error
         */
        SYSTEM_ERROR,
    }
}
