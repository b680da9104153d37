package com.belvelia.sage.backend.data.repositories.camera.remote;

/**
 * Error codes reported by the camera setting calls of this repository.
 */
public interface LiveViewAutoFocusRepository {

    enum ErrorCode {
        ACCESS_DENIED,
        DEVICE_BUSY,
        FAILED_COMMUNICATION_TO_CAMERA,
        NOT_STARTED_LIVE_VIEW,
        OUT_OF_FOCUS,
        UNKNOWN_CAMERA_ERROR,
        UNSUPPORTED_ACTION
    }
}
