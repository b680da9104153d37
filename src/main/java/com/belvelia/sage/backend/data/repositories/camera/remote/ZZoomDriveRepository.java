package com.belvelia.sage.backend.data.repositories.camera.remote;

/**
 * Error codes reported by the camera setting calls of this repository.
 */
public interface ZZoomDriveRepository {

    enum ErrorType {
        DEVICE_BUSY,
        FAILED_COMMUNICATION_TO_CAMERA,
        NOT_STARTED_LIVE_VIEW,
        NOT_SUPPORT_ACTION,
        SYSTEM_ERROR
    }
}
