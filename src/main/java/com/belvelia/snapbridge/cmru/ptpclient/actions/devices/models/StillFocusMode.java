package com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models;

/**
 * Focus mode of still images.
 */
public enum StillFocusMode {
    AF_C,
    AF_S,
    MF,
    UNKNOWN
}
