/*
 * Builds two parallel lookup tables, one for the CameraWideAreaAFC1 enum and one for WideAreaAFC1,
 * each turning a constant's ordinal into a case number. Both tables give the same number to
 * constants with the same name, so SIZE_1_1 is 1 and UNKNOWN is 21 in either, and a switch over
 * one type lines up with a switch over the other. All entries are written once, in a single static
 * block, when the class is first initialized; callers only read them.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraWideAreaAFC1;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.WideAreaAFC1;

public abstract class WideAreaAfSwitchMap {
    /**
     * Created at its declaration, which runs before the static block below, so the block can index
     * it at once; its length follows the enum, so every ordinal is in range.
     */
    public static final int[] $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraWideAreaAFC1 = new int[CameraWideAreaAFC1.values().length];
    /**
     * Declared without an initializer, so the static block must assign it exactly once before
     * class initialization finishes.
     */
    public static final int[] $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$WideAreaAFC1;

    static {
        // Each constant gets its own try so that a NoSuchFieldError, raised when the named
        // constant is absent from the enum at run time, leaves only that slot at 0 while the later
        // assignments still run; 0 matches none of the numbered cases.
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraWideAreaAFC1[CameraWideAreaAFC1.SIZE_1_1.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraWideAreaAFC1[CameraWideAreaAFC1.SIZE_1_3.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraWideAreaAFC1[CameraWideAreaAFC1.SIZE_1_7.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraWideAreaAFC1[CameraWideAreaAFC1.SIZE_1_11.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            // The SIZE_a_b constants are numbered in blocks of four: a steps through 1, 5, 9, 13,
            // 19 and b through 1, 3, 7, 11, giving 4 × block + position. For SIZE_5_1, block 1 and
            // position 1 give 4 + 1 = 5.
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraWideAreaAFC1[CameraWideAreaAFC1.SIZE_5_1.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraWideAreaAFC1[CameraWideAreaAFC1.SIZE_5_3.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraWideAreaAFC1[CameraWideAreaAFC1.SIZE_5_7.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraWideAreaAFC1[CameraWideAreaAFC1.SIZE_5_11.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraWideAreaAFC1[CameraWideAreaAFC1.SIZE_9_1.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraWideAreaAFC1[CameraWideAreaAFC1.SIZE_9_3.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraWideAreaAFC1[CameraWideAreaAFC1.SIZE_9_7.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraWideAreaAFC1[CameraWideAreaAFC1.SIZE_9_11.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            // The same rule holds for the fourth block: SIZE_13_1 is 4 × 3 + 1 = 13, and
            // SIZE_13_11 ends the block at 16.
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraWideAreaAFC1[CameraWideAreaAFC1.SIZE_13_1.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraWideAreaAFC1[CameraWideAreaAFC1.SIZE_13_3.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraWideAreaAFC1[CameraWideAreaAFC1.SIZE_13_7.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraWideAreaAFC1[CameraWideAreaAFC1.SIZE_13_11.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            // The last block starts at 17, so SIZE_19_11 gets 20, the highest size number.
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraWideAreaAFC1[CameraWideAreaAFC1.SIZE_19_1.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraWideAreaAFC1[CameraWideAreaAFC1.SIZE_19_3.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraWideAreaAFC1[CameraWideAreaAFC1.SIZE_19_7.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraWideAreaAFC1[CameraWideAreaAFC1.SIZE_19_11.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            // UNKNOWN takes 21, one past the size cases, instead of being left at 0, so it has its
            // own case apart from constants missing from this list.
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraWideAreaAFC1[CameraWideAreaAFC1.UNKNOWN.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        // Allocated here, after the first table is complete, and sized by WideAreaAFC1's own
        // values(), which need not match CameraWideAreaAFC1 in length; each table is indexed only
        // with ordinals of its own enum.
        $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$WideAreaAFC1 = new int[WideAreaAFC1.values().length];
        // This table repeats the first one's numbering constant by constant, so a change to one
        // list needs the matching change in the other to keep the two aligned.
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$WideAreaAFC1[WideAreaAFC1.SIZE_1_1.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$WideAreaAFC1[WideAreaAFC1.SIZE_1_3.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$WideAreaAFC1[WideAreaAFC1.SIZE_1_7.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$WideAreaAFC1[WideAreaAFC1.SIZE_1_11.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$WideAreaAFC1[WideAreaAFC1.SIZE_5_1.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$WideAreaAFC1[WideAreaAFC1.SIZE_5_3.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$WideAreaAFC1[WideAreaAFC1.SIZE_5_7.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$WideAreaAFC1[WideAreaAFC1.SIZE_5_11.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            // SIZE_9_1 is the first constant of the third block, 4 × 2 + 1 = 9, the same as in the
            // camera-side table.
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$WideAreaAFC1[WideAreaAFC1.SIZE_9_1.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$WideAreaAFC1[WideAreaAFC1.SIZE_9_3.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$WideAreaAFC1[WideAreaAFC1.SIZE_9_7.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$WideAreaAFC1[WideAreaAFC1.SIZE_9_11.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$WideAreaAFC1[WideAreaAFC1.SIZE_13_1.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$WideAreaAFC1[WideAreaAFC1.SIZE_13_3.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$WideAreaAFC1[WideAreaAFC1.SIZE_13_7.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$WideAreaAFC1[WideAreaAFC1.SIZE_13_11.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$WideAreaAFC1[WideAreaAFC1.SIZE_19_1.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$WideAreaAFC1[WideAreaAFC1.SIZE_19_3.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$WideAreaAFC1[WideAreaAFC1.SIZE_19_7.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            // SIZE_19_11 at 20 is the last size, the same value it has in the first table.
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$WideAreaAFC1[WideAreaAFC1.SIZE_19_11.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            // As in the first table, UNKNOWN is 21; any WideAreaAFC1 constant not named in this
            // block keeps 0.
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$WideAreaAFC1[WideAreaAFC1.UNKNOWN.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
    }
}
