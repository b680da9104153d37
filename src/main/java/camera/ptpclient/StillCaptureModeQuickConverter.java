/*
 * Uses the same scheme as StillCaptureModeConverter for the quick mode set, which shares the first
 * five codes, adds four high speed frame capture modes and has no silent modes. toCode and
 * toStillCaptureModeQuick use the same table, so every known mode round-trips.
 */
package camera.ptpclient;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.StillCaptureModeQuick;

public class StillCaptureModeQuickConverter {
    /**
     * バイト値を静止画撮影モードに変換する。
     */
    public static StillCaptureModeQuick toStillCaptureModeQuick(short value) {
        switch (value) {
            case 0x0001:
                return StillCaptureModeQuick.SINGLE_FRAME_SHOOTING;
            case 0x0002:
                return StillCaptureModeQuick.HIGH_SPEED_CONTINUOUS_SHOOTING;
            case -0x7ff0:
                return StillCaptureModeQuick.LOW_SPEED_CONTINUOUS_SHOOTING;
            case -0x7fef:
                return StillCaptureModeQuick.SELF_TIMER_SHOOTING;
            case -0x7fee:
                return StillCaptureModeQuick.MIRROR_UP_SHOOTING;
            // As 16-bit values these four codes are 0x810F, 0x811E, 0x813C and 0x8178, written
            // negative because the high bit is set.
            case -0x7ef1:
                return StillCaptureModeQuick.HIGH_SPEED_FRAME_CAPTURE_C15;
            case -0x7ee2:
                return StillCaptureModeQuick.HIGH_SPEED_FRAME_CAPTURE_C30;
            case -0x7ec4:
                return StillCaptureModeQuick.HIGH_SPEED_FRAME_CAPTURE_C60;
            case -0x7e88:
                return StillCaptureModeQuick.HIGH_SPEED_FRAME_CAPTURE_C120;
            // Unlisted codes, including -1, decode to UNKNOWN.
            default:
                return StillCaptureModeQuick.UNKNOWN;
        }
    }

    /**
     * 静止画撮影モードをバイト値に変換する。
     */
    public static short toCode(StillCaptureModeQuick mode) {
        short value;

        // Cases are listed in a different order from the decoder but give the same codes.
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
            case HIGH_SPEED_FRAME_CAPTURE_C15:
                value = -0x7ef1;
                break;
            case HIGH_SPEED_FRAME_CAPTURE_C30:
                value = -0x7ee2;
                break;
            case HIGH_SPEED_FRAME_CAPTURE_C60:
                value = -0x7ec4;
                break;
            case HIGH_SPEED_FRAME_CAPTURE_C120:
                value = -0x7e88;
                break;
            case MIRROR_UP_SHOOTING:
                value = -0x7fee;
                break;
            // UNKNOWN or any other value becomes -1 (0xFFFF); a null mode throws
            // NullPointerException at the switch.
            default:
                value = -0x0001;
                break;
        }
        return value;
    }
}
