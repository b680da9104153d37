/*
 * Constants are declared alphabetically, so ordinal() and compareTo follow name order, not level
 * order.
 */
package com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models;

/**
 * Active D-Lighting level.
 */
public enum ActiveDLighting {
    AUTO,
    NOT,
    STANDARD,
    STRENGTHENING,
    STRONGER1,
    STRONGER2,
    UNKNOWN,
    WEAKENING
}
