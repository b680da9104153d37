package camera.ptpclient;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.PowerStatus;

/**
 * Reads the camera power state byte; other values read as UNKNOWN.
 */
public class PowerStatusCodec {

    public static PowerStatus decode(byte code) {
        switch (code) {
            case (byte) 0x00:
                return PowerStatus.OFF;
            case (byte) 0x01:
                return PowerStatus.ON;
            default:
                return PowerStatus.UNKNOWN;
        }
    }
}
