/*
 * Builds, once during class initialization, a single int table that turns a camera setting item's
 * ordinal into its number in the listed order, 1 to 24, with 0 for every constant not listed. A
 * switch over the enum reads table[item.ordinal()] and branches on that number. It matches the
 * first 22 entries of the setting-item table in CameraModeSwitchMaps and then adds
 * WB_PRESET_DATA_NO and STILL_CAPTURE_MODE_QUICK.
 */
package app.camera;

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;

/**
 * Ordinal lookup table for switches over {@link CameraSettingItemType}; constants missing at runtime are skipped.
 */
public abstract class CameraSettingItemSwitchMap {
    public static final int[] $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraSettingItemType;

    static {
        // Sized by the enum's values() length, so indexing by any ordinal stays in range; a new
        // int array starts with every slot at 0.
        int[] settingItems = new int[CameraSettingItemType.values().length];
        try {
            // Each constant is looked up in its own try, so a NoSuchFieldError for one leaves only
            // that slot at 0.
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
            // WB_PRESET_DATA_NO is 23 here but 24 in CameraModeSwitchMaps, because
            // CAPTURE_AREA_CROP is not listed in this table. For that item, a switch on this table
            // must test case 23.
            settingItems[CameraSettingItemType.WB_PRESET_DATA_NO.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            // STILL_CAPTURE_MODE_QUICK ends the numbering at 24. AE_LOCK_STATUS, AWB_LOCK_STATUS,
            // LIVE_VIEW_SELECTOR, RETRACTABLE_LENS_WARNING and CAPTURE_AREA_CROP read 0 from this
            // table.
            settingItems[CameraSettingItemType.STILL_CAPTURE_MODE_QUICK.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        // Set once, after all 24 slots, so the field is never seen half filled.
        $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraSettingItemType = settingItems;
    }
}
