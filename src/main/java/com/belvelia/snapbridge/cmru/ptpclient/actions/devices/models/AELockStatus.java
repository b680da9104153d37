package com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models;

/**
 * Whether exposure is locked.
 */
public enum AELockStatus {
    OFF,
    ON,
    UNKNOWN
}
