package com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models;

/**
 * White balance setting of still images.
 */
public enum WhiteBalance {
    AUTO,
    CLOUDY,
    COLOR_TEMPERATURE_SETTING,
    FINE,
    FLASH,
    FLUORESCENT_LAMP,
    LIGHT_BULB,
    NATURAL_AUTO_FLASH,
    PRESET_MANUAL,
    SHADE,
    UNKNOWN
}
