/*
 * Reads the camera's still focus mode through a registered PTP action and reports either the
 * mapped mode or an error code to a presenter. Two static tables translate between the PTP
 * client's focus modes and the backend's camera modes, each holding the same three pairs.
 * queryStillFocusMode is static and takes the registry directly. SetStillFocusModeTask calls it as
 * a fallback when its own set action is missing or rejected. Each call ends in exactly one
 * presenter call, either a mode or an error code.
 */
package app.backend;

import camera.actions.GetStillFocusModeAction;
import results.ActionResult;
import app.action.factories.ActionRegistry;

import com.belvelia.sage.backend.data.entities.camera.CameraStillFocusMode;
import com.belvelia.sage.backend.data.repositories.camera.remote.StillFocusModeRepository;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.StillFocusMode;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class GetStillFocusModeTask extends CommandResultUtil {
    public static final Logger2 LOGGER2 = new Logger2(GetStillFocusModeTask.class);
    /**
     * A PTP mode with no entry here is reported as SYSTEM_ERROR by both the get and the set paths.
     */
    public static final HashMap<StillFocusMode, CameraStillFocusMode> MODE_TO_CAMERA_MAP = MapUtils.toHashMap(Arrays.asList(MapUtils.newEntry(StillFocusMode.AF_S, CameraStillFocusMode.AF_S), MapUtils.newEntry(StillFocusMode.AF_C, CameraStillFocusMode.AF_C), MapUtils.newEntry(StillFocusMode.MF, CameraStillFocusMode.MF)));
    /**
     * Reverse of MODE_TO_CAMERA_MAP, built from the same three pairs.
     */
    public static final HashMap<CameraStillFocusMode, StillFocusMode> CAMERA_TO_MODE_MAP = MapUtils.toHashMap(Arrays.asList(MapUtils.newEntry(CameraStillFocusMode.AF_S, StillFocusMode.AF_S), MapUtils.newEntry(CameraStillFocusMode.AF_C, StillFocusMode.AF_C), MapUtils.newEntry(CameraStillFocusMode.MF, StillFocusMode.MF)));
    /**
     * SetStillFocusModeTask reads its action registry from this service's controller, and a null
     * registry there is reported as a communication failure.
     */
    public final CameraConnectionManager service;

    public GetStillFocusModeTask(CameraConnectionManager cameraConnectionManager) {
        this.service = cameraConnectionManager;
    }

    public static void queryStillFocusMode(ActionRegistry actionRegistry, StillFocusModePresenter stillFocusModePresenter) {
        Actions actions = Actions.GET_STILL_FOCUS_MODE;
        GetStillFocusModeAction getStillFocusModeAction;
        // The cast is done only when the registry has the action, so a camera without it leaves
        // the action null and is reported as UNSUPPORTED_ACTION.
        if (actionRegistry.hasAction(actions)) {
            getStillFocusModeAction = (GetStillFocusModeAction) actionRegistry.getAction(actions);
        } else {
            getStillFocusModeAction = null;
        }
        if (getStillFocusModeAction == null) {
            stillFocusModePresenter.onStillFocusModeGetError(StillFocusModeRepository.GetterErrorCode.UNSUPPORTED_ACTION);
        } else if (getStillFocusModeAction.execute()) {
            // The mode field is read only after execute succeeds. A value outside the three mapped
            // modes becomes SYSTEM_ERROR rather than a null mode.
            if (MODE_TO_CAMERA_MAP.containsKey(getStillFocusModeAction.stillFocusMode)) {
                CameraStillFocusMode cameraMode = (CameraStillFocusMode) MODE_TO_CAMERA_MAP.get(getStillFocusModeAction.stillFocusMode);
                List availableModes = Collections.EMPTY_LIST;
                stillFocusModePresenter.setStillFocusMode(cameraMode);
            } else {
                stillFocusModePresenter.onStillFocusModeGetError(StillFocusModeRepository.GetterErrorCode.SYSTEM_ERROR);
            }
        } else {
            ActionResult actionError = getStillFocusModeAction.getError();
            CommandResultUtil.logFailure("GetStillFocusModeAction", actionError);
            // A camera rejection is reported as UNSUPPORTED_ACTION. Every other failure is
            // reported as FAILED_COMMUNICATION_TO_CAMERA.
            if (CommandResultUtil.isRejected(actionError)) {
                stillFocusModePresenter.onStillFocusModeGetError(StillFocusModeRepository.GetterErrorCode.UNSUPPORTED_ACTION);
            } else {
                stillFocusModePresenter.onStillFocusModeGetError(StillFocusModeRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
            }
        }
    }
}
