package com.belvelia.sage.backend.data.entities.autocapture;

/**
 * Constants read by the camera, image and upload code.
 */
public enum SubjectDetectionSize {
    UNKNOWN,
    SUBJECT_DETECTION_SIZE_1,
    SUBJECT_DETECTION_SIZE_2,
    SUBJECT_DETECTION_SIZE_3,
    SUBJECT_DETECTION_SIZE_4,
    SUBJECT_DETECTION_SIZE_5;
}
