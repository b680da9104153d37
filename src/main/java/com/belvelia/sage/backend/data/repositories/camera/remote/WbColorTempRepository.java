package com.belvelia.sage.backend.data.repositories.camera.remote;

/**
 * Error codes reported by the camera setting calls of this repository.
 */
public interface WbColorTempRepository {

    enum SetterErrorCode {
        DEVICE_BUSY,
        FAILED_COMMUNICATION_TO_CAMERA,
        SYSTEM_ERROR,
        UNSUPPORTED_ACTION
    }

    enum GetterErrorCode {
        FAILED_COMMUNICATION_TO_CAMERA,
        SYSTEM_ERROR,
        UNSUPPORTED_ACTION
    }
}
