/*
 * Converts the camera protocol's live-view state into the app's CameraLiveViewDetailCommon. The
 * static converter copies points, areas and level data field by field and maps each protocol enum
 * onto the app enum. It throws IllegalArgumentException on any constant it has no case for.
 * Subclasses supply toLiveViewDetail for the full detail type.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewArea;
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewDetail;
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewDetailCommon;
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewFocusDrive;
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewFocusState;
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewLevelInfo;
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewRotationDirection;
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewSize;
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewSyncRecording;
import com.belvelia.snapbridge.cmru.ptpclient.actions.liveview.models.LiveViewInfo.FocusDrive;
import com.belvelia.snapbridge.cmru.ptpclient.actions.liveview.models.LiveViewInfo.FocusState;
import com.belvelia.snapbridge.cmru.ptpclient.actions.liveview.models.LiveViewInfo.RotationDirection;
import com.belvelia.snapbridge.cmru.ptpclient.actions.liveview.models.LiveViewInfo.SyncRecordStatus;
import app.ui2.IntPair;
import camera.settings.ToggleState;
import app.liveview.FocusPair;
import app.liveview.LiveViewState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class LiveViewInfoConverter2 {

    public static CameraLiveViewDetailCommon toLiveViewDetailCommon(LiveViewState liveViewInfo) {
        // The focus and zoom points are copied by value, as x and y pairs, into new size objects.
        CameraLiveViewSize focusPoint = new CameraLiveViewSize(liveViewInfo.focusPoint.x, liveViewInfo.focusPoint.y);
        CameraLiveViewSize zoomPoint = new CameraLiveViewSize(liveViewInfo.zoomPoint.x, liveViewInfo.zoomPoint.y);
        FocusPair pos = liveViewInfo.areaParams;
        IntPair pr1 = pos.primary;
        IntPair pr2 = pos.secondary;
        // The area is built from primary x, y (its size), then secondary x, y (its centre). For
        // example, primary (10,20) and secondary (30,40) give CameraLiveViewArea(10,20,30,40).
        CameraLiveViewArea areaParams = new CameraLiveViewArea(pr1.x, pr1.y, pr2.x, pr2.y);
        // All four rotations map by name. A null rotation, like a null value in any of the later
        // switches, throws NullPointerException at the switch.
        RotationDirection rotationDirection = liveViewInfo.rotation;
        CameraLiveViewRotationDirection rotation;
        switch (rotationDirection) {
            case NO_ROTATION:
                rotation = CameraLiveViewRotationDirection.NO_ROTATION;
                break;
            case COUNTER_CLOCKWISE:
                rotation = CameraLiveViewRotationDirection.COUNTER_CLOCKWISE;
                break;
            case CLOCKWISE:
                rotation = CameraLiveViewRotationDirection.CLOCKWISE;
                break;
            case UPSIDE_DOWN:
                rotation = CameraLiveViewRotationDirection.UPSIDE_DOWN;
                break;
            default:
                throw new IllegalArgumentException(rotationDirection.name());
        }
        FocusDrive drive = liveViewInfo.focusDrive;
        CameraLiveViewFocusDrive focusDrive;
        // Only DRIVING and STILL are handled, so any other drive state stops the whole conversion.
        switch (drive) {
            case DRIVING:
                focusDrive = CameraLiveViewFocusDrive.DRIVING;
                break;
            case STILL:
                focusDrive = CameraLiveViewFocusDrive.STILL;
                break;
            default:
                throw new IllegalArgumentException(drive.name());
        }
        // The counter is copied as is, with no range check.
        int counter = liveViewInfo.counter;
        FocusState state = liveViewInfo.focusState;
        CameraLiveViewFocusState focusState;
        // DEVIATED, MATCH and UNKNOWN map by name. UNKNOWN is a real value here and is passed on,
        // not rejected.
        switch (state) {
            case DEVIATED:
                focusState = CameraLiveViewFocusState.DEVIATED;
                break;
            case MATCH:
                focusState = CameraLiveViewFocusState.MATCH;
                break;
            case UNKNOWN:
                focusState = CameraLiveViewFocusState.UNKNOWN;
                break;
            default:
                throw new IllegalArgumentException(state.name());
        }
        boolean changed = liveViewInfo.changed;
        ToggleState exposureParams = liveViewInfo.exposureParams;
        // Level info takes the six ToggleState fields in the order enabled, level, locked, ratio,
        // visible, scale. The constructor is positional, so this order must match its parameters.
        CameraLiveViewLevelInfo levelInfo = new CameraLiveViewLevelInfo(exposureParams.enabled, exposureParams.level, exposureParams.locked, exposureParams.ratio, exposureParams.visible, exposureParams.scale);
        // Pending pairs are read through an unmodifiable view and copied into a new list, so the
        // result does not share the source list. Each pair is laid out the same way as areaParams
        // above, and an empty pending list gives an empty list.
        List<FocusPair> items = Collections.unmodifiableList(liveViewInfo.pending);
        ArrayList<CameraLiveViewArea> arrayList = new ArrayList<>();
        for (FocusPair pair : items) {
            IntPair p1 = pair.primary;
            IntPair p2 = pair.secondary;
            int p = p1.x;
            int n = p1.y;
            int p11 = p2.x;
            int n11 = p2.y;
            CameraLiveViewArea cameraLiveViewInfoItem = new CameraLiveViewArea(p, n, p11, n11);
            arrayList.add(cameraLiveViewInfoItem);
        }
        SyncRecordStatus syncRecordStatus = liveViewInfo.syncStatus;
        CameraLiveViewSyncRecording syncStatus;
        // The names change here: NO_SYNC_RECORD becomes IMPOSSIBLE, WAITING_SYNC_RECORDING becomes
        // WAITING, and SYNC_RECORDING becomes RECORDING.
        switch (syncRecordStatus) {
            case NO_SYNC_RECORD:
                syncStatus = CameraLiveViewSyncRecording.IMPOSSIBLE;
                break;
            case WAITING_SYNC_RECORDING:
                syncStatus = CameraLiveViewSyncRecording.WAITING;
                break;
            case SYNC_RECORDING:
                syncStatus = CameraLiveViewSyncRecording.RECORDING;
                break;
            default:
                throw new IllegalArgumentException(syncRecordStatus.name());
        }
        // The arguments follow the constructor's positional order, and counter and changed pass
        // through unchanged.
        return new CameraLiveViewDetailCommon(focusPoint, zoomPoint, areaParams, rotation, focusDrive, counter, focusState, changed, levelInfo, arrayList, syncStatus);
    }

    /**
     * Each subclass builds the full live-view detail, and the static method above is available for
     * the common part.
     */
    public abstract CameraLiveViewDetail toLiveViewDetail(LiveViewState liveViewInfo);
}
