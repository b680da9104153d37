/*
 * Holds two lookup tables, indexed by enum ordinal, that give each of five motion subject size
 * constants a fixed number from 1 to 5. One table is for the entity enum MotionSubjectSize and one
 * is for AutoCaptureMotionSubjectSize. Code can switch on the looked-up number instead of on the
 * constant itself. Both tables are filled once, in the static initializer, when the class loads.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.autocapture.MotionSubjectSize;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models.AutoCaptureMotionSubjectSize;

public abstract class MotionSubjectSizeSwitchMap {
    /**
     * The table is sized to the full values() length, so a constant without an entry keeps the
     * default 0, which matches none of the numbered cases.
     */
    public static final int[] $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$MotionSubjectSize = new int[MotionSubjectSize.values().length];
    public static final int[] $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$autocapture$models$AutoCaptureMotionSubjectSize;

    static {
        // Each entry sits in its own try. If a constant is absent from the enum at run time, the
        // NoSuchFieldError is swallowed and only that slot stays 0. For example, without
        // MOTION_SUBJECT_SIZE_3 the other four constants would still get 1, 2, 4 and 5.
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$MotionSubjectSize[MotionSubjectSize.MOTION_SUBJECT_SIZE_1.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$MotionSubjectSize[MotionSubjectSize.MOTION_SUBJECT_SIZE_2.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$MotionSubjectSize[MotionSubjectSize.MOTION_SUBJECT_SIZE_3.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$MotionSubjectSize[MotionSubjectSize.MOTION_SUBJECT_SIZE_4.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$MotionSubjectSize[MotionSubjectSize.MOTION_SUBJECT_SIZE_5.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        // The second table uses the same numbering for same-named constants, so
        // MOTION_SUBJECT_SIZE_4 maps to 4 in both enums.
        $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$autocapture$models$AutoCaptureMotionSubjectSize = new int[AutoCaptureMotionSubjectSize.values().length];
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$autocapture$models$AutoCaptureMotionSubjectSize[AutoCaptureMotionSubjectSize.MOTION_SUBJECT_SIZE_1.ordinal()] = 1;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$autocapture$models$AutoCaptureMotionSubjectSize[AutoCaptureMotionSubjectSize.MOTION_SUBJECT_SIZE_2.ordinal()] = 2;
        } catch (NoSuchFieldError unused7) {
        }
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$autocapture$models$AutoCaptureMotionSubjectSize[AutoCaptureMotionSubjectSize.MOTION_SUBJECT_SIZE_3.ordinal()] = 3;
        } catch (NoSuchFieldError unused8) {
        }
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$autocapture$models$AutoCaptureMotionSubjectSize[AutoCaptureMotionSubjectSize.MOTION_SUBJECT_SIZE_4.ordinal()] = 4;
        } catch (NoSuchFieldError unused9) {
        }
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$autocapture$models$AutoCaptureMotionSubjectSize[AutoCaptureMotionSubjectSize.MOTION_SUBJECT_SIZE_5.ordinal()] = 5;
        } catch (NoSuchFieldError unused10) {
        }
    }
}
