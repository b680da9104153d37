package com.belvelia.sage.backend.domain.usecases.camera.remote;

/**
 * Error codes that the camera setting calls of this use case report to its callers.
 */
public interface StillCaptureModeUseCase {

    enum GetterErrorCode {
        FAILED_COMMUNICATION_TO_CAMERA,
        SYSTEM_ERROR,
        UNSUPPORTED_ACTION
    }

    enum SetterErrorCode {
        DEVICE_BUSY,
        FAILED_COMMUNICATION_TO_CAMERA,
        SYSTEM_ERROR,
        UNSUPPORTED_ACTION
    }
}
