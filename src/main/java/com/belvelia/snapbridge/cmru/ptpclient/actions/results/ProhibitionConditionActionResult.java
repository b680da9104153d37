package com.belvelia.snapbridge.cmru.ptpclient.actions.results;

import java.util.HashMap;
import java.util.HashSet;

import results.ActionResult;

/**
 * Live view refused: the types whose bits are set in the camera's live view prohibition
 * condition. StartLiveViewAction fills typesByBit on first use and this result's types.
 */
public final class ProhibitionConditionActionResult implements ActionResult {
    /**
     * Keys are bit positions, not masks.
     */
    public static final HashMap<Integer, ProhibitionType> typesByBit = new HashMap<>();

    public final HashSet<ProhibitionType> types = new HashSet<>();

    /**
     * Each constant names a bit position of the condition, in the order the code lists them.
     */
    public enum ProhibitionType {
        SEQUENCE_ERROR(0),
        MINIMUM_APERTURE_WARNING(1),
        BATTERY_SHORTAGE(2),
        TTL_ERROR(3),
        CPU_LENS_NOT_MOUNTED(4),
        IMAGE_IN_SDRAM(5),
        NO_CARD_RELEASE_DISABLED(6),
        DURING_SHOOTING_COMMAND(7),
        TEMPERATURE_RISE(8),
        CARD_PROTECTED(9),
        CARD_ERROR(10),
        CARD_UNFORMATTED(11),
        SHUTTER_SPEED_IS_TIME_SHOOTING(12),
        DURING_MIRROR_UP(13),
        POWER_OFF(14),
        LENS_IN_THE_RETRACTED(15),
        INCOMPATIBLE_EXPOSURE_MODE(16);

        private final int bitShift;

        ProhibitionType(int bitShift) {
            this.bitShift = bitShift;
        }

        public int getBitShift() {
            return this.bitShift;
        }
    }
}
