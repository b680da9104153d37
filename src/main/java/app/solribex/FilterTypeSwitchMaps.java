/*
 * Builds three int tables once, at class load, each indexed by enum ordinal: one for filter item
 * categories, one for camera video types and one for camera image types. Each table gives a small
 * case number to the constants it lists. Each table is sized from its enum's values() length, so
 * constants not listed keep 0. Every assignment sits in its own try block catching
 * NoSuchFieldError. A constant missing from the loaded enum then leaves its slot at 0 instead of
 * failing class initialisation.
 */
package app.solribex;

import com.belvelia.norvabex.presentation.top.lanvoto.LanvoToFilteringItems;
import com.belvelia.norvabex.presentation.top.lanvoto.LanvoToFilteringItems.Companion.ItemCategory;
import com.belvelia.sage.backend.data.entities.camera.CameraImageType;
import com.belvelia.sage.backend.data.entities.camera.CameraVideoType;

/**
 * Ordinal lookup tables for switches over filter item categories, camera video types and camera image types.
 */
public abstract class FilterTypeSwitchMaps {
    /**
     * Category ordinal to case: PROTECT 1, RATING 2, FILETYPE 3, DATE 4.
     */
    public static final int[] $SwitchMap$com$nikon$norvabex$presentation$top$lanvoto$LanvoToFilteringItems$Companion$ItemCategory;
    /**
     * Video type ordinal to case: MOV 1, MP4 2, PRO_RES_422_HQ_10_BIT 3, H265_HEVC_10_BIT 4,
     * H265_HEVC_8_BIT 5, H264_AVC_8_BIT 6.
     */
    public static final int[] $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraVideoType;
    /**
     * Image type ordinal to case: MP4 1, MOV 2, STILL_JPEG 3, RAW 4. Note that MP4 and MOV are
     * numbered the other way round from the video table.
     */
    public static final int[] $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraImageType;

    static {
        // For example, if ItemCategory had six constants this array would have six slots, and the
        // two not listed would stay 0.
        int[] categories = new int[ItemCategory.values().length];
        try {
            categories[ItemCategory.PROTECT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            categories[ItemCategory.RATING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            categories[ItemCategory.FILETYPE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            categories[ItemCategory.DATE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$nikon$norvabex$presentation$top$lanvoto$LanvoToFilteringItems$Companion$ItemCategory = categories;
        int[] videoTypes = new int[CameraVideoType.values().length];
        try {
            videoTypes[CameraVideoType.MOV.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            videoTypes[CameraVideoType.MP4.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            videoTypes[CameraVideoType.PRO_RES_422_HQ_10_BIT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            videoTypes[CameraVideoType.H265_HEVC_10_BIT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            videoTypes[CameraVideoType.H265_HEVC_8_BIT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            videoTypes[CameraVideoType.H264_AVC_8_BIT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraVideoType = videoTypes;
        int[] imageTypes = new int[CameraImageType.values().length];
        try {
            imageTypes[CameraImageType.MP4.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            imageTypes[CameraImageType.MOV.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            imageTypes[CameraImageType.STILL_JPEG.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            imageTypes[CameraImageType.RAW.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraImageType = imageTypes;
    }
}
