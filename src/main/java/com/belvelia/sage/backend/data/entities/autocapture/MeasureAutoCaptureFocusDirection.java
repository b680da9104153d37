package com.belvelia.sage.backend.data.entities.autocapture;

/**
 * Constants read by the camera, image and upload code.
 */
public enum MeasureAutoCaptureFocusDirection {
    FAR,
    NEAR;
}
