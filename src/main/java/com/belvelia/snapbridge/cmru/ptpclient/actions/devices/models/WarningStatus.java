/*
 * Interprets a bit-flag word of camera warnings, where each WarningType holds its bit position.
 * getTypeMap fills a shared static map from position to type on its first call and reuses it
 * afterwards.
 */
package com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models;

import command.BitFlagStatus;

import java.util.HashMap;

public final class WarningStatus extends BitFlagStatus {
    public static final HashMap<Integer, WarningType> typeMap = new HashMap<>();
    public static final WarningStatus unsupportedStatus = new WarningStatus(1 << WarningType.UNSUPPORTED.getBitShift());

    public WarningStatus(int flags) {
        super(flags);
    }

    public enum WarningType {
        SEQUENCE_ERROR(0),
        BATTERY_SHORTAGE(1),
        MINIMUM_APERTURE_WARNING(5),
        BULB(6),
        CHECK_SUM_ERROR(7),
        IMAGING_ERROR(8),
        UNSUPPORTED(32);
        
        private final int bitShift;

        private WarningType(int i) {
            this.bitShift = i;
        }

        public int getBitShift() {
            return this.bitShift;
        }
    }

    @Override
    public final HashMap<Integer, WarningType> getTypeMap() {
        // Seven entries are added, keyed 0, 1, 5, 6, 7, 8 and 32, so bits 2 to 4 map to no type.
        if (typeMap.isEmpty()) {
            for (WarningType warningType : WarningType.values()) {
                typeMap.put(Integer.valueOf(warningType.getBitShift()), warningType);
            }
        }
        return typeMap;
    }
}
