package com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models;

/**
 * HDR (high dynamic range) mode.
 */
public enum HdrMode {
    UNKNOWN
}
