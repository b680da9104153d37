package camera.ptpclient;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.SubSlotSaveMode;

/**
 * Reads the second slot function byte; the client names no mode, so every value reads as UNKNOWN.
 */
public class SubSlotSaveModeCodec {

    public static SubSlotSaveMode decode(byte code) {
        switch (code) {
            default:
                return SubSlotSaveMode.UNKNOWN;
        }
    }
}
