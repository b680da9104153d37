package com.belvelia.sage.backend.data.entities.autocapture;

/**
 * Constants read by the camera, image and upload code.
 */
public enum MotionSubjectSize {
    UNKNOWN,
    MOTION_SUBJECT_SIZE_1,
    MOTION_SUBJECT_SIZE_2,
    MOTION_SUBJECT_SIZE_3,
    MOTION_SUBJECT_SIZE_4,
    MOTION_SUBJECT_SIZE_5;
}
