/*
 * Builds three lookup tables that turn an enum constant's ordinal into a fixed case number
 * starting at 1: one for smart-device image types, one for pager tool-area states and one for
 * upload statuses. Each table is sized to its enum's values() length and filled once in the static
 * initializer. Readers index a table with constant.ordinal() and switch on the number they get
 * back. Slots for constants not listed here stay 0.
 */
package com.belvelia.norvabex.presentation.top.detail;

import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus;

/**
 * Tables mapping enum ordinals to switch case indices.
 */
public abstract class PagerSwitchMaps {
    /**
     * Indexed by SmartDeviceImageType ordinal: STILL_JPEG, RAW, MOV and MP4 map to 1 through 4.
     * For example, the entry at RAW.ordinal() is always 2, wherever RAW sits in its enum.
     */
    public static final int[] $SwitchMap$com$nikon$sage$backend$data$entities$smartdevice$SmartDeviceImageType;
    /**
     * Indexed by PagerFragment.ToolAreaState ordinal: the six listed states map to 1 through 6 in
     * the order they are assigned below.
     */
    public static final int[] $SwitchMap$com$nikon$norvabex$presentation$top$detail$PagerFragment$ToolAreaState;
    /**
     * Indexed by SmartDeviceImageUploadStatus ordinal: NORMAL, UPLOADED, WAITING_UPLOAD, UPLOADING
     * and ERROR map to 1 through 5.
     */
    public static final int[] $SwitchMap$com$nikon$sage$backend$data$entities$smartdevice$SmartDeviceImageUploadStatus;

    static {
        int[] imageTypes = new int[SmartDeviceImageType.values().length];
        // Each assignment sits in its own try. A NoSuchFieldError for one constant leaves only
        // that slot at 0, and the other entries and class initialization still go ahead.
        try {
            imageTypes[SmartDeviceImageType.STILL_JPEG.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            imageTypes[SmartDeviceImageType.RAW.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            imageTypes[SmartDeviceImageType.MOV.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            imageTypes[SmartDeviceImageType.MP4.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        // The table is published to its field only after all of its slots are set; the other two
        // tables follow the same pattern.
        $SwitchMap$com$nikon$sage$backend$data$entities$smartdevice$SmartDeviceImageType = imageTypes;

        int[] toolAreaStates = new int[PagerFragment.ToolAreaState.values().length];
        try {
            toolAreaStates[PagerFragment.ToolAreaState.ENABLE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            toolAreaStates[PagerFragment.ToolAreaState.DISABLE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            toolAreaStates[PagerFragment.ToolAreaState.ONLY_DELETE_ENABLE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            toolAreaStates[PagerFragment.ToolAreaState.UPLOAD_DELETE_ENABLE.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            toolAreaStates[PagerFragment.ToolAreaState.ENABLE_RAW.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            toolAreaStates[PagerFragment.ToolAreaState.ENABLE_VIDEO.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$nikon$norvabex$presentation$top$detail$PagerFragment$ToolAreaState = toolAreaStates;

        int[] uploadStatuses = new int[SmartDeviceImageUploadStatus.values().length];
        try {
            uploadStatuses[SmartDeviceImageUploadStatus.NORMAL.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            uploadStatuses[SmartDeviceImageUploadStatus.UPLOADED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            uploadStatuses[SmartDeviceImageUploadStatus.WAITING_UPLOAD.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            uploadStatuses[SmartDeviceImageUploadStatus.UPLOADING.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            uploadStatuses[SmartDeviceImageUploadStatus.ERROR.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$nikon$sage$backend$data$entities$smartdevice$SmartDeviceImageUploadStatus = uploadStatuses;
    }
}
