/*
 * Builds a lookup table from each AutoCaptureRecordingTime constant's ordinal to a fixed case
 * number, 1 for NON up to 14 for UNKNOWN, so code can branch on the table value instead of on the
 * ordinal itself. The static initializer fills the table once, when the class is first loaded.
 */
package app.backend;

import com.belvelia.snapbridge.cmru.ptpclient.actions.autocapture.models.AutoCaptureRecordingTime;

public abstract class AutoCaptureRecordingTimeSwitchMap {
    /**
     * Sized by the enum's constant count at load time and indexed by ordinal. Every slot starts at
     * 0, and 0 means no case number was assigned, so a lookup of such a constant matches no
     * numbered case.
     */
    public static final int[] $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$autocapture$models$AutoCaptureRecordingTime = new int[AutoCaptureRecordingTime.values().length];

    static {
        // Each assignment sits in its own try. A constant missing from the enum at run time then
        // throws NoSuchFieldError for that line only: its slot stays 0 and the later constants are
        // still filled.
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$autocapture$models$AutoCaptureRecordingTime[AutoCaptureRecordingTime.NON.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$autocapture$models$AutoCaptureRecordingTime[AutoCaptureRecordingTime.SEC_1.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$autocapture$models$AutoCaptureRecordingTime[AutoCaptureRecordingTime.SEC_2.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$autocapture$models$AutoCaptureRecordingTime[AutoCaptureRecordingTime.SEC_3.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            // Example: SEC_5 receives 5 in the slot at its ordinal, whatever that ordinal is, so a
            // branch on case 5 reaches it even if the enum's constants are declared in another
            // order.
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$autocapture$models$AutoCaptureRecordingTime[AutoCaptureRecordingTime.SEC_5.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$autocapture$models$AutoCaptureRecordingTime[AutoCaptureRecordingTime.SEC_10.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$autocapture$models$AutoCaptureRecordingTime[AutoCaptureRecordingTime.SEC_20.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$autocapture$models$AutoCaptureRecordingTime[AutoCaptureRecordingTime.SEC_30.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$autocapture$models$AutoCaptureRecordingTime[AutoCaptureRecordingTime.MIN_1.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$autocapture$models$AutoCaptureRecordingTime[AutoCaptureRecordingTime.MIN_3.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$autocapture$models$AutoCaptureRecordingTime[AutoCaptureRecordingTime.MIN_5.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$autocapture$models$AutoCaptureRecordingTime[AutoCaptureRecordingTime.MIN_10.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$autocapture$models$AutoCaptureRecordingTime[AutoCaptureRecordingTime.MIN_30.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            // UNKNOWN gets the highest number, 14. A constant present in the enum but not named
            // here keeps 0.
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$autocapture$models$AutoCaptureRecordingTime[AutoCaptureRecordingTime.UNKNOWN.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
    }
}
