/*
 * A priority-30 task that runs the camera's SET_ADL action and reports the resulting active
 * D-lighting value through an ActiveDLightingPresenter built on a holder that wraps this task.
 * With no controller the result is FAILED_COMMUNICATION_TO_CAMERA. When the action is unavailable
 * or rejected, the task falls back to ActiveDLightingGetter.getActiveDLighting to read the current
 * value instead. SDK values are translated to app values through
 * ActiveDLightingGetter.toCameraMap. call returns Boolean.TRUE on every path, so outcomes reach
 * callers only through the listener chain.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraActiveDLighting;
import com.belvelia.sage.backend.data.repositories.camera.remote.ActiveDLightingRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.ActiveDLightingUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.ActiveDLighting;

import app.action.factories.ActionRegistry;
import camera.actions.SetActiveDLightingAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class SetActiveDLightingTask extends PrioritizedCallable {
    public static final Logger2 LOG = new Logger2(SetActiveDLightingTask.class);
    // maps use-case getter errors to listener error codes
    public static final HashMap ERROR_CODE_MAP = MapUtils.toHashMap(Arrays.asList(new Map.Entry[]{
            MapUtils.newEntry(ActiveDLightingUseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, IGetCameraSettingPropListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
            MapUtils.newEntry(ActiveDLightingUseCase.GetterErrorCode.UNSUPPORTED_ACTION, IGetCameraSettingPropListener.ErrorCode.UNSUPPORTED_ACTION),
            MapUtils.newEntry(ActiveDLightingUseCase.GetterErrorCode.SYSTEM_ERROR, IGetCameraSettingPropListener.ErrorCode.SYSTEM_ERROR)
    }));


    public SetActiveDLightingTask(ActiveDLightingSetter activeDLightingSetter, CameraPropRequests.CameraChannel iGetCameraSettingPropListener) {
        this.owner = activeDLightingSetter;
        this.callback = iGetCameraSettingPropListener;
    }

    public final ActiveDLightingSetter owner;
    public final CameraPropRequests.CameraChannel callback;

    @Override
    public final Object call() {
        LOG.getClass();
        ActiveDLightingSetter setter = this.owner;
        // The holder wraps this task and the presenter wraps the holder, so every report below is
        // made through the presenter.
        WrappedHolder taskListener = new WrappedHolder(this);
        ActiveDLightingGetter repository = setter.repository;
        ActiveDLightingPresenter listener = new ActiveDLightingPresenter(taskListener);
        ActionRegistry registry = repository.source.controller;
        // No controller means no camera session, so this is reported as
        // FAILED_COMMUNICATION_TO_CAMERA without any action being tried.
        if (registry == null) {
            listener.reportActiveDLightingError(ActiveDLightingRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
        } else {
            Actions actions = Actions.SET_ADL;
            SetActiveDLightingAction action;
            // Checking isSupported before get means an unsupported SET_ADL ends in the same
            // read-only fallback as a null action.
            if (registry.isSupported(actions)) {
                action = (SetActiveDLightingAction) registry.get(actions);
            } else {
                action = null;
            }
            if (action == null) {
                // With no set action available, the current value is read instead, so the listener
                // still gets an answer.
                ActiveDLightingGetter.getActiveDLighting(registry, listener);
            } else if (action.execute()) {
                ActiveDLighting lighting = (ActiveDLighting) action.getValueOrDefault();
                HashMap map = ActiveDLightingGetter.toCameraMap;
                // A current value with no entry in toCameraMap is reported as
                // SYSTEM_ERROR rather than completed.
                if (map.containsKey(lighting)) {
                    // When the action holds no pending values, only the mapped current value is
                    // pushed.
                    if (!action.hasPendingValues()) {
                        CameraActiveDLighting current = (CameraActiveDLighting) map.get(lighting);
                        List list = Collections.EMPTY_LIST;
                        listener.pushActiveDLighting(current);
                    } else {
                        CameraActiveDLighting current = (CameraActiveDLighting) map.get(lighting);
                        LinkedList supported = action.copyPendingValues();
                        ArrayList converted = new ArrayList<>();
                        for (int i = 0; i < supported.size(); i++) {
                            HashMap supportedMap = ActiveDLightingGetter.toCameraMap;
                            if (supportedMap.containsKey(supported.get(i))) {
                                converted.add((CameraActiveDLighting) supportedMap.get(supported.get(i)));
                            }
                        }
                        listener.pushActiveDLighting(current);
                    }
                } else {
                    listener.reportActiveDLightingError(ActiveDLightingRepository.GetterErrorCode.SYSTEM_ERROR);
                }
            } else {
                // The failure is logged first, whichever way it is classified afterwards.
                CommandResultUtil.logFailure("SetActiveDLightingAction", action.getResult());
                // A result for which isRejected holds is not reported as an error: the current
                // value is read back through the getter. Any other failure becomes
                // FAILED_COMMUNICATION_TO_CAMERA.
                if (CommandResultUtil.isRejected(action.getResult())) {
                    ActiveDLightingGetter.getActiveDLighting(registry, listener);
                } else {
                    listener.reportActiveDLightingError(ActiveDLightingRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
                }
            }
        }
        LOG.getClass();
        // Always TRUE, whatever happened above. Success or failure has already gone to the
        // listener.
        return Boolean.TRUE;
    }

    @Override
    public final int getPriority() {
        // Compared against other PrioritizedCallable tasks. 30 is above the 20 returned by
        // SetAutoCaptureModeTask.
        return 30;
    }
}
