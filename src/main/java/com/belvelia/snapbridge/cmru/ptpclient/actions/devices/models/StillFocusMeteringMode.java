/*
 * Constants, UNKNOWN included, run alphabetically, so UNKNOWN sits mid-list rather than last.
 */
package com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models;

/**
 * AF-area mode of still images.
 */
public enum StillFocusMeteringMode {
    AUTO,
    DYNAMIC_L,
    DYNAMIC_M,
    DYNAMIC_S,
    MODE_3D,
    PINPOINT,
    SINGLE,
    UNKNOWN,
    WIDE_C1,
    WIDE_C2,
    WIDE_L,
    WIDE_S
}
