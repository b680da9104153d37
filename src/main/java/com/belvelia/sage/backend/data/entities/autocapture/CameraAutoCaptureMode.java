package com.belvelia.sage.backend.data.entities.autocapture;

/**
 * Constants read by the camera, image and upload code.
 */
public enum CameraAutoCaptureMode {
    UNKNOWN,
    CAPTURE_AREA_SETTING,
    CONFIRM_MODE,
    DISTANCE_SETTING,
    EXECUTE_MODE,
    MOTION_SETTING,
    OFF,
    SETTING_MODE,
    SUBJECT_SETTING;
}
