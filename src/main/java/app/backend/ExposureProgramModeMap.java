/*
 * Gives each CameraExposureProgramMode ordinal a small case number: MANUAL is 1,
 * SHUTTER_PRIORITY_AUTO is 2, and every other mode stays 0.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraExposureProgramMode;

// Ordinal lookup table for switches over CameraExposureProgramMode.
public abstract class ExposureProgramModeMap {
    public static final int[] $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraExposureProgramMode = new int[CameraExposureProgramMode.values().length];

    static {
        // NoSuchFieldError is swallowed, so a constant missing at run time leaves its slot at 0
        // instead of failing class setup.
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraExposureProgramMode[CameraExposureProgramMode.MANUAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraExposureProgramMode[CameraExposureProgramMode.SHUTTER_PRIORITY_AUTO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
