package com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models;

/**
 * Image area (crop) of still images.
 */
public enum CaptureAreaCrop {
    RANGE_16_9,
    RANGE_1_1,
    RANGE_DX,
    RANGE_FX,
    UNKNOWN
}
