package com.belvelia.sage.backend.domain.usecases.camera.remote;

/**
 * Error codes that the camera setting calls of this use case report to its callers.
 */
public interface RemoteShootingUseCase {

    enum RemoteShootingErrorCode {
        CAMERA_MODE_NOT_ADJUST_F_NUMBER,
        CAMERA_STORAGE_READ_ONLY,
        DEVICE_BUSY,
        FAILED_COMMUNICATION_TO_CAMERA,
        FAILED_TRANSFER_INFO,
        NOT_AVAILABLE_CAMERA_STORAGE,
        NOT_ENOUGH_CAMERA_STORAGE,
        NOT_STARTED_LIVE_VIEW,
        NOT_STILL_SHOOTING_MODE,
        OTHER_CAMERA_ERROR,
        OUT_OF_FOCUS,
        POWER_OFF,
        STORE_ERROR,
        SYSTEM_ERROR
    }
}
