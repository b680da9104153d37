/*
 * Builds a table that turns each CaptureAreaCrop constant into a case number from 1 to 5, indexed
 * by the constant's ordinal and filled once when the class loads.
 */
package app.backend;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.CaptureAreaCrop;

public abstract class CaptureAreaCropMapping {
    /**
     * Sized to the enum's constant count, so every ordinal is a valid index; a constant not listed
     * below reads as 0.
     */
    public static final int[] $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$CaptureAreaCrop = new int[CaptureAreaCrop.values().length];

    static {
        // Each fill is guarded on its own, so a constant the enum lacks at run time leaves its
        // slot at 0 while the others still fill; RANGE_DX, for example, gets 2.
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$CaptureAreaCrop[CaptureAreaCrop.RANGE_FX.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$CaptureAreaCrop[CaptureAreaCrop.RANGE_DX.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$CaptureAreaCrop[CaptureAreaCrop.RANGE_1_1.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$CaptureAreaCrop[CaptureAreaCrop.RANGE_16_9.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$CaptureAreaCrop[CaptureAreaCrop.UNKNOWN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
