package com.belvelia.sage.backend.presentation.services.camera.entities;

/**
 * Why listing the camera's images failed.
 */
public enum FindCameraImageErrorCode {
    FAILED_COMMUNICATION_TO_CAMERA,
    INTERRUPTED_ACTION,
    NO_IMAGE,
    STORE_NOT_AVAILABLE,
    SYSTEM_ERROR
}
