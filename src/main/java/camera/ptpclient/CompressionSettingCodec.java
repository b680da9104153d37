/*
 * Maps CompressionSetting values to one-byte codes 0x00 to 0x0D and back, with one code per
 * setting, so fromCode(toCode(s)) returns s for each of the fourteen listed settings. Bytes
 * outside that range decode to UNKNOWN. Any setting without a case encodes to 0xFF.
 */
package camera.ptpclient;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.CompressionSetting;

public class CompressionSettingCodec {

    /**
     * In 0x00 to 0x05 and in 0x08 to 0x0D, the codes come in pairs, and the odd code is the STAR
     * variant of the even code before it. For example, 0x04 is JPEG_FINE and 0x05 is
     * JPEG_FINE_STAR. The codes 0x06 (TIFF) and 0x07 (RAW) stand alone.
     */
    public static CompressionSetting fromCode(byte value) {
        switch (value) {
            case (byte)0x0000:
                return CompressionSetting.JPEG_BASIC;
            case (byte)0x0001:
                return CompressionSetting.JPEG_BASIC_STAR;
            case (byte)0x0002:
                return CompressionSetting.JPEG_NORMAL;
            case (byte)0x0003:
                return CompressionSetting.JPEG_NORMAL_STAR;
            case (byte)0x0004:
                return CompressionSetting.JPEG_FINE;
            case (byte)0x0005:
                return CompressionSetting.JPEG_FINE_STAR;
            case (byte)0x0006:
                return CompressionSetting.TIFF;
            case (byte)0x0007:
                return CompressionSetting.RAW;
            case (byte)0x0008:
                return CompressionSetting.RAW_JPEG_BASIC;
            case (byte)0x0009:
                return CompressionSetting.RAW_JPEG_BASIC_STAR;
            case (byte)0x000A:
                return CompressionSetting.RAW_JPEG_NORMAL;
            case (byte)0x000B:
                return CompressionSetting.RAW_JPEG_NORMAL_STAR;
            case (byte)0x000C:
                return CompressionSetting.RAW_JPEG_FINE;
            case (byte)0x000D:
                return CompressionSetting.RAW_JPEG_FINE_STAR;
            // Any other byte, including negative ones such as 0xFF, maps to UNKNOWN instead of
            // throwing.
            default:
                return CompressionSetting.UNKNOWN;
        }
    }

    /**
     * A null argument throws NullPointerException, because a Java switch on an enum dereferences
     * its argument.
     */
    public static byte toCode(CompressionSetting compressionSetting) {
        switch (compressionSetting) {
            case JPEG_BASIC:
                return (byte)0x0000;
            case JPEG_BASIC_STAR:
                return (byte)0x0001;
            case JPEG_NORMAL:
                return (byte)0x0002;
            case JPEG_NORMAL_STAR:
                return (byte)0x0003;
            case JPEG_FINE:
                return (byte)0x0004;
            case JPEG_FINE_STAR:
                return (byte)0x0005;
            case TIFF:
                return (byte)0x0006;
            case RAW:
                return (byte)0x0007;
            case RAW_JPEG_BASIC:
                return (byte)0x0008;
            case RAW_JPEG_BASIC_STAR:
                return (byte)0x0009;
            case RAW_JPEG_NORMAL:
                return (byte)0x000A;
            case RAW_JPEG_NORMAL_STAR:
                return (byte)0x000B;
            case RAW_JPEG_FINE:
                return (byte)0x000C;
            case RAW_JPEG_FINE_STAR:
                return (byte)0x000D;

        }
        // Reached for UNKNOWN and for any other unlisted constant. 0xFF lies outside 0x00 to 0x0D,
        // so fromCode turns it back into UNKNOWN.
        return (byte)0xFF;
    }
}
