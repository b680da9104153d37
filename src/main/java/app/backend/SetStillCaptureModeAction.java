/*
 * Prioritized task that reads the camera's current still capture mode and the list of modes it
 * offers, then reports both through a StillCaptureModeNotifier. It first tries the
 * SET_STILL_CAPTURE_MODE action from the action registry. If the registry lacks that action or the
 * camera rejects it, the task falls back to StillCaptureModeGetter.getStillCaptureMode. Camera
 * mode values are translated through StillCaptureModeGetter.stillCaptureModeMap, and errors are
 * reported as repository getter error codes. call returns TRUE whenever it completes, so the
 * outcome is known only through the notifier.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraStillCaptureMode;
import com.belvelia.sage.backend.data.repositories.camera.remote.StillCaptureModeRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.StillCaptureModeUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.StillCaptureMode;

import app.action.factories.ActionRegistry;
import app.backend.CameraPropRequests.CameraChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;

public final class SetStillCaptureModeAction extends PrioritizedCallable {
    public static final Logger2 LOG = new Logger2(SetStillCaptureModeAction.class);
    /**
     * Maps each of three use-case getter errors to the listener error of the same name; any other
     * code has no entry and looks up as null.
     */
    public static final HashMap<StillCaptureModeUseCase.GetterErrorCode, IGetCameraSettingPropListener.ErrorCode> errorCodeMap =
            MapUtils.toHashMap(Arrays.asList(
                    MapUtils.newEntry(
                            StillCaptureModeUseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA,
                            IGetCameraSettingPropListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
                    MapUtils.newEntry(
                            StillCaptureModeUseCase.GetterErrorCode.UNSUPPORTED_ACTION,
                            IGetCameraSettingPropListener.ErrorCode.UNSUPPORTED_ACTION),
                    MapUtils.newEntry(
                            StillCaptureModeUseCase.GetterErrorCode.SYSTEM_ERROR,
                            IGetCameraSettingPropListener.ErrorCode.SYSTEM_ERROR)
            ));
    public final StillCaptureModeSetter cameraHolder;
    public final CameraChannel callback;

    @Override
    public final int getPriority() {
        return 30;
    }

    public SetStillCaptureModeAction(StillCaptureModeSetter cameraHolder, CameraChannel callback) {
        this.cameraHolder = cameraHolder;
        this.callback = callback;
    }

    @Override
    public final Object call() {
        LOG.getClass();
        StillCaptureModeSetter cameraHolder = this.cameraHolder;
        // Results are reported through a notifier built around a session holder that wraps this
        // task.
        CameraSessionHolder2 sessionHolder = new CameraSessionHolder2(this);
        StillCaptureModeGetter repository = cameraHolder.repository;
        StillCaptureModeNotifier resultHandler = new StillCaptureModeNotifier(sessionHolder);
        ActionRegistry actionRegistry = repository.owner.controller;
        // A null registry is reported as FAILED_COMMUNICATION_TO_CAMERA, and the fallback getter
        // is not tried.
        if (actionRegistry == null) {
            resultHandler.notifyStillCaptureModeError(StillCaptureModeRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
        } else {
            Actions actions = Actions.SET_STILL_CAPTURE_MODE;
            camera.actions.SetStillCaptureModeAction action;
            // isSupported is checked before getAction, so an unsupported action gives null and
            // takes the fallback path below.
            if (actionRegistry.isSupported(actions)) {
                action = (camera.actions.SetStillCaptureModeAction) actionRegistry.getAction(actions);
            } else {
                action = null;
            }
            if (action == null) {
                StillCaptureModeGetter.getStillCaptureMode(actionRegistry, resultHandler);
            } else if (action.execute()) {
                // The cast requires the action's value to be a StillCaptureMode;
                // stillCaptureModeMap is a raw HashMap, so lookups rely on that value's equals and
                // hashCode.
                StillCaptureMode mode = (StillCaptureMode) action.getValueOrDefault();
                HashMap modeMap = StillCaptureModeGetter.stillCaptureModeMap;
                // A current mode that stillCaptureModeMap cannot translate is reported as SYSTEM_ERROR, even
                // if the mode list would have mapped.
                if (modeMap.containsKey(mode)) {
                    // With no pending values the supported list is reported as empty: a current
                    // mode that maps, with no list, gives (mode, []).
                    if (!action.hasPendingValues()) {
                        resultHandler.notifyStillCaptureMode((CameraStillCaptureMode) modeMap.get(mode), Collections.EMPTY_LIST);
                    } else {
                        CameraStillCaptureMode currentMode = (CameraStillCaptureMode) modeMap.get(mode);
                        LinkedList modeList = action.copyPendingValues();
                        // For example, a camera list [A, X, B] in which X has no map entry is
                        // reported as [A, B].
                        ArrayList<CameraStillCaptureMode> supportedModes = new ArrayList<>();
                        // List order is kept. Camera modes missing from stillCaptureModeMap are dropped
                        // without error, so the result can be shorter than the camera's list, or
                        // empty.
                        for (int i = 0; i < modeList.size(); i++) {
                            HashMap map = StillCaptureModeGetter.stillCaptureModeMap;
                            if (map.containsKey(modeList.get(i))) {
                                supportedModes.add((CameraStillCaptureMode) map.get(modeList.get(i)));
                            }
                        }
                        resultHandler.notifyStillCaptureMode(currentMode, supportedModes);
                    }
                } else {
                    resultHandler.notifyStillCaptureModeError(StillCaptureModeRepository.GetterErrorCode.SYSTEM_ERROR);
                }
            } else {
                // The failure is logged with the action's result before the task chooses between
                // the fallback and an error.
                CommandResultUtil.logFailure("SetStillCaptureModeAction", action.getResult());
                // Recoverable errors fall back to reading the mode another way
                if (CommandResultUtil.isRejected(action.getResult())) {
                    StillCaptureModeGetter.getStillCaptureMode(actionRegistry, resultHandler);
                } else {
                    // Any failure that isRejected does not match ends here as
                    // FAILED_COMMUNICATION_TO_CAMERA, with no fallback.
                    resultHandler.notifyStillCaptureModeError(StillCaptureModeRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
                }
            }
        }
        LOG.getClass();
        // TRUE is returned on every path that completes, error paths included.
        return Boolean.TRUE;
    }
}
