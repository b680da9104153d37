package com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models;

/**
 * Pre-release capture: buffering time before the release.
 */
public enum PreCapturePreReleaseBurst {
    TIME_10,
    TIME_3,
    TIME_5,
    TIME_NON,
    UNKNOWN
}
