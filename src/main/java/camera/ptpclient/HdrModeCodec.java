package camera.ptpclient;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.HdrMode;

/**
 * Reads the HDR mode byte; the client names no mode, so every value reads as UNKNOWN.
 */
public class HdrModeCodec {

    public static HdrMode decode(byte code) {
        switch (code) {
            default:
                return HdrMode.UNKNOWN;
        }
    }
}
