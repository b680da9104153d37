/*
 * Builds two int tables, one per wide-area AF-C2 enum, that turn each constant's ordinal into a
 * fixed case number from 1 to 21. A switch over either enum can index a table by ordinal and
 * branch on that stable number. Both tables are filled once, in the static initializer, when the
 * class is first initialized. Code reading them must treat 0 as no matching case. The two enums
 * list the same constant names with the same numbers, so SIZE_5_3 yields 6 in either table.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraWideAreaAFC2;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.WideAreaAFC2;

// Ordinal lookup tables for switches over the two wide-area AF-C2 enums.
public abstract class WideAreaAfcSwitchMaps {
    /**
     * Sized by values().length so every ordinal of the first enum is a valid index. It is set at
     * declaration, which runs before the static block below, so the block can write into it; slots
     * the block does not set stay 0.
     */
    public static final int[] $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraWideAreaAFC2 = new int[CameraWideAreaAFC2.values().length];
    /**
     * Blank final for the second enum; Java requires it to be assigned exactly once, which the
     * static block does just before filling it.
     */
    public static final int[] $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$WideAreaAFC2;

    static {
        // Each store sits in its own try, so a constant that no longer exists in the enum at run
        // time throws NoSuchFieldError for that one store only. Its slot stays 0 and the following
        // stores still run; with one shared try, a single missing constant would leave every later
        // slot empty.
        try {
            // Case numbers follow the order listed here, not the ordinals: if SIZE_1_1 had ordinal
            // 3, slot 3 would hold 1, so reordering the enum changes indexes but not case numbers.
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraWideAreaAFC2[CameraWideAreaAFC2.SIZE_1_1.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraWideAreaAFC2[CameraWideAreaAFC2.SIZE_1_3.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraWideAreaAFC2[CameraWideAreaAFC2.SIZE_1_7.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraWideAreaAFC2[CameraWideAreaAFC2.SIZE_1_11.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            // Names pair a first number from 1, 5, 9, 13, 19 with a second from 1, 3, 7, 11, four
            // per group, so group g counted from 0 and position p give case 4g + p + 1; SIZE_5_1
            // is 4*1 + 0 + 1 = 5.
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraWideAreaAFC2[CameraWideAreaAFC2.SIZE_5_1.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraWideAreaAFC2[CameraWideAreaAFC2.SIZE_5_3.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraWideAreaAFC2[CameraWideAreaAFC2.SIZE_5_7.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraWideAreaAFC2[CameraWideAreaAFC2.SIZE_5_11.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraWideAreaAFC2[CameraWideAreaAFC2.SIZE_9_1.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraWideAreaAFC2[CameraWideAreaAFC2.SIZE_9_3.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraWideAreaAFC2[CameraWideAreaAFC2.SIZE_9_7.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraWideAreaAFC2[CameraWideAreaAFC2.SIZE_9_11.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraWideAreaAFC2[CameraWideAreaAFC2.SIZE_13_1.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraWideAreaAFC2[CameraWideAreaAFC2.SIZE_13_3.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraWideAreaAFC2[CameraWideAreaAFC2.SIZE_13_7.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraWideAreaAFC2[CameraWideAreaAFC2.SIZE_13_11.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraWideAreaAFC2[CameraWideAreaAFC2.SIZE_19_1.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraWideAreaAFC2[CameraWideAreaAFC2.SIZE_19_3.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraWideAreaAFC2[CameraWideAreaAFC2.SIZE_19_7.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraWideAreaAFC2[CameraWideAreaAFC2.SIZE_19_11.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            // UNKNOWN takes the last case number, 21, after all twenty size constants.
            $SwitchMap$com$nikon$sage$backend$data$entities$camera$CameraWideAreaAFC2[CameraWideAreaAFC2.UNKNOWN.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        // Created only after the first table is complete, and sized by the second enum's own
        // values().length, so the two arrays differ in length if the enums do.
        $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$WideAreaAFC2 = new int[WideAreaAFC2.values().length];
        try {
            // Uses the same numbering as the first table; changing one table without the other
            // would make same-named constants land on different case numbers.
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$WideAreaAFC2[WideAreaAFC2.SIZE_1_1.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$WideAreaAFC2[WideAreaAFC2.SIZE_1_3.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$WideAreaAFC2[WideAreaAFC2.SIZE_1_7.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$WideAreaAFC2[WideAreaAFC2.SIZE_1_11.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$WideAreaAFC2[WideAreaAFC2.SIZE_5_1.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$WideAreaAFC2[WideAreaAFC2.SIZE_5_3.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$WideAreaAFC2[WideAreaAFC2.SIZE_5_7.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$WideAreaAFC2[WideAreaAFC2.SIZE_5_11.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$WideAreaAFC2[WideAreaAFC2.SIZE_9_1.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$WideAreaAFC2[WideAreaAFC2.SIZE_9_3.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$WideAreaAFC2[WideAreaAFC2.SIZE_9_7.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$WideAreaAFC2[WideAreaAFC2.SIZE_9_11.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$WideAreaAFC2[WideAreaAFC2.SIZE_13_1.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$WideAreaAFC2[WideAreaAFC2.SIZE_13_3.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$WideAreaAFC2[WideAreaAFC2.SIZE_13_7.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$WideAreaAFC2[WideAreaAFC2.SIZE_13_11.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$WideAreaAFC2[WideAreaAFC2.SIZE_19_1.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$WideAreaAFC2[WideAreaAFC2.SIZE_19_3.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$WideAreaAFC2[WideAreaAFC2.SIZE_19_7.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$WideAreaAFC2[WideAreaAFC2.SIZE_19_11.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            // Last store; a constant added to either enum beyond these 21 stays 0 until an entry
            // for it is added here.
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$devices$models$WideAreaAFC2[WideAreaAFC2.UNKNOWN.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
    }
}
