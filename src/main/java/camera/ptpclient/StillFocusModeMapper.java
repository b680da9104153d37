/*
 * Translates between the camera's still-focus byte codes and StillFocusMode values in both
 * directions.
 */
package camera.ptpclient;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.StillFocusMode;

public class StillFocusModeMapper {

    public static StillFocusMode fromCode(byte code) {
        switch (code) {
            case 0x00:
                return StillFocusMode.AF_S;

            case 0x01:
                return StillFocusMode.AF_C;

            case 0x04:
                return StillFocusMode.MF;

            // Any other byte maps to UNKNOWN, including the 0xEE that toCode writes for unmapped
            // modes, so UNKNOWN survives a round trip.
            default:
                return StillFocusMode.UNKNOWN;
        }
    }

    public static byte toCode(StillFocusMode mode) {
        // A null mode throws NullPointerException from the enum switch.
        switch (mode) {
            case AF_S:
                return 0x00;

            case AF_C:
                return 0x01;

            case MF:
                return 0x04;

            default:
                return (byte) 0xEE;
        }
    }
}
