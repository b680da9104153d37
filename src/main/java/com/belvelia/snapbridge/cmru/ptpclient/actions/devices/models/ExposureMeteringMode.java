/*
 * Four metering modes in alphabetical order, then UNKNOWN.
 */
package com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models;

/**
 * Exposure metering mode.
 */
public enum ExposureMeteringMode {
    CENTER,
    HIGHLIGHT,
    MULTI,
    SPOT,
    UNKNOWN
}
