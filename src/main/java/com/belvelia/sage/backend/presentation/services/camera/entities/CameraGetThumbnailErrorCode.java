package com.belvelia.sage.backend.presentation.services.camera.entities;

/**
 * Why a thumbnail could not be read from the camera.
 */
public enum CameraGetThumbnailErrorCode {
    ACCESS_DENIED,
    FAILED_COMMUNICATION_TO_CAMERA,
    HEVC,
    NO_THUMBNAIL_PRESENT,
    SYSTEM_ERROR,
    UNSUPPORTED_ACTION
}
