/*
 * Maps WbFluorescentType to byte codes 0x03 to 0x05 and back. Other bytes decode to UNKNOWN, and
 * unlisted constants encode to 0xFF.
 */
package camera.ptpclient;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.WbFluorescentType;

public class WbFluorescentTypeCodec {
    public static WbFluorescentType fromCode(byte value) {
        // The range starts at 0x03, so 0x00 to 0x02 decode to UNKNOWN here. Those same bytes are
        // valid codes in WbAutoTypeCodec.
        switch(value) {
            case 0x03:
                return WbFluorescentType.WHITE;
            case 0x04:
                return WbFluorescentType.NEUTRAL_WHITE;
            case 0x05:
                return WbFluorescentType.DAYLIGHT;
            default:
                return WbFluorescentType.UNKNOWN;
        }
    }

    public static byte toCode(WbFluorescentType wbFluorescentType) {
        switch(wbFluorescentType) {
            case WHITE:
                return (byte)0x03;
            case NEUTRAL_WHITE:
                return (byte)0x04;
            case DAYLIGHT:
                return (byte)0x05;
        }
        return (byte)0xFF;
    }
}
