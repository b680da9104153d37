package com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models;

/**
 * Kind of automatic white balance.
 */
public enum WbAutoType {
    ATMOSPHERE,
    LIGHT_BULB,
    UNKNOWN,
    WHITE
}
