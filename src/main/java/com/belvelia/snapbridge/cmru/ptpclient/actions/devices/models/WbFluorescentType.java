package com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models;

/**
 * Fluorescent lamp type of the fluorescent white balance.
 */
public enum WbFluorescentType {
    DAYLIGHT,
    NEUTRAL_WHITE,
    UNKNOWN,
    WHITE
}
