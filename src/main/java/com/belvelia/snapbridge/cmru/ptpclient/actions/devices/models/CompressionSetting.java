/*
 * Constants run in alphabetical order, so ordinals don't rank quality. Each RAW_JPEG value pairs
 * with one JPEG value.
 */
package com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models;

/**
 * Image quality (compression) of still images.
 */
public enum CompressionSetting {
    JPEG_BASIC,
    JPEG_BASIC_STAR,
    JPEG_FINE,
    JPEG_FINE_STAR,
    JPEG_NORMAL,
    JPEG_NORMAL_STAR,
    RAW,
    RAW_JPEG_BASIC,
    RAW_JPEG_BASIC_STAR,
    RAW_JPEG_FINE,
    RAW_JPEG_FINE_STAR,
    RAW_JPEG_NORMAL,
    RAW_JPEG_NORMAL_STAR,
    TIFF,
    UNKNOWN
}
