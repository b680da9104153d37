package com.belvelia.sage.backend.data.repositories.camera.remote;

/**
 * Error codes reported by the camera setting calls of this repository.
 */
public interface LiveViewManualFocusRepository {

    enum ErrorCode {
        ACCESS_DENIED,
        DEVICE_BUSY,
        FAILED_COMMUNICATION_TO_CAMERA,
        MF_DRIVE_STEP_END,
        MF_DRIVE_STEP_INSUFFICIENCY,
        NOT_STARTED_LIVE_VIEW,
        SYSTEM_ERROR,
        UNKNOWN_CAMERA_ERROR,
        UNSUPPORTED_ACTION
    }
}
