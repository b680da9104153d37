package com.belvelia.sage.backend.presentation.services.camera.entities.autocapture;

/**
 * Why reading or changing an auto capture setting failed.
 */
public enum AutoCaptureSettingErrorCode {
    ACCESS_DENIED,
    FAILED_CHANGE_MODE,
    FAILED_COMMUNICATION_TO_CAMERA,
    INVALID_PARAMETER,
    PARAMETER_NOT_SUPPORTED,
    SYSTEM_ERROR,
    UNSUPPORTED_ACTION
}
