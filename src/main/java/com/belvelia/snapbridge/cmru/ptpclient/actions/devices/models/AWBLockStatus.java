package com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models;

/**
 * Whether white balance is locked.
 */
public enum AWBLockStatus {
    OFF,
    ON,
    UNKNOWN
}
