package com.belvelia.sage.backend.domain.usecases.camera.remote;

/**
 * Error codes that the camera setting calls of this use case report to its callers.
 */
public interface LiveViewAutoFocusUseCase {

    enum ErrorCode {
        ACCESS_DENIED,
        DEVICE_BUSY,
        FAILED_COMMUNICATION_TO_CAMERA,
        NOT_STARTED_LIVE_VIEW,
        SYSTEM_ERROR,
        UNSUPPORTED_ACTION
    }
}
