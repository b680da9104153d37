package com.belvelia.snapbridge.cmru.ptpclient.actions.liveview.models;

/**
 * Live view info of version 2.1: adds the imaging sensor's temperature status.
 */
public class LiveViewInfoVer20001 extends LiveViewInfoVer10000 {
    public enum ImagingTemperatureStatus {
        NORMAL,
        MEDIUM_LOW,
        MEDIUM_HIGH,
        HIGH,
        COUNTDOWN
    }
}
