/*
 * Prioritized task that runs the camera's set-still-focus-mode action and reports the resulting
 * mode, or an error, through a StillFocusModePresenter created for each call. The action registry
 * is reached through the session's GetStillFocusModeTask. When the set action is missing or
 * rejected, the task falls back to GetStillFocusModeTask.queryStillFocusMode to read the current
 * mode instead. call always returns Boolean.TRUE, so outcomes arrive only through the presenter.
 */
package app.backend;

import camera.actions.SetStillFocusModeAction;
import app.backend.CameraPropRequests.CameraChannel;
import app.action.factories.ActionRegistry;
import com.belvelia.sage.backend.data.entities.camera.CameraStillFocusMode;
import com.belvelia.sage.backend.data.repositories.camera.remote.StillFocusModeRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.StillFocusModeUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.StillFocusMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public final class SetStillFocusModeTask extends PrioritizedCallable {
    public static final Logger2 LOGGER = new Logger2(SetStillFocusModeTask.class);
    /**
     * Each use-case getter error code maps to the listener error code of the same name, three
     * pairs in all.
     */
    public static final HashMap<StillFocusModeUseCase.GetterErrorCode, IGetCameraSettingPropListener.ErrorCode> ERROR_CODE_MAP = MapUtils.toHashMap(Arrays.asList(MapUtils.newEntry(StillFocusModeUseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, IGetCameraSettingPropListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA), MapUtils.newEntry(StillFocusModeUseCase.GetterErrorCode.UNSUPPORTED_ACTION, IGetCameraSettingPropListener.ErrorCode.UNSUPPORTED_ACTION), MapUtils.newEntry(StillFocusModeUseCase.GetterErrorCode.SYSTEM_ERROR, IGetCameraSettingPropListener.ErrorCode.SYSTEM_ERROR)));
    public final CameraChannel listener;
    public final StillFocusModeController session;

    @Override
    public final int getPriority() {
        // Every instance carries the same fixed priority of 30.
        return 30;
    }

    public SetStillFocusModeTask(StillFocusModeController stillFocusModeController, CameraChannel cameraChannel) {
        this.session = stillFocusModeController;
        this.listener = cameraChannel;
    }

    @Override
    public final Object call() {
        LOGGER.getClass();
        StillFocusModeController controller = this.session;
        // The presenter is built on a ResourceHolder that wraps this task.
        ResourceHolder adapter = new ResourceHolder(this);
        GetStillFocusModeTask task = controller.controller;
        StillFocusModePresenter presenter = new StillFocusModePresenter(adapter);
        ActionRegistry actionRegistry = task.service.controller;
        // With no registry the camera is not touched, and a communication failure is reported at
        // once.
        if (actionRegistry == null) {
            presenter.onStillFocusModeGetError(StillFocusModeRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
        } else {
            Actions actions = Actions.SET_STILL_FOCUS_MODE;
            SetStillFocusModeAction action;
            if (actionRegistry.hasAction(actions)) {
                action = (SetStillFocusModeAction) actionRegistry.getAction(actions);
            } else {
                action = null;
            }
            if (action == null) {
                // Without a set action the current mode is read instead, so the presenter receives
                // either that mode or the get path's error code.
                GetStillFocusModeTask.queryStillFocusMode(actionRegistry, presenter);
            } else if (action.execute()) {
                // The value is read only after a successful execute. It must have an entry in
                // MODE_TO_CAMERA_MAP, or SYSTEM_ERROR is reported.
                StillFocusMode mode = (StillFocusMode) action.getValueOrDefault();
                HashMap<StillFocusMode, CameraStillFocusMode> modeMap = GetStillFocusModeTask.MODE_TO_CAMERA_MAP;
                if (modeMap.containsKey(mode)) {
                    if (!action.hasPendingValues()) {
                        CameraStillFocusMode cameraMode = modeMap.get(mode);
                        List availableModes = Collections.EMPTY_LIST;
                        presenter.setStillFocusMode(cameraMode);
                    } else {
                        CameraStillFocusMode cameraMode = modeMap.get(mode);
                        LinkedList modes = action.copyPendingValues();
                        // The supported modes are collected but only the current mode is reported.
                        ArrayList<CameraStillFocusMode> availableModes = new ArrayList<>();
                        // Only pending values with a mapping are kept. For example, AF_S, an
                        // unmapped value and MF give a list holding AF_S and MF.
                        for (int i = 0; i < modes.size(); i++) {
                            HashMap<StillFocusMode, CameraStillFocusMode> map = GetStillFocusModeTask.MODE_TO_CAMERA_MAP;
                            if (map.containsKey(modes.get(i))) {
                                availableModes.add(map.get(modes.get(i)));
                            }
                        }
                        presenter.setStillFocusMode(cameraMode);
                    }
                } else {
                    presenter.onStillFocusModeGetError(StillFocusModeRepository.GetterErrorCode.SYSTEM_ERROR);
                }
            } else {
                CommandResultUtil.logFailure("SetStillFocusModeAction", action.getError());
                // A rejected set falls back to reading the current mode, where a rejected read
                // becomes UNSUPPORTED_ACTION. Any other failure is reported as a communication
                // failure.
                if (CommandResultUtil.isRejected(action.getError())) {
                    GetStillFocusModeTask.queryStillFocusMode(actionRegistry, presenter);
                } else {
                    presenter.onStillFocusModeGetError(StillFocusModeRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
                }
            }
        }
        LOGGER.getClass();
        return Boolean.TRUE;
    }
}
