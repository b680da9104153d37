/*
 * Converts 16-bit control codes to WideAreaAFC2 constants and back through two switch tables
 * holding the same twenty pairs. Each code's high byte and low byte repeat the two numbers in the
 * constant's name: 0x130B has bytes 19 and 11 and pairs with SIZE_19_11. The high bytes come from
 * 1, 5, 9, 13 and 19, and the low bytes from 1, 3, 7 and 11. A code with no match becomes UNKNOWN,
 * and a constant with no match becomes 0x0000. Because fromCode maps 0x0000 to UNKNOWN, converting
 * any listed constant to a code and back returns the same constant.
 */
package camera.ptpclient;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.WideAreaAFC2;

/**
 * Maps control codes to WideAreaAFC2 values and back.
 */
public class WideAreaAfc2Mapper {
    /**
     * Codes not in the table, for example 0x0105 or any negative short, fall to the default and
     * give UNKNOWN without an exception.
     */
    public static WideAreaAFC2 fromCode(short controlCode) {
        switch (controlCode) {
            case 0x0101:
                return WideAreaAFC2.SIZE_1_1;
            case 0x0103:
                return WideAreaAFC2.SIZE_1_3;
            case 0x0107:
                return WideAreaAFC2.SIZE_1_7;
            case 0x010B:
                return WideAreaAFC2.SIZE_1_11;
            case 0x0501:
                return WideAreaAFC2.SIZE_5_1;
            case 0x0503:
                return WideAreaAFC2.SIZE_5_3;
            case 0x0507:
                return WideAreaAFC2.SIZE_5_7;
            case 0x050B:
                return WideAreaAFC2.SIZE_5_11;
            case 0x0901:
                return WideAreaAFC2.SIZE_9_1;
            case 0x0903:
                return WideAreaAFC2.SIZE_9_3;
            case 0x0907:
                return WideAreaAFC2.SIZE_9_7;
            case 0x090B:
                return WideAreaAFC2.SIZE_9_11;
            case 0x0D01:
                return WideAreaAFC2.SIZE_13_1;
            case 0x0D03:
                return WideAreaAFC2.SIZE_13_3;
            case 0x0D07:
                return WideAreaAFC2.SIZE_13_7;
            case 0x0D0B:
                return WideAreaAFC2.SIZE_13_11;
            case 0x1301:
                return WideAreaAFC2.SIZE_19_1;
            case 0x1303:
                return WideAreaAFC2.SIZE_19_3;
            case 0x1307:
                return WideAreaAFC2.SIZE_19_7;
            case 0x130B:
                return WideAreaAFC2.SIZE_19_11;
            default:
                return WideAreaAFC2.UNKNOWN;
        }
    }

    /**
     * Every constant missing from the cases, UNKNOWN among them, gives 0x0000. Passing null throws
     * NullPointerException, since the enum switch needs the ordinal.
     */
    public static short toCode(WideAreaAFC2 value) {
        switch (value) {
            case SIZE_1_1:
                return 0x0101;
            case SIZE_1_3:
                return 0x0103;
            case SIZE_1_7:
                return 0x0107;
            case SIZE_1_11:
                return 0x010B;
            case SIZE_5_1:
                return 0x0501;
            case SIZE_5_3:
                return 0x0503;
            case SIZE_5_7:
                return 0x0507;
            case SIZE_5_11:
                return 0x050B;
            case SIZE_9_1:
                return 0x0901;
            case SIZE_9_3:
                return 0x0903;
            case SIZE_9_7:
                return 0x0907;
            case SIZE_9_11:
                return 0x090B;
            case SIZE_13_1:
                return 0x0D01;
            case SIZE_13_3:
                return 0x0D03;
            case SIZE_13_7:
                return 0x0D07;
            case SIZE_13_11:
                return 0x0D0B;
            case SIZE_19_1:
                return 0x1301;
            case SIZE_19_3:
                return 0x1303;
            case SIZE_19_7:
                return 0x1307;
            case SIZE_19_11:
                return 0x130B;
            default:
                return 0x0000;
        }
    }
}
