package com.belvelia.sage.backend.domain.usecases.camera.imagemanagement;

/**
 * Reading an image's detail from the camera by its object property codes; ErrorCode says why it
 * failed.
 */
public interface CameraImageDetailFromObjectPropCodeUseCase {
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
        UNSUPPORTED_ACTION,
        CAMERA_ERROR,
        SYSTEM_ERROR,
    }
}
