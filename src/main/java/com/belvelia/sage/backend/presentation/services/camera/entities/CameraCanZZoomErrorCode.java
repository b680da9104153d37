package com.belvelia.sage.backend.presentation.services.camera.entities;

/**
 * Why asking whether the camera can zoom failed.
 */
public enum CameraCanZZoomErrorCode {
    DEVICE_BUSY,
    FAILED_COMMUNICATION_TO_CAMERA,
    NOT_STARTED_LIVE_VIEW,
    SYSTEM_ERROR
}
