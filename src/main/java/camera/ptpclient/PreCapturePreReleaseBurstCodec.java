/*
 * Converts PreCapturePreReleaseBurst values to and from a byte that equals the number in the
 * constant's name. TIME_NON is 0x00, and TIME_3, TIME_5 and TIME_10 are 3, 5 and 0x0a (10).
 */
package camera.ptpclient;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.PreCapturePreReleaseBurst;

public class PreCapturePreReleaseBurstCodec {

    public static PreCapturePreReleaseBurst fromCode(byte value) {
        switch (value) {
            case (byte)0x00:
                return PreCapturePreReleaseBurst.TIME_NON;
            case (byte)0x03:
                return PreCapturePreReleaseBurst.TIME_3;
            case (byte)0x05:
                return PreCapturePreReleaseBurst.TIME_5;
            case (byte)0x0a:
                return PreCapturePreReleaseBurst.TIME_10;
            // Unlisted bytes such as 1, 2 or 4 decode to UNKNOWN rather than to the nearest time.
            default:
                return PreCapturePreReleaseBurst.UNKNOWN;
        }
    }

    public static byte toCode(PreCapturePreReleaseBurst preCapturePreReleaseBurst) {
        switch (preCapturePreReleaseBurst) {
            case TIME_NON:
                return (byte)0x00;
            case TIME_3:
                return (byte)0x03;
            case TIME_5:
                return (byte)0x05;
            case TIME_10:
                return (byte)0x0a;
        }

        // UNKNOWN and other unlisted constants encode to 0xFF, which fromCode maps back to
        // UNKNOWN.
        return (byte)0xFF;
    }
}
