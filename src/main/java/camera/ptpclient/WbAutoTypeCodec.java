/*
 * Maps WbAutoType to byte codes 0x00 to 0x02 and back. Unlisted bytes decode to UNKNOWN, and
 * unlisted constants, including UNKNOWN, encode to 0xFF.
 */
package camera.ptpclient;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.WbAutoType;

public class WbAutoTypeCodec {
    public static WbAutoType fromCode(byte value) {
        switch(value) {
            case 0x00:
                return WbAutoType.ATMOSPHERE;
            case 0x01:
                return WbAutoType.LIGHT_BULB;
            case 0x02:
                return WbAutoType.WHITE;
            default:
                return WbAutoType.UNKNOWN;
        }
    }

    public static byte toCode(WbAutoType wbAutoType) {
        switch(wbAutoType) {
            case ATMOSPHERE:
                return (byte) 0x00;
            case LIGHT_BULB:
                return (byte) 0x01;
            case WHITE:
                return (byte) 0x02;
        }
        // 0xFF lies outside 0x00 to 0x02, so decoding it returns UNKNOWN again.
        return (byte) 0xFF;
    }
}
