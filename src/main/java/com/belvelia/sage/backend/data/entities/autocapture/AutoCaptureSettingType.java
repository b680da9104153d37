/*
 * Names each auto-capture setting, with UNKNOWN and ALL among them. The enum has no fields or
 * methods, so only the constant names and their order tell the entries apart.
 */
package com.belvelia.sage.backend.data.entities.autocapture;

/**
 * Constants read by the camera, image and upload code.
 */
public enum AutoCaptureSettingType {
    UNKNOWN,
    ALL,
    BURST_COUNT,
    CAPTURE_AREA,
    CAPTURE_AREA_DRAW_INFO,
    CAPTURE_CRITERIA,
    FOCUS_AREA,
    FOCUS_FAR,
    FOCUS_NEAR,
    FOCUS_RANGE,
    FRAME_CONFIG,
    MOTION_DIRECTION,
    MOTION_SPEED,
    MOTION_SUBJECT_SIZE,
    RECORDING_TIME,
    RETRY_COUNT,
    SELECT_USER_PRESET,
    SENSOR_CONFIG,
    SUBJECT_DETECTION_SIZE,
    SUBJECT_DETECTION_TYPE,
    SUBJECT_DET_FLAGS,
    SUBJECT_DET_SIZE,
    SUBJECT_DET_TYPE,
    SUBJECT_INFO,
    USER_PRESET,
    WAIT_AFTER_SHOOTING_TIME;
}
