/*
 * Converts between the seven Active D-Lighting codes 0 to 6 and ActiveDLighting. fromCode and
 * toActiveDLighting hold the same table, so either one reads a code the same way. toCode is the
 * reverse table, so a known value taken through toCode and then fromCode comes back unchanged.
 */
package camera.ptpclient;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.ActiveDLighting;

/**
 * Maps the Active D-Lighting property codes to ActiveDLighting and back; other codes read as UNKNOWN.
 */
public class ActiveDLightingConverter {

    /**
     * Any code outside 0 to 6, negatives included, falls to UNKNOWN.
     */
    public static ActiveDLighting fromCode(short code) {
        switch (code) {
            case (short) 0x0000:
                return ActiveDLighting.STRENGTHENING;
            case (short) 0x0001:
                return ActiveDLighting.STANDARD;
            case (short) 0x0002:
                return ActiveDLighting.WEAKENING;
            case (short) 0x0003:
                return ActiveDLighting.NOT;
            case (short) 0x0004:
                return ActiveDLighting.STRONGER1;
            case (short) 0x0005:
                return ActiveDLighting.AUTO;
            case (short) 0x0006:
                return ActiveDLighting.STRONGER2;
            default:
                return ActiveDLighting.UNKNOWN;
        }
    }

    /**
     * This is the same mapping as fromCode, case by case; a change to one table must be made in
     * both so they keep agreeing.
     */
    public static ActiveDLighting toActiveDLighting(short code) {
        switch (code) {
            case (short) 0x0000:
                return ActiveDLighting.STRENGTHENING;
            case (short) 0x0001:
                return ActiveDLighting.STANDARD;
            case (short) 0x0002:
                return ActiveDLighting.WEAKENING;
            case (short) 0x0003:
                return ActiveDLighting.NOT;
            case (short) 0x0004:
                return ActiveDLighting.STRONGER1;
            case (short) 0x0005:
                return ActiveDLighting.AUTO;
            case (short) 0x0006:
                return ActiveDLighting.STRONGER2;
            default:
                return ActiveDLighting.UNKNOWN;
        }
    }

    /**
     * A null value makes the switch throw NullPointerException. Example: AUTO gives 5, and
     * fromCode(5) gives AUTO back.
     */
    public static short toCode(ActiveDLighting value) {
        switch (value) {
            case STRENGTHENING:
                return (short) 0x0000;
            case STANDARD:
                return (short) 0x0001;
            case WEAKENING:
                return (short) 0x0002;
            case NOT:
                return (short) 0x0003;
            case STRONGER1:
                return (short) 0x0004;
            case AUTO:
                return (short) 0x0005;
            case STRONGER2:
                return (short) 0x0006;
            default:
                // UNKNOWN gives 0x00FF, which fromCode reads back as UNKNOWN because 255 is
                // outside 0 to 6.
                return (short) 0x00FF;
        }
    }
}
