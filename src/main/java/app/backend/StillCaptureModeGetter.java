/*
 * Reads the camera's still-capture mode through the action registry and reports it to a
 * StillCaptureModeNotifier. getStillCaptureMode fetches GET_STILL_CAPTURE_MODE, runs it, and
 * converts the device StillCaptureMode into the app's CameraStillCaptureMode using
 * stillCaptureModeMap. Each return path calls the notifier exactly once, either with a mode or
 * with one GetterErrorCode, and the method itself returns nothing. reverseStillCaptureModeMap
 * holds the same eight pairs in the opposite direction.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraStillCaptureMode;
import results.ActionResult;
import com.belvelia.sage.backend.data.repositories.camera.remote.StillCaptureModeRepository;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.StillCaptureMode;
import camera.actions.GetStillCaptureModeAction;
import app.action.factories.ActionRegistry;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Reads the camera's current still-capture mode. */
public final class StillCaptureModeGetter extends CommandResultUtil {

    public static final TagLogger logger = new TagLogger(StillCaptureModeGetter.class);
    /**
     * Eight one-to-one pairs. A device mode outside them, or null, fails containsKey and becomes
     * SYSTEM_ERROR.
     */
    public static final HashMap stillCaptureModeMap = MapUtils.toHashMap(Arrays.asList(new Map.Entry[]{MapUtils.newEntry(StillCaptureMode.SINGLE_FRAME_SHOOTING, CameraStillCaptureMode.SINGLE_FRAME_SHOOTING), MapUtils.newEntry(StillCaptureMode.HIGH_SPEED_CONTINUOUS_SHOOTING, CameraStillCaptureMode.HIGH_SPEED_CONTINUOUS_SHOOTING), MapUtils.newEntry(StillCaptureMode.LOW_SPEED_CONTINUOUS_SHOOTING, CameraStillCaptureMode.LOW_SPEED_CONTINUOUS_SHOOTING), MapUtils.newEntry(StillCaptureMode.SELF_TIMER_SHOOTING, CameraStillCaptureMode.SELF_TIMER_SHOOTING), MapUtils.newEntry(StillCaptureMode.MIRROR_UP_SHOOTING, CameraStillCaptureMode.MIRROR_UP_SHOOTING), MapUtils.newEntry(StillCaptureMode.SILENT_SHOOTING, CameraStillCaptureMode.SILENT_SHOOTING), MapUtils.newEntry(StillCaptureMode.SILENT_CONTINUOUS_SHOOTING, CameraStillCaptureMode.SILENT_CONTINUOUS_SHOOTING), MapUtils.newEntry(StillCaptureMode.SET_QUICK_POSITION, CameraStillCaptureMode.SET_QUICK_POSITION)}));
    public static final HashMap reverseStillCaptureModeMap = MapUtils.toHashMap(Arrays.asList(new Map.Entry[]{MapUtils.newEntry(CameraStillCaptureMode.SINGLE_FRAME_SHOOTING, StillCaptureMode.SINGLE_FRAME_SHOOTING), MapUtils.newEntry(CameraStillCaptureMode.HIGH_SPEED_CONTINUOUS_SHOOTING, StillCaptureMode.HIGH_SPEED_CONTINUOUS_SHOOTING), MapUtils.newEntry(CameraStillCaptureMode.LOW_SPEED_CONTINUOUS_SHOOTING, StillCaptureMode.LOW_SPEED_CONTINUOUS_SHOOTING), MapUtils.newEntry(CameraStillCaptureMode.SELF_TIMER_SHOOTING, StillCaptureMode.SELF_TIMER_SHOOTING), MapUtils.newEntry(CameraStillCaptureMode.MIRROR_UP_SHOOTING, StillCaptureMode.MIRROR_UP_SHOOTING), MapUtils.newEntry(CameraStillCaptureMode.SILENT_SHOOTING, StillCaptureMode.SILENT_SHOOTING), MapUtils.newEntry(CameraStillCaptureMode.SILENT_CONTINUOUS_SHOOTING, StillCaptureMode.SILENT_CONTINUOUS_SHOOTING), MapUtils.newEntry(CameraStillCaptureMode.SET_QUICK_POSITION, StillCaptureMode.SET_QUICK_POSITION)}));
    public final CameraConnectionManager owner;

    public StillCaptureModeGetter(final CameraConnectionManager owner) {
        this.owner = owner;
    }

    /**
     * actionRegistry must not be null. Unlike IsoAutoControlSetTask, this method calls isSupported
     * on it without checking first.
     */
    public static void getStillCaptureMode(final ActionRegistry actionRegistry, final StillCaptureModeNotifier stillCaptureModeNotifier) {
        GetStillCaptureModeAction getStillCaptureModeAction = null;
        if (actionRegistry.isSupported(Actions.GET_STILL_CAPTURE_MODE)) {
            getStillCaptureModeAction = (GetStillCaptureModeAction) actionRegistry.getAction(Actions.GET_STILL_CAPTURE_MODE);
        }
        // An unsupported action and a null result from getAction both end as UNSUPPORTED_ACTION,
        // and nothing is run.
        if (getStillCaptureModeAction == null) {
            stillCaptureModeNotifier.notifyStillCaptureModeError(StillCaptureModeRepository.GetterErrorCode.UNSUPPORTED_ACTION);
            return;
        }
        if (getStillCaptureModeAction.runAction()) {
            final StillCaptureMode stillCaptureMode = getStillCaptureModeAction.stillCaptureMode;
            if (StillCaptureModeGetter.stillCaptureModeMap.containsKey(stillCaptureMode)) {
                // Collections.EMPTY_LIST is shared and immutable, so the notifier receives an
                // empty list it cannot add to.
                stillCaptureModeNotifier.notifyStillCaptureMode((CameraStillCaptureMode) StillCaptureModeGetter.stillCaptureModeMap.get(stillCaptureMode), Collections.EMPTY_LIST);
                return;
            }
            stillCaptureModeNotifier.notifyStillCaptureModeError(StillCaptureModeRepository.GetterErrorCode.SYSTEM_ERROR);
            return;
        }
        final ActionResult error = getStillCaptureModeAction.getError();
        logFailure("GetStillCaptureModeAction", error);
        // isRejected, inherited from CommandResultUtil, chooses between the two failure codes. A
        // rejected result is reported like an unsupported action; any other error is reported as a
        // communication failure.
        if (isRejected(error)) {
            stillCaptureModeNotifier.notifyStillCaptureModeError(StillCaptureModeRepository.GetterErrorCode.UNSUPPORTED_ACTION);
            return;
        }
        stillCaptureModeNotifier.notifyStillCaptureModeError(StillCaptureModeRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
    }
}
