/*
 * Two lookup tables that turn enum ordinals into small case numbers, one indexed by
 * SubjectDetectionType and one by AutoCaptureSubjectDetectionType. Both give AUTO 1, ANIMAL 2,
 * PERSON 3, VEHICLE 4 and PLANE 5, so the same number denotes the like-named constant in either
 * enum, and constants not listed stay 0.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.autocapture.SubjectDetectionType;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models.AutoCaptureSubjectDetectionType;

public abstract class SubjectDetectionSwitchMap {
    /**
     * Sized from values() at class load, so the array has a slot for each constant present at run
     * time.
     */
    public static final int[] $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$SubjectDetectionType = new int[SubjectDetectionType.values().length];
    /**
     * Declared without an initializer and created in the static block once the first table is
     * filled.
     */
    public static final int[] $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$autocapture$models$AutoCaptureSubjectDetectionType;

    static {
        // Each assignment sits in its own try so a constant missing from the enum at run time
        // leaves its slot 0 instead of making class initialization fail with NoSuchFieldError.
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$SubjectDetectionType[SubjectDetectionType.AUTO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$SubjectDetectionType[SubjectDetectionType.ANIMAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$SubjectDetectionType[SubjectDetectionType.PERSON.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$SubjectDetectionType[SubjectDetectionType.VEHICLE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$SubjectDetectionType[SubjectDetectionType.PLANE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        // Same five constants and numbers as the first table, in the same order.
        $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$autocapture$models$AutoCaptureSubjectDetectionType = new int[AutoCaptureSubjectDetectionType.values().length];
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$autocapture$models$AutoCaptureSubjectDetectionType[AutoCaptureSubjectDetectionType.AUTO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$autocapture$models$AutoCaptureSubjectDetectionType[AutoCaptureSubjectDetectionType.ANIMAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$autocapture$models$AutoCaptureSubjectDetectionType[AutoCaptureSubjectDetectionType.PERSON.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$autocapture$models$AutoCaptureSubjectDetectionType[AutoCaptureSubjectDetectionType.VEHICLE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$autocapture$models$AutoCaptureSubjectDetectionType[AutoCaptureSubjectDetectionType.PLANE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
