package com.belvelia.sage.backend.presentation.services.camera.entities;

/**
 * Why an auto capture (manual focus drive) request failed.
 */
public enum CameraAutoCaptureErrorCode {
    ACCESS_DENIED,
    DEVICE_BUSY,
    FAILED_COMMUNICATION_TO_CAMERA,
    SYSTEM_ERROR,
    UNSUPPORTED_ACTION
}
