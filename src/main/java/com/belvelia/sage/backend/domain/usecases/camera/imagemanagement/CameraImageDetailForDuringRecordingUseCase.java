/*
 * Differs from the other image-detail use case's ErrorCode only by UNEXPECTED_OBJECT_INFO and
 * INTERRUPTED_ACTION. The two are separate types, so values must be mapped by name.
 */
package com.belvelia.sage.backend.domain.usecases.camera.imagemanagement;

public interface CameraImageDetailForDuringRecordingUseCase {
    /**
     * Why reading an image's detail while the camera records failed.
     */
    enum ErrorCode {
        FAILED_COMMUNICATION_TO_CAMERA,
        TIMEOUT,
        PARAMETER_NOT_SUPPORTED,
        SESSION_NOT_OPEN,
        INVALID_TRANSACTION_ID,
        INCOMPLETE_TRANSFER,
        INVALID_OBJECT_HANDLE,
        STORE_NOT_AVAILABLE,
        ACCESS_DENIED,
        /**
         * From this value on, ordinals no longer line up with the other detail use case's
         * ErrorCode, since this value and the next are absent there.
         */
        UNEXPECTED_OBJECT_INFO,
        INTERRUPTED_ACTION,
        UNSUPPORTED_ACTION,
        CAMERA_ERROR,
        SYSTEM_ERROR,
    }
}
