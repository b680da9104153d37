package com.belvelia.sage.backend.data.entities.autocapture;

/**
 * Constants read by the camera, image and upload code.
 */
public enum SelectUserPreset {
    UNKNOWN,
    USER_PRESET_1,
    USER_PRESET_2,
    USER_PRESET_3,
    USER_PRESET_4,
    USER_PRESET_5;
}
