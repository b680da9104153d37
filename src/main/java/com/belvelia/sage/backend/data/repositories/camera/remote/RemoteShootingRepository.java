package com.belvelia.sage.backend.data.repositories.camera.remote;

/**
 * Error codes reported by the camera setting calls of this repository.
 */
public interface RemoteShootingRepository {

    enum RemoteShootingErrorCode {
        CAMERA_MODE_NOT_ADJUST_F_NUMBER,
        CAMERA_STORAGE_READ_ONLY,
        DEVICE_BUSY,
        FAILED_COMMUNICATION_TO_CAMERA,
        NOT_AVAILABLE_CAMERA_STORAGE,
        NOT_ENOUGH_CAMERA_STORAGE,
        NOT_STARTED_LIVE_VIEW,
        OTHER_CAMERA_ERROR,
        OUT_OF_FOCUS,
        STORE_ERROR
    }
}
