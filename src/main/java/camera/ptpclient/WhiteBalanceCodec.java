/*
 * Converts between white balance codes and WhiteBalance values. fromCode and decode are identical
 * table lookups, and toCode runs the same ten pairs the other way. Unknown codes read as UNKNOWN.
 * UNKNOWN writes as 0, which reads back as UNKNOWN because 0 is not in the table.
 */
package camera.ptpclient;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.WhiteBalance;

/**
 * Maps the white balance property (0x5005) codes to WhiteBalance and back; other codes read as UNKNOWN.
 */
public class WhiteBalanceCodec {

    /**
     * Codes above 0x7FFF need the (short) cast because the literal is an int. For example, 0x8010
     * is -32752 as a short, and a camera value with that bit pattern gives CLOUDY.
     */
    public static WhiteBalance fromCode(short code) {
        switch (code) {
            case (short) 0x0002:
                return WhiteBalance.AUTO;
            case (short) 0x0004:
                return WhiteBalance.FINE;
            case (short) 0x0005:
                return WhiteBalance.FLUORESCENT_LAMP;
            case (short) 0x0006:
                return WhiteBalance.LIGHT_BULB;
            case (short) 0x0007:
                return WhiteBalance.FLASH;
            case (short) 0x8010:
                return WhiteBalance.CLOUDY;
            case (short) 0x8011:
                return WhiteBalance.SHADE;
            case (short) 0x8012:
                return WhiteBalance.COLOR_TEMPERATURE_SETTING;
            case (short) 0x8013:
                return WhiteBalance.PRESET_MANUAL;
            case (short) 0x8016:
                return WhiteBalance.NATURAL_AUTO_FLASH;
            default:
                return WhiteBalance.UNKNOWN;
        }
    }

    /**
     * Same table and same results as fromCode; a change to one has to go to the other, or the two
     * readers disagree.
     */
    public static WhiteBalance decode(short code) {
        switch (code) {
            case (short) 0x0002:
                return WhiteBalance.AUTO;
            case (short) 0x0004:
                return WhiteBalance.FINE;
            case (short) 0x0005:
                return WhiteBalance.FLUORESCENT_LAMP;
            case (short) 0x0006:
                return WhiteBalance.LIGHT_BULB;
            case (short) 0x0007:
                return WhiteBalance.FLASH;
            case (short) 0x8010:
                return WhiteBalance.CLOUDY;
            case (short) 0x8011:
                return WhiteBalance.SHADE;
            case (short) 0x8012:
                return WhiteBalance.COLOR_TEMPERATURE_SETTING;
            case (short) 0x8013:
                return WhiteBalance.PRESET_MANUAL;
            case (short) 0x8016:
                return WhiteBalance.NATURAL_AUTO_FLASH;
            default:
                return WhiteBalance.UNKNOWN;
        }
    }

    /**
     * Inverse of fromCode for the ten named values, so toCode(SHADE) is 0x8011 and
     * fromCode(0x8011) is SHADE. A null argument throws NullPointerException when the switch reads
     * it.
     */
    public static short toCode(WhiteBalance value) {
        switch (value) {
            case AUTO:
                return (short) 0x0002;
            case FINE:
                return (short) 0x0004;
            case FLUORESCENT_LAMP:
                return (short) 0x0005;
            case LIGHT_BULB:
                return (short) 0x0006;
            case FLASH:
                return (short) 0x0007;
            case CLOUDY:
                return (short) 0x8010;
            case SHADE:
                return (short) 0x8011;
            case COLOR_TEMPERATURE_SETTING:
                return (short) 0x8012;
            case PRESET_MANUAL:
                return (short) 0x8013;
            case NATURAL_AUTO_FLASH:
                return (short) 0x8016;
            // UNKNOWN and any value not listed yield 0x0000, which fromCode does not know, so it
            // decodes back to UNKNOWN.
            default:
                return (short) 0x0000;
        }
    }
}
