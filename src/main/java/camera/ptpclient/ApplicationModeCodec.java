/*
 * Maps between ApplicationMode values and single-byte codes: 0 decodes to OFF, 1 to ON, and any
 * other byte to UNKNOWN.
 */
package camera.ptpclient;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.ApplicationMode;

public class ApplicationModeCodec {
    public static ApplicationMode toMode(byte b) {
        if (b != 0) {
            return b != 1 ? ApplicationMode.UNKNOWN : ApplicationMode.ON;
        }
        return ApplicationMode.OFF;
    }

    public static byte toCode(ApplicationMode applicationMode) {
        switch (applicationMode) {
            case OFF:
                return (byte) 0;
            case ON:
                return (byte) 1;
            // UNKNOWN and any other mode encode as -1, which toMode maps back to UNKNOWN.
            default:
                return (byte) -1;
        }
    }
}
