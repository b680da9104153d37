/*
 * Converts between exposure program codes and ProgramMode in both directions; the two switches
 * mirror each other, so a mode written with toCode reads back the same through fromCode.
 */
package camera.ptpclient;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.ProgramMode;

/**
 * Maps the exposure program mode property (0x500E) codes to ProgramMode and back; other codes read as UNKNOWN.
 */
public class ProgramModeCodec {

    public static ProgramMode fromCode(short code) {
        switch (code) {
            case (short) 0x0001:
                return ProgramMode.M;
            case (short) 0x0002:
                return ProgramMode.P;
            case (short) 0x0003:
                return ProgramMode.A;
            case (short) 0x0004:
                return ProgramMode.S;
            // 0x8010 is above Short.MAX_VALUE, hence the cast; as a short it is negative, and a
            // code from the camera matches it only when compared as a short.
            case (short) 0x8010:
                return ProgramMode.AUTO;
            default:
                return ProgramMode.UNKNOWN;
        }
    }

    public static short toCode(ProgramMode value) {
        switch (value) {
            case M:
                return (short) 0x0001;
            case P:
                return (short) 0x0002;
            case A:
                return (short) 0x0003;
            case S:
                return (short) 0x0004;
            case AUTO:
                return (short) 0x8010;
            // UNKNOWN and any unlisted mode become 0x0000, which fromCode turns back into UNKNOWN.
            default:
                return (short) 0x0000;
        }
    }
}
