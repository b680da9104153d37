package com.belvelia.sage.backend.domain.usecases.camera.imagemanagement;

public interface FindCameraImageRegisterUseCase {
    /**
     * Failure reasons while receiving images from the camera. Besides the shared camera codes, it adds
     * CANCEL, FAILED_RETRY_RECEIVE, FAILED_IMAGE_DETAIL, NO_ACCESS, NO_IMAGE and INTERRUPTED_ACTION.
     */
    enum ReceiveErrorCode {
        /**
         * cancelled
         */
        CANCEL,
        /**
         * parameter not supported
         */
        PARAMETER_NOT_SUPPORTED,
        /**
         * session not open
         */
        SESSION_NOT_OPEN,
        /**
         * failed to retry receiving
         */
        FAILED_RETRY_RECEIVE,
        /**
         * failed to communicate with camera
         */
        FAILED_COMMUNICATION_TO_CAMERA,
        /**
         * failed to get image detail
         */
        FAILED_IMAGE_DETAIL,
        /**
         * invalid object handle
         */
        INVALID_OBJECT_HANDLE,
        /**
         * store not available
         */
        STORE_NOT_AVAILABLE,
        /**
         * no access
         */
        NO_ACCESS,
        /**
         * communication timeout
         */
        TIMEOUT,
        /**
         * access denied
         */
        ACCESS_DENIED,
        /**
         * unsupported action
         */
        UNSUPPORTED_ACTION,
        /**
         * camera error
         */
        CAMERA_ERROR,
        /**
         * no image data
         */
        NO_IMAGE,
        /**
         * interrupted action
         */
        INTERRUPTED_ACTION,
        /**
         * system error
         */
        SYSTEM_ERROR,
    }
}
