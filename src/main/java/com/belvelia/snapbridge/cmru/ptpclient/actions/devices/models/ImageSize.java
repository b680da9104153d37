package com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models;

/**
 * Image size and image area of still images.
 */
public enum ImageSize {
    SIZE_16_9_L,
    SIZE_16_9_M,
    SIZE_16_9_S,
    SIZE_1_1_L,
    SIZE_1_1_M,
    SIZE_1_1_S,
    SIZE_DX_L,
    SIZE_DX_M,
    SIZE_DX_S,
    SIZE_FX_L,
    SIZE_FX_M,
    SIZE_FX_S,
    UNKNOWN
}
