/*
 * Silent shooting off or on, with UNKNOWN as a third value.
 */
package com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models;

/**
 * Silent photography.
 */
public enum SilentMode {
    OFF,
    ON,
    UNKNOWN
}
