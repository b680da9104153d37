package com.belvelia.sage.backend.data.entities.autocapture;

/**
 * Constants read by the camera, image and upload code.
 */
public enum RecordingTime {
    NON,
    UNKNOWN,
    MIN_1,
    MIN_10,
    MIN_3,
    MIN_30,
    MIN_5,
    SEC_1,
    SEC_10,
    SEC_2,
    SEC_20,
    SEC_3,
    SEC_30,
    SEC_5;
}
