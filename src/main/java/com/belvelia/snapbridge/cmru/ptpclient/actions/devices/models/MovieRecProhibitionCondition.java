/*
 * Interprets a bit-flag word listing the reasons movie recording is blocked, where each
 * ProhibitionType holds the bit position it occupies. getTypeMap fills a shared static map from
 * bit position to type on its first call and returns the same map on later calls.
 */
package com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models;

import command.BitFlagStatus;

import java.util.HashMap;

public final class MovieRecProhibitionCondition extends BitFlagStatus {
    public static final HashMap<Integer, ProhibitionType> typeMap = new HashMap<>();
    public static final MovieRecProhibitionCondition unsupportedCondition = new MovieRecProhibitionCondition(1 << ProhibitionType.UNSUPPORTED.getBitShift());

    public MovieRecProhibitionCondition(int flags) {
        super(flags);
    }

    public enum ProhibitionType {
        NO_CARD(0),
        CARD_ERROR(1),
        CARD_UNFORMATTED(2),
        STORE_FULL(3),
        MOVIE_IN_SDRAM(9),
        MOVIE_RECORDING(10),
        ENLARGED_LIVEVIEW_IMAGE(12),
        STILL_IMAGE_LIVEVIEW(13),
        NOT_APPLICATION_MODE(14),
        MOVIE_LOG_OUTPUT(15),
        UNSUPPORTED(32);
        
        private final int bitShift;

        private ProhibitionType(int i) {
            this.bitShift = i;
        }

        public int getBitShift() {
            return this.bitShift;
        }
    }

    @Override
    public final HashMap<Integer, ProhibitionType> getTypeMap() {
        // The loop runs only while the map is empty and adds eleven entries, keyed 0, 1, 2, 3, 9,
        // 10, 12, 13, 14, 15 and 32; bits 4 to 8 and 11 have no type.
        if (typeMap.isEmpty()) {
            for (ProhibitionType prohibitionType : ProhibitionType.values()) {
                typeMap.put(Integer.valueOf(prohibitionType.getBitShift()), prohibitionType);
            }
        }
        return typeMap;
    }
}
