package com.belvelia.sage.backend.data.entities.autocapture;

/**
 * Constants read by the camera, image and upload code.
 */
public enum CameraAutoCaptureProhibitCondition {
    UNKNOWN,
    EXECUTABLE,
    PROHIBITED;
}
