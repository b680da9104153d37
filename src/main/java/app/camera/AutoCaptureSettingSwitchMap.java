/*
 * Fills, once during class initialization, an int table indexed by a setting type's ordinal. Each
 * slot holds that constant's position in the listed order, 1 through 15, and unlisted constants
 * hold 0, which matches none of those numbers. A switch reads the table at the enum value's
 * ordinal and branches on the result.
 */
package app.camera;

import com.belvelia.sage.backend.data.entities.autocapture.AutoCaptureSettingType;

/**
 * Ordinal lookup table for switches over {@link AutoCaptureSettingType}; constants missing at runtime are skipped.
 */
public abstract class AutoCaptureSettingSwitchMap {
    public static final int[] $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$AutoCaptureSettingType;

    static {
        // The length comes from values() at runtime, so every ordinal of the enum as loaded is in
        // range.
        int[] settingTypes = new int[AutoCaptureSettingType.values().length];
        try {
            // Each assignment has its own try, so an absent constant leaves only its own slot at 0
            // and the later assignments still run.
            settingTypes[AutoCaptureSettingType.ALL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            settingTypes[AutoCaptureSettingType.CAPTURE_AREA_DRAW_INFO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            settingTypes[AutoCaptureSettingType.CAPTURE_AREA.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            settingTypes[AutoCaptureSettingType.CAPTURE_CRITERIA.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            settingTypes[AutoCaptureSettingType.MOTION_SPEED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            settingTypes[AutoCaptureSettingType.MOTION_SUBJECT_SIZE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            settingTypes[AutoCaptureSettingType.MOTION_DIRECTION.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            settingTypes[AutoCaptureSettingType.SUBJECT_DETECTION_SIZE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            settingTypes[AutoCaptureSettingType.SUBJECT_DETECTION_TYPE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            settingTypes[AutoCaptureSettingType.FOCUS_NEAR.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            settingTypes[AutoCaptureSettingType.FOCUS_FAR.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            settingTypes[AutoCaptureSettingType.FOCUS_RANGE.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            settingTypes[AutoCaptureSettingType.RECORDING_TIME.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            settingTypes[AutoCaptureSettingType.WAIT_AFTER_SHOOTING_TIME.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            // SELECT_USER_PRESET is 15 here but 2 in the subset table, so the numbers of the two
            // tables must not be mixed.
            settingTypes[AutoCaptureSettingType.SELECT_USER_PRESET.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        // Assigned after all slots are filled, so readers never see a partial table.
        $SwitchMap$com$nikon$sage$backend$data$entities$autocapture$AutoCaptureSettingType = settingTypes;
    }
}
