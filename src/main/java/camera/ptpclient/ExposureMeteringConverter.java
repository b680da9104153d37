/*
 * Converts between ExposureMeteringMode values and short codes. Codes 2, 3, 4 and -32752 map to
 * CENTER, MULTI, SPOT and HIGHLIGHT in both directions. Any other code decodes to UNKNOWN.
 */
package camera.ptpclient;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.ExposureMeteringMode;

public class ExposureMeteringConverter {
    public static ExposureMeteringMode fromCode(short s) {
        // Checked in order, so a code matches at most one branch. A value such as 5 falls through
        // to UNKNOWN.
        if (s == -32752) {
            return ExposureMeteringMode.HIGHLIGHT;
        }
        if (s == 2) {
            return ExposureMeteringMode.CENTER;
        }
        if (s == 3) {
            return ExposureMeteringMode.MULTI;
        }
        if (s == 4) {
            return ExposureMeteringMode.SPOT;
        }
        return ExposureMeteringMode.UNKNOWN;
    }

    public static short toCode(ExposureMeteringMode exposureMeteringMode) {
        switch (exposureMeteringMode) {
            case CENTER:
                return (short) 2;
            case MULTI:
                return (short) 3;
            case SPOT:
                return (short) 4;
            case HIGHLIGHT:
                return (short) -32752;
            // UNKNOWN and any unlisted mode encode as -1, which fromCode turns back into UNKNOWN.
            default:
                return (short) -1;
        }
    }
}
