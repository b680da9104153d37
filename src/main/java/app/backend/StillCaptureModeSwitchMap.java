/*
 * Builds two ordinal-indexed lookup tables that give still-capture modes small case numbers, one
 * for StillCaptureModeQuick and one for StillCaptureMode, filled when the class loads. Each table
 * has one slot per enum constant, and slots not listed stay 0. Each assignment sits in its own
 * try, so a constant missing from the enum at run time leaves its slot at 0 without stopping the
 * rest.
 */
package app.backend;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.StillCaptureMode;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.StillCaptureModeQuick;

public abstract class StillCaptureModeSwitchMap {
    /**
     * Quick modes are numbered 1 to 7 in listing order. HIGH_SPEED_CONTINUOUS_SHOOTING is 1, the
     * three HIGH_SPEED_FRAME_CAPTURE variants are 3 to 5, and SELF_TIMER_SHOOTING is 7.
     */
    public static final int[] $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$StillCaptureModeQuick = new int[StillCaptureModeQuick.values().length];
    public static final int[] $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$StillCaptureMode;

    static {
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$StillCaptureModeQuick[StillCaptureModeQuick.HIGH_SPEED_CONTINUOUS_SHOOTING.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$StillCaptureModeQuick[StillCaptureModeQuick.LOW_SPEED_CONTINUOUS_SHOOTING.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$StillCaptureModeQuick[StillCaptureModeQuick.HIGH_SPEED_FRAME_CAPTURE_C30.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$StillCaptureModeQuick[StillCaptureModeQuick.HIGH_SPEED_FRAME_CAPTURE_C60.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$StillCaptureModeQuick[StillCaptureModeQuick.HIGH_SPEED_FRAME_CAPTURE_C120.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$StillCaptureModeQuick[StillCaptureModeQuick.SINGLE_FRAME_SHOOTING.ordinal()] = 6;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$StillCaptureModeQuick[StillCaptureModeQuick.SELF_TIMER_SHOOTING.ordinal()] = 7;
        } catch (NoSuchFieldError unused) {
        }
        // These numbers are independent of the quick table. SINGLE_FRAME_SHOOTING is 3 here but 6
        // there, SELF_TIMER_SHOOTING is 5 against 7, and SET_QUICK_POSITION (4) has no quick
        // counterpart. A number from one table therefore cannot be read against the other.
        $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$StillCaptureMode = new int[StillCaptureMode.values().length];
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$StillCaptureMode[StillCaptureMode.HIGH_SPEED_CONTINUOUS_SHOOTING.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$StillCaptureMode[StillCaptureMode.LOW_SPEED_CONTINUOUS_SHOOTING.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$StillCaptureMode[StillCaptureMode.SINGLE_FRAME_SHOOTING.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$StillCaptureMode[StillCaptureMode.SET_QUICK_POSITION.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$StillCaptureMode[StillCaptureMode.SELF_TIMER_SHOOTING.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
    }
}
