/*
 * Queued task that reads the camera's exposure program mode and reports it through an
 * ExposureProgramModeListener that wraps a DeviceHolder2 built from this task. It asks the session
 * controller for the SET_PROGRAM_MODE action and, after a successful execute, translates the SDK
 * ProgramMode through the programModeToCamera table. Without the action, or after a rejected
 * result, it reads the mode with SetProgramModeAction.getProgramMode on the session. Every other
 * failure reaches the listener as a repository getter error code. The static errorCodeMap pairs
 * use case getter codes with listener codes.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraExposureProgramMode;
import com.belvelia.sage.backend.data.repositories.camera.remote.ExposureProgramModeRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.ExposureProgramModeUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.ProgramMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import app.action.factories.ActionRegistry;
import camera.actions.SetProgramModeAction;

/**
 * Reads the current exposure program mode from the SDK's SetProgramModeAction. When the action
 * is missing, or its result allows it, the mode is read through the repository's fallback.
 */
public final class GetExposureProgramModeTask extends PrioritizedCallable {
    public static final TagLogger LOG = new TagLogger(GetExposureProgramModeTask.class);

    /**
     * Only three use case codes have an entry, so looking up any other code gives null.
     */
    public static final HashMap<ExposureProgramModeUseCase.GetterErrorCode, IGetCameraSettingPropListener.ErrorCode> errorCodeMap =
            MapUtils.toHashMap(Arrays.asList(
                    MapUtils.newEntry(ExposureProgramModeUseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, IGetCameraSettingPropListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
                    MapUtils.newEntry(ExposureProgramModeUseCase.GetterErrorCode.UNSUPPORTED_ACTION, IGetCameraSettingPropListener.ErrorCode.UNSUPPORTED_ACTION),
                    MapUtils.newEntry(ExposureProgramModeUseCase.GetterErrorCode.SYSTEM_ERROR, IGetCameraSettingPropListener.ErrorCode.SYSTEM_ERROR)
            ));

    public final ExposureProgramModeErrorMapper cameraService;

    /**
     * Destination channel for results; call itself does not read it, but the DeviceHolder2
     * receives the whole task.
     */
    public final CameraPropRequests.CameraChannel callback;


    public GetExposureProgramModeTask(ExposureProgramModeErrorMapper cameraService, CameraPropRequests.CameraChannel callback) {
        this.cameraService = cameraService;
        this.callback = callback;
    }

    @Override
    public int getPriority() {
        // Same value as the silent mode and still focus metering tasks.
        return 30;
    }


    @Override
    public Object call() {
        ExposureProgramModeErrorMapper cameraService = this.cameraService;
        DeviceHolder2 deviceHolder = new DeviceHolder2(this);
        app.backend.SetProgramModeAction repository = cameraService.repository;
        ExposureProgramModeListener getterCallback = new ExposureProgramModeListener(deviceHolder);
        ActionRegistry actionRegistry = repository.context.controller;
        // Without a controller nothing is sent to the camera; only the failure reaches the
        // listener.
        if (actionRegistry == null) {
            getterCallback.notifyGetFailed(ExposureProgramModeRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
        } else {
            Actions actions = Actions.SET_PROGRAM_MODE;
            SetProgramModeAction action;
            // Checking hasAction first means getAction is called only for actions the session
            // offers.
            if (actionRegistry.hasAction(actions)) {
                action = (SetProgramModeAction) actionRegistry.getAction(actions);
            } else {
                action = null;
            }
            if (action == null) {
                // With no action, the mode is read through getProgramMode on the controller cast
                // to CameraSession, and that result goes to the same listener.
                app.backend.SetProgramModeAction.getProgramMode((app.action.factories.CameraSession) actionRegistry, getterCallback);
            } else if (action.execute()) {
                // getValueOrDefault yields the value read by execute, cast to the SDK ProgramMode
                // used as the table key.
                ProgramMode mode = (ProgramMode) action.getValueOrDefault();
                HashMap programModeMap = app.backend.SetProgramModeAction.programModeToCamera;
                // A mode with no table entry cannot be expressed as a CameraExposureProgramMode,
                // so SYSTEM_ERROR is reported instead.
                if (programModeMap.containsKey(mode)) {
                    // the selectable modes are collected, but only the current mode is reported
                    if (!action.hasPendingValues()) {
                        CameraExposureProgramMode currentMode = (CameraExposureProgramMode) programModeMap.get(mode);
                        List selectableModes = Collections.EMPTY_LIST;
                        getterCallback.setExposureProgramMode(currentMode);
                    } else {
                        CameraExposureProgramMode currentMode = (CameraExposureProgramMode) programModeMap.get(mode);
                        LinkedList values = action.copyPendingValues();
                        ArrayList<CameraExposureProgramMode> selectableModes = new ArrayList<>();
                        // Pending values without a table entry are skipped, so the selectable list
                        // can be shorter than the pending list.
                        for (int i = 0; i < values.size(); i++) {
                            HashMap modeMap = app.backend.SetProgramModeAction.programModeToCamera;
                            if (modeMap.containsKey(values.get(i))) {
                                selectableModes.add((CameraExposureProgramMode) modeMap.get(values.get(i)));
                            }
                        }
                        // Both branches report the same current mode looked up from the table.
                        getterCallback.setExposureProgramMode(currentMode);
                    }
                } else {
                    getterCallback.notifyGetFailed(ExposureProgramModeRepository.GetterErrorCode.SYSTEM_ERROR);
                }
            } else {
                // The failed result is reported first. The fallback runs only when
                // isRejected accepts the result; otherwise FAILED_COMMUNICATION_TO_CAMERA is
                // reported.
                CommandResultUtil.logFailure("SetProgramModeAction", action.getResult());
                if (CommandResultUtil.isRejected(action.getResult())) {
                    app.backend.SetProgramModeAction.getProgramMode((app.action.factories.CameraSession) actionRegistry, getterCallback);
                } else {
                    getterCallback.notifyGetFailed(ExposureProgramModeRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
                }
            }
        }
        // Every path that completes returns TRUE; the outcome travels only through the listener.
        return Boolean.TRUE;
    }
}
