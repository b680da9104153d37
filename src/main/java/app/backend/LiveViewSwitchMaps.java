/*
 * Fills four int arrays, one each for the LiveViewInfo enums SyncRecordStatus, FocusState,
 * FocusDrive and RotationDirection, once in the static initializer when the class is loaded. Each
 * listed constant's slot receives the next number from 1 in listing order. The slot for any other
 * constant keeps Java's default 0, so a lookup can return 0 as well as a listed number.
 */
package app.backend;

import com.belvelia.snapbridge.cmru.ptpclient.actions.liveview.models.LiveViewInfo;
import com.belvelia.snapbridge.cmru.ptpclient.actions.liveview.models.LiveViewInfo;
import com.belvelia.snapbridge.cmru.ptpclient.actions.liveview.models.LiveViewInfo;
import com.belvelia.snapbridge.cmru.ptpclient.actions.liveview.models.LiveViewInfo;

/**
 * Lookup tables mapping live view enum ordinals to switch case indices.
 */
public abstract class LiveViewSwitchMaps {
    /**
     * Sized from values().length, so every ordinal of the enum as loaded at run time is a valid
     * index. This table is created in its declaration, ahead of the static block, while the other
     * three are created inside it.
     */
    public static final int[] $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$liveview$models$LiveViewInfo$SyncRecordStatus = new int[LiveViewInfo.SyncRecordStatus.values().length];
    public static final int[] $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$liveview$models$LiveViewInfo$FocusState;
    public static final int[] $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$liveview$models$LiveViewInfo$FocusDrive;
    public static final int[] $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$liveview$models$LiveViewInfo$RotationDirection;

    static {
        // Each assignment sits in its own try. A constant that is absent at run time then raises
        // NoSuchFieldError for that entry only, which stays 0, and the remaining entries are still
        // filled.
        try {
            // NO_SYNC_RECORD maps to 1, WAITING_SYNC_RECORDING to 2 and SYNC_RECORDING to 3, so
            // indexing with SYNC_RECORDING.ordinal() yields 3.
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$liveview$models$LiveViewInfo$SyncRecordStatus[LiveViewInfo.SyncRecordStatus.NO_SYNC_RECORD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$liveview$models$LiveViewInfo$SyncRecordStatus[LiveViewInfo.SyncRecordStatus.WAITING_SYNC_RECORDING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$liveview$models$LiveViewInfo$SyncRecordStatus[LiveViewInfo.SyncRecordStatus.SYNC_RECORDING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // The array is created before its entries are written, because the assignments below would
        // otherwise index a null array.
        $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$liveview$models$LiveViewInfo$FocusState = new int[LiveViewInfo.FocusState.values().length];
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$liveview$models$LiveViewInfo$FocusState[LiveViewInfo.FocusState.DEVIATED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$liveview$models$LiveViewInfo$FocusState[LiveViewInfo.FocusState.MATCH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$liveview$models$LiveViewInfo$FocusState[LiveViewInfo.FocusState.UNKNOWN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$liveview$models$LiveViewInfo$FocusDrive = new int[LiveViewInfo.FocusDrive.values().length];
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$liveview$models$LiveViewInfo$FocusDrive[LiveViewInfo.FocusDrive.DRIVING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$liveview$models$LiveViewInfo$FocusDrive[LiveViewInfo.FocusDrive.STILL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$liveview$models$LiveViewInfo$RotationDirection = new int[LiveViewInfo.RotationDirection.values().length];
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$liveview$models$LiveViewInfo$RotationDirection[LiveViewInfo.RotationDirection.NO_ROTATION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$liveview$models$LiveViewInfo$RotationDirection[LiveViewInfo.RotationDirection.COUNTER_CLOCKWISE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$liveview$models$LiveViewInfo$RotationDirection[LiveViewInfo.RotationDirection.CLOCKWISE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            // UPSIDE_DOWN gets 4, the largest number in any of the four tables. A rotation
            // constant not listed here reads back as 0.
            $SwitchMap$com$nikon$snapbridge$cmru$ptpclient$actions$liveview$models$LiveViewInfo$RotationDirection[LiveViewInfo.RotationDirection.UPSIDE_DOWN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
