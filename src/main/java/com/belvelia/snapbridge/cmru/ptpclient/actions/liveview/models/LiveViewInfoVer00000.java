package com.belvelia.snapbridge.cmru.ptpclient.actions.liveview.models;

/**
 * Live view info of the first version: adds the zoom drive state.
 */
public class LiveViewInfoVer00000 extends LiveViewInfo {
    public enum ZoomDrive {
        STILL,
        DRIVING
    }
}
