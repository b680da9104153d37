package com.belvelia.snapbridge.cmru.ptpclient.actions.liveview.models;

/**
 * States that every live view info version reports; LiveViewInfoConverter maps the payload's
 * codes onto these, in the order listed (any other code gives the first constant).
 */
public class LiveViewInfo {
    public enum RotationDirection {
        NO_ROTATION,
        COUNTER_CLOCKWISE,
        CLOCKWISE,
        UPSIDE_DOWN
    }

    public enum FocusDrive {
        STILL,
        DRIVING
    }

    public enum FocusState {
        UNKNOWN,
        DEVIATED,
        MATCH
    }

    public enum SpotWhiteBalance {
        OFF,
        WAITING,
        GETTING,
        SUCCESS,
        FAILED
    }

    public enum SyncRecordStatus {
        NO_SYNC_RECORD,
        WAITING_SYNC_RECORDING,
        SYNC_RECORDING
    }
}
