package com.belvelia.sage.backend.presentation.services.camera.entities;

/**
 * Why registering an image's details failed.
 */
public enum RegisterCameraImageDetailErrorCode {
    FAILED_COMMUNICATION_TO_CAMERA,
    SYSTEM_ERROR
}
