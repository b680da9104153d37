/*
 * Builds, at class initialization, a table from a setting type's ordinal to a small case number:
 * ALL gives 1, SELECT_USER_PRESET 2, UNKNOWN 3, and every other constant 0.
 */
package app.camera;

import com.belvelia.sage.backend.data.entities.autocapture.AutoCaptureSettingType;

/**
 * Ordinal lookup table for switches over a subset of {@link AutoCaptureSettingType}; constants missing at
 * runtime are skipped.
 */
public abstract class AutoCaptureSettingSubsetSwitchMap {
    public static final int[] $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$AutoCaptureSettingType;

    static {
        // Sized by values().length, so any ordinal of the loaded enum indexes in range.
        int[] settingTypes = new int[AutoCaptureSettingType.values().length];
        try {
            settingTypes[AutoCaptureSettingType.ALL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            settingTypes[AutoCaptureSettingType.SELECT_USER_PRESET.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            settingTypes[AutoCaptureSettingType.UNKNOWN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // Published only after all three slots are set.
        $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$AutoCaptureSettingType = settingTypes;
    }
}
