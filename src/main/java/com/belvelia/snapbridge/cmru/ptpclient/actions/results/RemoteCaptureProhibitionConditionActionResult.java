package com.belvelia.snapbridge.cmru.ptpclient.actions.results;

import java.util.HashMap;
import java.util.HashSet;

import results.ActionResult;

/**
 * Remote capture refused: the types whose bits are set in the camera's remote capture
 * prohibition condition (StartLiveViewAction fills types).
 */
public final class RemoteCaptureProhibitionConditionActionResult implements ActionResult {
    /**
     * Keys are bit positions, not masks.
     */
    public static final HashMap<Integer, RemoteCaptureProhibitionType> typesByBit = new HashMap<>();

    static {
        for (RemoteCaptureProhibitionType type : RemoteCaptureProhibitionType.values()) {
            typesByBit.put(type.getBitShift(), type);
        }
    }

    public final HashSet<RemoteCaptureProhibitionType> types = new HashSet<>();

    /**
     * Each constant names a bit position of the condition, in the order the code lists them.
     */
    public enum RemoteCaptureProhibitionType {
        SHOOTING_FOCUS_SHIFT(0),
        SHOOTING_TIME_LAPSE(1),
        SHOOTING_INTERVAL_TIMER(2),
        INCOMPATIBLE_EXPOSURE_MODE(3);

        private final int bitShift;

        RemoteCaptureProhibitionType(int bitShift) {
            this.bitShift = bitShift;
        }

        public int getBitShift() {
            return this.bitShift;
        }
    }
}
