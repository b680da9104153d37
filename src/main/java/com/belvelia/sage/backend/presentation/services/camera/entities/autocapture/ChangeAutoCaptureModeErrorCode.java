package com.belvelia.sage.backend.presentation.services.camera.entities.autocapture;

/**
 * Why changing the auto capture mode failed.
 */
public enum ChangeAutoCaptureModeErrorCode {
    ACCESS_DENIED,
    CAN_NOT_CHANGE_MODE,
    FAILED_COMMUNICATION_TO_CAMERA,
    INVALID_PARAMETER,
    PARAMETER_NOT_SUPPORTED,
    PROHIBITED,
    SYSTEM_ERROR,
    UNSUPPORTED_ACTION
}
