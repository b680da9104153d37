package com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models;

/**
 * Camera power state.
 */
public enum PowerStatus {
    OFF,
    ON,
    UNKNOWN
}
