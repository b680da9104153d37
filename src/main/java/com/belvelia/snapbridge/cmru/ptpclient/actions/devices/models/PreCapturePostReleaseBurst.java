package com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models;

/**
 * Pre-release capture: recording time after the release.
 */
public enum PreCapturePostReleaseBurst {
    TIME_1,
    TIME_2,
    TIME_3,
    TIME_MAX,
    UNKNOWN
}
