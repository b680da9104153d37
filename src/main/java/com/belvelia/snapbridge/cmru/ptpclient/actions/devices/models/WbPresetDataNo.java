package com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models;

/**
 * Preset manual white balance slot.
 */
public enum WbPresetDataNo {
    D1,
    D2,
    D3,
    D4,
    D5,
    D6,
    UNKNOWN
}
