/*
 * Holds two lookup tables that turn the ordinal of a CameraImageSize or an ImageSize constant into
 * a small case number, so a switch on either enum can index a plain int array. Each table is sized
 * by its own enum's values() and filled once in the static initializer. Thirteen named constants
 * get case numbers 1 to 13, and a size with the same name gets the same number in both tables.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraImageSize;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.ImageSize;

public abstract class ImageSizeSwitchMap {
    /**
     * Indexed by CameraImageSize.ordinal(). Any ordinal not assigned below keeps the array default
     * of 0, which matches no case number.
     */
    public static final int[] $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraImageSize = new int[CameraImageSize.values().length];
    /**
     * Declared final without an initializer, so the static block assigns it exactly once, after
     * the first table has been filled.
     */
    public static final int[] $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$ImageSize;

    static {
        // Each assignment has its own try. If the enum loaded at run time lacks a constant, the
        // NoSuchFieldError skips only that entry and leaves its slot at 0, while the remaining
        // entries are still filled.
        try {
            // The number does not depend on position. For example, if SIZE_FX_L has ordinal 4,
            // slot 4 becomes 1, and a switch reading case 1 handles it.
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraImageSize[CameraImageSize.SIZE_FX_L.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraImageSize[CameraImageSize.SIZE_FX_M.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraImageSize[CameraImageSize.SIZE_FX_S.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraImageSize[CameraImageSize.SIZE_DX_L.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraImageSize[CameraImageSize.SIZE_DX_M.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraImageSize[CameraImageSize.SIZE_DX_S.ordinal()] = 6;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraImageSize[CameraImageSize.SIZE_1_1_L.ordinal()] = 7;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraImageSize[CameraImageSize.SIZE_1_1_M.ordinal()] = 8;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraImageSize[CameraImageSize.SIZE_1_1_S.ordinal()] = 9;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraImageSize[CameraImageSize.SIZE_16_9_L.ordinal()] = 10;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraImageSize[CameraImageSize.SIZE_16_9_M.ordinal()] = 11;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraImageSize[CameraImageSize.SIZE_16_9_S.ordinal()] = 12;
        } catch (NoSuchFieldError unused) {
        }
        try {
            // UNKNOWN gets its own case number, 13, rather than the 0 default, so it can be
            // matched explicitly.
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraImageSize[CameraImageSize.UNKNOWN.ordinal()] = 13;
        } catch (NoSuchFieldError unused) {
        }
        // Sized by ImageSize.values().length. The two enums may differ in length, because each
        // table is indexed only by ordinals of its own enum.
        $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$ImageSize = new int[ImageSize.values().length];
        try {
            // Same order as the first table: SIZE_FX_L is 1 here too, so one case number names the
            // same size in either enum.
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$ImageSize[ImageSize.SIZE_FX_L.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$ImageSize[ImageSize.SIZE_FX_M.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$ImageSize[ImageSize.SIZE_FX_S.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$ImageSize[ImageSize.SIZE_DX_L.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$ImageSize[ImageSize.SIZE_DX_M.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$ImageSize[ImageSize.SIZE_DX_S.ordinal()] = 6;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$ImageSize[ImageSize.SIZE_1_1_L.ordinal()] = 7;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$ImageSize[ImageSize.SIZE_1_1_M.ordinal()] = 8;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$ImageSize[ImageSize.SIZE_1_1_S.ordinal()] = 9;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$ImageSize[ImageSize.SIZE_16_9_L.ordinal()] = 10;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$ImageSize[ImageSize.SIZE_16_9_M.ordinal()] = 11;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$ImageSize[ImageSize.SIZE_16_9_S.ordinal()] = 12;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$ImageSize[ImageSize.UNKNOWN.ordinal()] = 13;
        } catch (NoSuchFieldError unused) {
        }
    }
}
