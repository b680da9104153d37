/*
 * Maps the live view AF-mode byte to AfModeAtLiveView with a fixed table; there is no reverse
 * mapping.
 */
package camera.ptpclient;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.AfModeAtLiveView;

/**
 * Reads the live view focus mode byte; other values read as UNKNOWN.
 */
public class AfModeAtLiveViewConverter {

    public static AfModeAtLiveView toAfModeAtLiveView(byte code) {
        switch (code) {
            case (byte) 0x00:
                return AfModeAtLiveView.AF_S;
            case (byte) 0x02:
                return AfModeAtLiveView.AF_F;
            case (byte) 0x03:
                return AfModeAtLiveView.MF_FIXED;
            case (byte) 0x04:
                return AfModeAtLiveView.MF_SELECTED;
            // Byte 0x01 has no entry, so it reads as UNKNOWN, like any byte other than 0, 2, 3 and
            // 4.
            default:
                return AfModeAtLiveView.UNKNOWN;
        }
    }
}
