package com.belvelia.sage.backend.presentation.services.camera.entities;

/**
 * Settings the camera could not keep when live view started.
 */
public enum CameraStartLiveViewWarningCode {
    UNSUPPORTED_EXPOSURE_INDEX,
    UNSUPPORTED_WHITE_BALANCE
}
