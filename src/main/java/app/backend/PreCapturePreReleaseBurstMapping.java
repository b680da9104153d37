/*
 * Builds two lookup arrays, one per burst enum, that give same-named constants the same case
 * numbers: TIME_NON 1, TIME_3 2, TIME_5 3, TIME_10 4, UNKNOWN 5. A switch on either enum indexes
 * its own array with the constant's ordinal and branches on the number found. Both arrays are
 * filled in the static block below.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraPreCapturePreReleaseBurst;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.PreCapturePreReleaseBurst;

public abstract class PreCapturePreReleaseBurstMapping {

    public static final int[] $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraPreCapturePreReleaseBurst = new int[CameraPreCapturePreReleaseBurst.values().length];
    /**
     * This field is left unassigned at its declaration; the static block creates it after the
     * first array is filled.
     */
    public static final int[] $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$PreCapturePreReleaseBurst;

    static {
        // Each write is guarded alone, so a constant missing at run time raises NoSuchFieldError,
        // is skipped, and leaves its slot at 0.
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraPreCapturePreReleaseBurst[CameraPreCapturePreReleaseBurst.TIME_NON.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraPreCapturePreReleaseBurst[CameraPreCapturePreReleaseBurst.TIME_3.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraPreCapturePreReleaseBurst[CameraPreCapturePreReleaseBurst.TIME_5.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraPreCapturePreReleaseBurst[CameraPreCapturePreReleaseBurst.TIME_10.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraPreCapturePreReleaseBurst[CameraPreCapturePreReleaseBurst.UNKNOWN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        // Sized by the second enum's own constant count, which can differ from the first enum's,
        // because each array is indexed only by ordinals of its own enum.
        $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$PreCapturePreReleaseBurst = new int[PreCapturePreReleaseBurst.values().length];
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$PreCapturePreReleaseBurst[PreCapturePreReleaseBurst.TIME_NON.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$PreCapturePreReleaseBurst[PreCapturePreReleaseBurst.TIME_3.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$PreCapturePreReleaseBurst[PreCapturePreReleaseBurst.TIME_5.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$PreCapturePreReleaseBurst[PreCapturePreReleaseBurst.TIME_10.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$PreCapturePreReleaseBurst[PreCapturePreReleaseBurst.UNKNOWN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
