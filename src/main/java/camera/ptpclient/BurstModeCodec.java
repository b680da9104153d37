/*
 * Converts burst-mode enum values to one-byte codes and back, using the same four pairs in both
 * directions: TIME_1 0x0a, TIME_2 0x14, TIME_3 0x1e and TIME_MAX 0xff.
 */
package camera.ptpclient;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.PreCapturePostReleaseBurst;

public class BurstModeCodec {

    /**
     * Burstモードの種類を、コードに変換します
     *
     * @param burstModeType Burstモードの種類
     * @return コード
     */
    public static byte toCode(PreCapturePostReleaseBurst burstModeType) {

        // Any other constant maps to 0x00. A null argument makes the enum switch throw
        // NullPointerException.
        switch (burstModeType) {

            case TIME_1:
                return 0x0a;

            case TIME_2:
                return 0x14;

            case TIME_3:
                return 0x1e;

            case TIME_MAX:
                return (byte) 0xff;

            default:
                return 0x00;
        }
    }

    /**
     * コードを、Burstモードの種類に変換します
     *
     * @param code コード
     * @return Burstモードの種類
     */
    public static PreCapturePostReleaseBurst toBurstMode(byte code) {
        switch (code) {
            case 0x0a:
                return PreCapturePostReleaseBurst.TIME_1;

            case 0x14:
                return PreCapturePostReleaseBurst.TIME_2;

            case 0x1e:
                return PreCapturePostReleaseBurst.TIME_3;

            // The cast is needed because byte is signed: 0xff is -1 as a byte, so a plain int
            // literal 0xff would never match.
            case (byte) 0xff:
                return PreCapturePostReleaseBurst.TIME_MAX;

            default:
                // Every code outside the four pairs, 0x00 included, decodes to UNKNOWN.
                return PreCapturePostReleaseBurst.UNKNOWN;
        }
    }
}
