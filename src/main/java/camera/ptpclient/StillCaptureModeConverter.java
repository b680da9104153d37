/*
 * Translates still capture modes to and from 16-bit codes; toCode and toStillCaptureMode use the
 * same table, so every known mode round-trips.
 */
package camera.ptpclient;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.StillCaptureMode;

public class StillCaptureModeConverter {
    /**
     * バイト値を静止画撮影モードに変換する。
     */
    public static StillCaptureMode toStillCaptureMode(short value) {
        switch (value) {
            case 0x0001:
                return StillCaptureMode.SINGLE_FRAME_SHOOTING;
            case 0x0002:
                return StillCaptureMode.HIGH_SPEED_CONTINUOUS_SHOOTING;
            // Negative literals are how codes with the high bit set are written as Java shorts:
            // -0x7ff0 is 0x8010, and likewise -0x7fef is 0x8011, -0x7fee 0x8012, -0x7fea 0x8016,
            // -0x7fe8 0x8018 and -0x7f00 0x8100.
            case -0x7ff0:
                return StillCaptureMode.LOW_SPEED_CONTINUOUS_SHOOTING;
            case -0x7fef:
                return StillCaptureMode.SELF_TIMER_SHOOTING;
            case -0x7fee:
                return StillCaptureMode.MIRROR_UP_SHOOTING;
            case -0x7fea:
                return StillCaptureMode.SILENT_SHOOTING;
            case -0x7fe8:
                return StillCaptureMode.SILENT_CONTINUOUS_SHOOTING;
            case -0x7f00:
                return StillCaptureMode.SET_QUICK_POSITION;
            // Any unlisted code, including -1, gives UNKNOWN.
            default:
                return StillCaptureMode.UNKNOWN;
        }
    }

    /**
     * 静止画撮影モードをバイト値に変換する。
     */
    public static short toCode(StillCaptureMode mode) {
        short value;

        switch (mode) {
            case SINGLE_FRAME_SHOOTING:
                value = 0x0001;
                break;
            case HIGH_SPEED_CONTINUOUS_SHOOTING:
                value = 0x0002;
                break;
            case LOW_SPEED_CONTINUOUS_SHOOTING:
                value = -0x7ff0;
                break;
            case SELF_TIMER_SHOOTING:
                value = -0x7fef;
                break;
            case MIRROR_UP_SHOOTING:
                value = -0x7fee;
                break;
            case SILENT_SHOOTING:
                value = -0x7fea;
                break;
            case SILENT_CONTINUOUS_SHOOTING:
                value = -0x7fe8;
                break;
            case SET_QUICK_POSITION:
                value = -0x7f00;
                break;
            // UNKNOWN becomes -1 (0xFFFF), which no decoder case matches, so it decodes back to
            // UNKNOWN; a null mode throws NullPointerException at the switch.
            default:
                value = -0x0001;
                break;
        }
        return value;
    }
}
