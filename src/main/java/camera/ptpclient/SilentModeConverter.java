/*
 * Converts between silent-mode byte codes and SilentMode values. Code 0 is OFF, 1 is ON and any
 * other code is UNKNOWN; in the other direction, UNKNOWN and any other mode map to -1.
 */
package camera.ptpclient;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.SilentMode;

public class SilentModeConverter {
    public static SilentMode toMode(byte code) {
        switch (code) {
            case 0:
                return SilentMode.OFF;
            case 1:
                return SilentMode.ON;
            default:
                return SilentMode.UNKNOWN;
        }
    }

    /**
     * A null mode makes the switch throw NullPointerException.
     */
    public static byte toCode(SilentMode mode) {
        switch (mode) {
            case OFF:
                return 0;
            case ON:
                return 1;
            default:
                return -1;
        }
    }
}
