/*
 * Builds two ordinal-to-case tables during class initialization: one for still-capture modes,
 * numbered 1 to 4, and one for camera setting items, numbered 1 to 29 in listing order. Each table
 * is an int array as long as its enum's values(), and it holds 0 for every constant not listed.
 * The capture-mode table is filled and assigned first, then the setting-item table. Both blocks
 * run once, on first use of this class.
 */
package app.camera;

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.entities.camera.CameraStillCaptureMode;

/**
 * Ordinal lookup tables for switches over {@link CameraStillCaptureMode} and {@link CameraSettingItemType};
 * constants missing at runtime are skipped.
 */
public abstract class CameraModeSwitchMaps {
    public static final int[] $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraStillCaptureMode;
    public static final int[] $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraSettingItemType;

    static {
        // Indexed by ordinal, not by list position. For example, if HIGH_SPEED_CONTINUOUS_SHOOTING
        // had ordinal 5, slot 5 would hold 3, its place in this list.
        int[] captureModes = new int[CameraStillCaptureMode.values().length];
        try {
            // A NoSuchFieldError for one constant is swallowed and leaves that slot at 0; the next
            // try still runs.
            captureModes[CameraStillCaptureMode.SINGLE_FRAME_SHOOTING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            captureModes[CameraStillCaptureMode.SELF_TIMER_SHOOTING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            captureModes[CameraStillCaptureMode.HIGH_SPEED_CONTINUOUS_SHOOTING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            captureModes[CameraStillCaptureMode.LOW_SPEED_CONTINUOUS_SHOOTING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraStillCaptureMode = captureModes;
        // This is a separate array with its own numbering restarting at 1, so a number here is
        // unrelated to any number in the capture-mode table.
        int[] settingItems = new int[CameraSettingItemType.values().length];
        try {
            settingItems[CameraSettingItemType.EXPOSURE_PROGRAM_MODE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            settingItems[CameraSettingItemType.SHUTTER_SPEED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            settingItems[CameraSettingItemType.F_NUMBER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            settingItems[CameraSettingItemType.EXPOSURE_INDEX_EX.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            settingItems[CameraSettingItemType.ISO_AUTO_CONTROL.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            settingItems[CameraSettingItemType.EXPOSURE_BIAS_COMPENSATION.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            settingItems[CameraSettingItemType.EXPOSURE_METERING_MODE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            // STILL_CAPTURE_MODE (8) and STILL_CAPTURE_MODE_QUICK (25) get distinct numbers, so a
            // switch can treat them apart.
            settingItems[CameraSettingItemType.STILL_CAPTURE_MODE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            settingItems[CameraSettingItemType.SILENT_MODE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            settingItems[CameraSettingItemType.PRE_CAPTURE_PRE_RELEASE_BURST.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            settingItems[CameraSettingItemType.PRE_CAPTURE_POST_RELEASE_BURST.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            settingItems[CameraSettingItemType.STILL_FOCUS_MODE.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            settingItems[CameraSettingItemType.AF_AREA_MODEM.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            settingItems[CameraSettingItemType.WIDE_AREA_AFC1.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            settingItems[CameraSettingItemType.WIDE_AREA_AFC2.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            settingItems[CameraSettingItemType.WB_TYPE.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            settingItems[CameraSettingItemType.WB_AUTO_TYPE.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            settingItems[CameraSettingItemType.WB_FLUORESCENT_TYPE.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            settingItems[CameraSettingItemType.WB_COLOR_TEMP.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            settingItems[CameraSettingItemType.COMPRESSION_SETTING.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            settingItems[CameraSettingItemType.ADL.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            settingItems[CameraSettingItemType.IMAGE_SIZE.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            // CAPTURE_AREA_CROP takes 23 here, which moves WB_PRESET_DATA_NO to 24 and
            // STILL_CAPTURE_MODE_QUICK to 25. The single-table map in CameraSettingItemSwitchMap
            // gives those two 23 and 24, so this numbering belongs to this class only.
            settingItems[CameraSettingItemType.CAPTURE_AREA_CROP.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            settingItems[CameraSettingItemType.WB_PRESET_DATA_NO.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            settingItems[CameraSettingItemType.STILL_CAPTURE_MODE_QUICK.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            // The items from AE_LOCK_STATUS through RETRACTABLE_LENS_WARNING, numbered 26 to 29,
            // appear only in this table, not in CameraSettingItemSwitchMap.
            settingItems[CameraSettingItemType.AE_LOCK_STATUS.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            settingItems[CameraSettingItemType.AWB_LOCK_STATUS.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            settingItems[CameraSettingItemType.LIVE_VIEW_SELECTOR.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            settingItems[CameraSettingItemType.RETRACTABLE_LENS_WARNING.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        // Assigned once, after slot 29 is set, so the field never holds a half-filled table.
        $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraSettingItemType = settingItems;
    }
}
