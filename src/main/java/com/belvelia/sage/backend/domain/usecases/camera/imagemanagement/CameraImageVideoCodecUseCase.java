package com.belvelia.sage.backend.domain.usecases.camera.imagemanagement;

public interface CameraImageVideoCodecUseCase {
    /**
     * Why reading the value from the camera's object property failed.
     */
    enum ErrorCode {
        FAILED_COMMUNICATION_TO_CAMERA,
        SESSION_NOT_OPEN,
        INVALID_TRANSACTION_ID,
        PARAMETER_NOT_SUPPORTED,
        INVALID_OBJECT_HANDLE,
        STORE_NOT_AVAILABLE,
        ACCESS_DENIED,
        SYSTEM_ERROR,
    }
}
