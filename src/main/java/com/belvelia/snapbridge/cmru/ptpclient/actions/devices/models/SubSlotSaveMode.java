package com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models;

/**
 * How the camera uses its second card slot.
 */
public enum SubSlotSaveMode {
    UNKNOWN
}
