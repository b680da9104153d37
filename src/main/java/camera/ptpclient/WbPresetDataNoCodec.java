/*
 * Maps WbPresetDataNo values D1 to D6 onto byte codes 1 to 6, where each code equals the digit in
 * the constant's name, and converts them back.
 */
package camera.ptpclient;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.WbPresetDataNo;

public class WbPresetDataNoCodec {

    public static WbPresetDataNo fromCode(byte value) {
        // 0x00 has no preset. It decodes to UNKNOWN, as does any byte above 0x06 or any negative
        // byte.
        switch (value) {
            case 0x01:
                return WbPresetDataNo.D1;
            case 0x02:
                return WbPresetDataNo.D2;
            case 0x03:
                return WbPresetDataNo.D3;
            case 0x04:
                return WbPresetDataNo.D4;
            case 0x05:
                return WbPresetDataNo.D5;
            case 0x06:
                return WbPresetDataNo.D6;
            default:
                return WbPresetDataNo.UNKNOWN;
        }
    }

    public static byte toCode(WbPresetDataNo wbPresetDataNo) {
        switch (wbPresetDataNo) {
            case D1:
                return (byte)0x01;
            case D2:
                return (byte)0x02;
            case D3:
                return (byte)0x03;
            case D4:
                return (byte)0x04;
            case D5:
                return (byte)0x05;
            case D6:
                return (byte)0x06;
        }
        // Unlisted constants such as UNKNOWN encode to 0xFF, which fromCode does not match and so
        // returns as UNKNOWN.
        return (byte)0xFF;
    }
}
