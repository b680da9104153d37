package com.belvelia.snapbridge.cmru.ptpclient.actions.liveview.models;

/**
 * Live view info of version 1.0: adds image compression, AF mode and subject tracking.
 */
public class LiveViewInfoVer10000 extends LiveViewInfo {
    public enum ImageCompression {
        BASIC_SIZE_PRIORITY,
        BASIC_QUALITY_PRIORITY,
        NORMAL_SIZE_PRIORITY,
        NORMAL_QUALITY_PRIORITY,
        FINE_SIZE_PRIORITY,
        FINE_QUALITY_PRIORITY
    }

    public enum AfMode {
        OTHER,
        FACIAL,
        AUTO_AREA
    }

    public enum TrackingStatus {
        WAITING,
        SELECTED,
        TRACKING
    }
}
