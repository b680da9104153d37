/*
 * Holds a static table from each AutoCaptureWaitAfterShootingTime constant's ordinal to a small
 * case number, 1 through 13, filled in the listed order.
 */
package app.backend;

import com.belvelia.snapbridge.cmru.ptpclient.actions.autocapture.models.AutoCaptureWaitAfterShootingTime;

// Ordinal lookup table for switches over AutoCaptureWaitAfterShootingTime
public abstract class AutoCaptureWaitTimeSwitchMap {
    /**
     * Sized to the enum's constant count at class load and indexed by ordinal. A slot left at 0
     * means that constant got no case number here.
     */
    public static final int[] $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$autocapture$models$AutoCaptureWaitAfterShootingTime = new int[AutoCaptureWaitAfterShootingTime.values().length];

    static {
        // Each store has its own try, so a NoSuchFieldError for one missing constant leaves the
        // other slots filled. The missing one stays 0.
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$autocapture$models$AutoCaptureWaitAfterShootingTime[AutoCaptureWaitAfterShootingTime.SEC_0.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$autocapture$models$AutoCaptureWaitAfterShootingTime[AutoCaptureWaitAfterShootingTime.SEC_1.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$autocapture$models$AutoCaptureWaitAfterShootingTime[AutoCaptureWaitAfterShootingTime.SEC_2.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$autocapture$models$AutoCaptureWaitAfterShootingTime[AutoCaptureWaitAfterShootingTime.SEC_3.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            // Case numbers count positions in this list, not seconds. SEC_5 gets 5 because it is
            // fifth, and SEC_10 below gets 6.
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$autocapture$models$AutoCaptureWaitAfterShootingTime[AutoCaptureWaitAfterShootingTime.SEC_5.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$autocapture$models$AutoCaptureWaitAfterShootingTime[AutoCaptureWaitAfterShootingTime.SEC_10.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$autocapture$models$AutoCaptureWaitAfterShootingTime[AutoCaptureWaitAfterShootingTime.SEC_20.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$autocapture$models$AutoCaptureWaitAfterShootingTime[AutoCaptureWaitAfterShootingTime.SEC_30.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            // The minute values continue the same count: MIN_1 is ninth, so it gets 9.
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$autocapture$models$AutoCaptureWaitAfterShootingTime[AutoCaptureWaitAfterShootingTime.MIN_1.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$autocapture$models$AutoCaptureWaitAfterShootingTime[AutoCaptureWaitAfterShootingTime.MIN_3.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$autocapture$models$AutoCaptureWaitAfterShootingTime[AutoCaptureWaitAfterShootingTime.MIN_5.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$autocapture$models$AutoCaptureWaitAfterShootingTime[AutoCaptureWaitAfterShootingTime.MIN_10.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            // Last of 13 entries. A constant added to the enum later keeps 0 in its slot.
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$autocapture$models$AutoCaptureWaitAfterShootingTime[AutoCaptureWaitAfterShootingTime.MIN_30.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }
    }
}
