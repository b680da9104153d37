package com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models;

/**
 * Whether the camera is in application (remote) mode.
 */
public enum ApplicationMode {
    OFF,
    ON,
    UNKNOWN
}
