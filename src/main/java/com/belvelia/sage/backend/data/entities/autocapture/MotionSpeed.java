package com.belvelia.sage.backend.data.entities.autocapture;

/**
 * Constants read by the camera, image and upload code.
 */
public enum MotionSpeed {
    UNKNOWN,
    MOTION_SPEED_1,
    MOTION_SPEED_2,
    MOTION_SPEED_3,
    MOTION_SPEED_4,
    MOTION_SPEED_5;
}
