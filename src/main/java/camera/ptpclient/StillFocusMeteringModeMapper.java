/*
 * Maps the AF-area mode codes 0 through 10 to StillFocusMeteringMode values in a fixed order.
 * Every other code, including negative ones, maps to UNKNOWN.
 */
package camera.ptpclient;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.StillFocusMeteringMode;

/**
 * Reads the AF-area mode code; other codes read as UNKNOWN.
 */
public class StillFocusMeteringModeMapper {

    public static StillFocusMeteringMode fromCode(short code) {
        // Only exact matches count: 4 gives MODE_3D, 10 gives WIDE_C2, and 11 or -1 falls through
        // to UNKNOWN.
        switch (code) {
            case (short) 0x0000:
                return StillFocusMeteringMode.SINGLE;
            case (short) 0x0001:
                return StillFocusMeteringMode.DYNAMIC_S;
            case (short) 0x0002:
                return StillFocusMeteringMode.DYNAMIC_M;
            case (short) 0x0003:
                return StillFocusMeteringMode.DYNAMIC_L;
            case (short) 0x0004:
                return StillFocusMeteringMode.MODE_3D;
            case (short) 0x0005:
                return StillFocusMeteringMode.AUTO;
            case (short) 0x0006:
                return StillFocusMeteringMode.PINPOINT;
            case (short) 0x0007:
                return StillFocusMeteringMode.WIDE_S;
            case (short) 0x0008:
                return StillFocusMeteringMode.WIDE_L;
            case (short) 0x0009:
                return StillFocusMeteringMode.WIDE_C1;
            case (short) 0x000A:
                return StillFocusMeteringMode.WIDE_C2;
            // Unexpected camera codes do not throw here, but the received number is not kept.
            default:
                return StillFocusMeteringMode.UNKNOWN;
        }
    }
}
