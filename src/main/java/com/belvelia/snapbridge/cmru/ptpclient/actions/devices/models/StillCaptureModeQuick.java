/*
 * Nine quick release modes in alphabetical order, then UNKNOWN. The frame capture values sort as
 * text, so C120 comes before C15.
 */
package com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models;

/**
 * Release mode offered for quick selection.
 */
public enum StillCaptureModeQuick {
    HIGH_SPEED_CONTINUOUS_SHOOTING,
    HIGH_SPEED_FRAME_CAPTURE_C120,
    HIGH_SPEED_FRAME_CAPTURE_C15,
    HIGH_SPEED_FRAME_CAPTURE_C30,
    HIGH_SPEED_FRAME_CAPTURE_C60,
    LOW_SPEED_CONTINUOUS_SHOOTING,
    MIRROR_UP_SHOOTING,
    SELF_TIMER_SHOOTING,
    SINGLE_FRAME_SHOOTING,
    UNKNOWN
}
