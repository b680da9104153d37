/*
 * A lookup table from each CameraMfDriveType ordinal to a case number: INFINITE_TO_NEAR gives 1,
 * NEAR_TO_INFINITE gives 2 and UNKNOWN gives 3.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraMfDriveType;

public abstract class MfDriveTypeSwitchMap {
    /**
     * The array is sized from values() when the class loads, so any other constant keeps the
     * default 0.
     */
    public static final int[] $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraMfDriveType = new int[CameraMfDriveType.values().length];

    static {
        // NoSuchFieldError is swallowed, so a constant missing at run time leaves its slot at 0
        // instead of failing class initialisation.
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraMfDriveType[CameraMfDriveType.INFINITE_TO_NEAR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraMfDriveType[CameraMfDriveType.NEAR_TO_INFINITE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraMfDriveType[CameraMfDriveType.UNKNOWN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
