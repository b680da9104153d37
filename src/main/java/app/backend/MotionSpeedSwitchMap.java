/*
 * Holds two lookup tables, one per motion-speed enum, indexed by a constant's ordinal:
 * MOTION_SPEED_1 to MOTION_SPEED_5 map to 1 to 5, and any other slot stays 0. Both tables are
 * filled once in the static initializer when the class is first loaded, so code can switch on a
 * stable number that does not depend on the enums' declaration order.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.autocapture.MotionSpeed;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models.AutoCaptureMotionSpeed;

public abstract class MotionSpeedSwitchMap {
    /**
     * Sized from values().length, so it has one slot for each MotionSpeed constant present at run
     * time.
     */
    public static final int[] $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$MotionSpeed = new int[MotionSpeed.values().length];
    public static final int[] $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$autocapture$models$AutoCaptureMotionSpeed;

    static {
        // Each assignment sits in its own try, so a constant missing at run time
        // (NoSuchFieldError) only leaves its slot at 0 and the rest are still filled.
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$MotionSpeed[MotionSpeed.MOTION_SPEED_1.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$MotionSpeed[MotionSpeed.MOTION_SPEED_2.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$MotionSpeed[MotionSpeed.MOTION_SPEED_3.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$MotionSpeed[MotionSpeed.MOTION_SPEED_4.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$MotionSpeed[MotionSpeed.MOTION_SPEED_5.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        // The second table, for AutoCaptureMotionSpeed, is filled the same way with the same 1 to
        // 5 numbering.
        $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$autocapture$models$AutoCaptureMotionSpeed = new int[AutoCaptureMotionSpeed.values().length];
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$autocapture$models$AutoCaptureMotionSpeed[AutoCaptureMotionSpeed.MOTION_SPEED_1.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$autocapture$models$AutoCaptureMotionSpeed[AutoCaptureMotionSpeed.MOTION_SPEED_2.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$autocapture$models$AutoCaptureMotionSpeed[AutoCaptureMotionSpeed.MOTION_SPEED_3.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$autocapture$models$AutoCaptureMotionSpeed[AutoCaptureMotionSpeed.MOTION_SPEED_4.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$autocapture$models$AutoCaptureMotionSpeed[AutoCaptureMotionSpeed.MOTION_SPEED_5.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
