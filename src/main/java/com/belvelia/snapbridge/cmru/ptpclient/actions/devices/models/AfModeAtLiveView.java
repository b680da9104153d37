package com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models;

/**
 * Focus mode in live view.
 */
public enum AfModeAtLiveView {
    AF_F,
    AF_S,
    MF_FIXED,
    MF_SELECTED,
    UNKNOWN
}
