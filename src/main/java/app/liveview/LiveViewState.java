/*
 * Base state for one live-view frame, shared by the autofocus and extended state types. The
 * constructor gives each field a neutral start: zeroed points, no rotation, still focus drive,
 * unknown focus state, disabled exposure toggles, no sync record, an empty pending list and empty
 * raw data. The one exception is changed, which keeps Java's default false.
 */
package app.liveview;

import app.ui2.IntPair;
import camera.settings.ToggleState;

import com.belvelia.snapbridge.cmru.ptpclient.actions.liveview.models.LiveViewInfo;

import java.util.ArrayList;

public abstract class LiveViewState
{
    public IntPair
            focusPoint
            , zoomPoint
            ;

    public FocusPair areaParams;

    public LiveViewInfo.RotationDirection rotation;
    public LiveViewInfo.FocusDrive focusDrive;

    public int counter;
    public LiveViewInfo.FocusState focusState;

    public boolean changed;
    public final ToggleState exposureParams;

    public LiveViewInfo.SyncRecordStatus syncStatus;

	public final ArrayList pending;

    public byte[] rawData;

    public LiveViewState()
    {
        focusPoint = new IntPair(0, 0, 4);
        zoomPoint = new IntPair(0, 0, 4);
        areaParams = new FocusPair(0,0,0,0);

        rotation = LiveViewInfo.RotationDirection.NO_ROTATION;
        focusDrive = LiveViewInfo.FocusDrive.STILL;
        counter = 0;

        focusState = LiveViewInfo.FocusState.UNKNOWN;

        // The toggles are fully set before being stored, because exposureParams is final and can
        // be assigned only once, here.
        ToggleState toggles = new ToggleState();
        toggles.enabled = false;
        toggles.level = 0.0;
        toggles.locked = false;
        toggles.ratio = 0.0;
        toggles.visible = false;
        toggles.scale = 0.0;
        exposureParams = toggles;
        syncStatus = LiveViewInfo.SyncRecordStatus.NO_SYNC_RECORD;

        pending = new ArrayList<>();
        // read only for its side effect of loading the enum; the value is not kept
        LiveViewInfo.SpotWhiteBalance spotBalance = LiveViewInfo.SpotWhiteBalance.OFF;
        // Empty rather than null, so its length reads 0 until the array is replaced.
        rawData = new byte[] {};
    }
}
