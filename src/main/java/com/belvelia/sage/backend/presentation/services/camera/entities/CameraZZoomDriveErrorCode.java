package com.belvelia.sage.backend.presentation.services.camera.entities;

/**
 * Why driving the zoom failed.
 */
public enum CameraZZoomDriveErrorCode {
    DEVICE_BUSY,
    FAILED_COMMUNICATION_TO_CAMERA,
    NOT_STARTED_LIVE_VIEW,
    SYSTEM_ERROR
}
