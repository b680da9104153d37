/*
 * Builds two tables, one for each subject detection size enum, that turn a constant's ordinal into
 * a case number from 1 to 5. The static block fills both once when the class loads. Same-named
 * constants get the same number in either table, so SUBJECT_DETECTION_SIZE_3 reads as 3 from both.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.autocapture.SubjectDetectionSize;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models.AutoCaptureSubjectDetectionSize;

public abstract class SubjectDetectionSizeMapping {
    /**
     * Sized to SubjectDetectionSize's constant count; slots not assigned below stay 0.
     */
    public static final int[] $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$SubjectDetectionSize = new int[SubjectDetectionSize.values().length];
    /**
     * Declared without a value; because the field is final, the static block must assign it
     * exactly once before any read.
     */
    public static final int[] $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$autocapture$models$AutoCaptureSubjectDetectionSize;

    static {
        // Each fill has its own try, so a constant the enum lacks at run time leaves its slot at 0
        // while the rest still fill.
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$SubjectDetectionSize[SubjectDetectionSize.SUBJECT_DETECTION_SIZE_1.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$SubjectDetectionSize[SubjectDetectionSize.SUBJECT_DETECTION_SIZE_2.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$SubjectDetectionSize[SubjectDetectionSize.SUBJECT_DETECTION_SIZE_3.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$SubjectDetectionSize[SubjectDetectionSize.SUBJECT_DETECTION_SIZE_4.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$SubjectDetectionSize[SubjectDetectionSize.SUBJECT_DETECTION_SIZE_5.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        // The array is allocated before its own fills, since indexing it earlier would throw
        // NullPointerException; this allocation sits outside any try.
        $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$autocapture$models$AutoCaptureSubjectDetectionSize = new int[AutoCaptureSubjectDetectionSize.values().length];
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$autocapture$models$AutoCaptureSubjectDetectionSize[AutoCaptureSubjectDetectionSize.SUBJECT_DETECTION_SIZE_1.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$autocapture$models$AutoCaptureSubjectDetectionSize[AutoCaptureSubjectDetectionSize.SUBJECT_DETECTION_SIZE_2.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$autocapture$models$AutoCaptureSubjectDetectionSize[AutoCaptureSubjectDetectionSize.SUBJECT_DETECTION_SIZE_3.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$autocapture$models$AutoCaptureSubjectDetectionSize[AutoCaptureSubjectDetectionSize.SUBJECT_DETECTION_SIZE_4.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            // SUBJECT_DETECTION_SIZE_5 maps to 5 here as in the first table, so the two tables
            // agree for all five listed sizes.
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$autocapture$models$AutoCaptureSubjectDetectionSize[AutoCaptureSubjectDetectionSize.SUBJECT_DETECTION_SIZE_5.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
