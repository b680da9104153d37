package com.belvelia.sage.backend.presentation.services.camera.entities;

/**
 * Why the camera's card slot information could not be read.
 */
public enum CameraCardInSlotInfoErrorCode {
    FAILED_COMMUNICATION_TO_CAMERA,
    SYSTEM_ERROR
}
