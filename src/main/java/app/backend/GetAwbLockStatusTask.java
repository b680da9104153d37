/*
 * Runs as a prioritized callable. call() reaches the action registry through the camera's session,
 * then the AWB lock action, and either pushes the read status to the listener or passes a
 * repository error code to a fresh AwbLockStatusErrorHandler. That handler wraps a StateHolder3
 * built around this task, which is how errors reach the same listener. ERROR_CODE_MAP is a static
 * table from use-case getter codes to listener codes, shared by all instances. Each return in
 * call() yields TRUE, so the result itself never signals whether the read succeeded.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraAwbLockStatus;
import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.AwbLockStatusRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.AwbLockStatusUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.AWBLockStatus;

import app.action.factories.ActionRegistry;
import camera.actions.GetAwbLockStatusAction;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the AWB lock status from the camera (GetAwbLockStatusAction), as AeLockStatusTask reads the
 * AE lock: ON or OFF goes to the listener under AWB_LOCK_STATUS; every failure goes to
 * AwbLockStatusErrorHandler, which reports it to the same listener through StateHolder3.
 */
public final class GetAwbLockStatusTask extends PrioritizedCallable {
    /**
     * Keys are use-case getter codes and values are listener codes. The map is raw-typed, so a
     * lookup returns Object and needs a cast.
     */
    public static final HashMap ERROR_CODE_MAP = MapUtils.toHashMap(Arrays.asList(new Map.Entry[]{
            MapUtils.newEntry(AwbLockStatusUseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA,
                    IGetCameraSettingPropListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
            MapUtils.newEntry(AwbLockStatusUseCase.GetterErrorCode.UNSUPPORTED_ACTION,
                    IGetCameraSettingPropListener.ErrorCode.UNSUPPORTED_ACTION),
            MapUtils.newEntry(AwbLockStatusUseCase.GetterErrorCode.SYSTEM_ERROR,
                    IGetCameraSettingPropListener.ErrorCode.SYSTEM_ERROR)}));

    public final AwbLockStatusErrorMap camera;
    public final CameraPropRequests.CameraChannel listener;

    public GetAwbLockStatusTask(AwbLockStatusErrorMap camera, CameraPropRequests.CameraChannel listener) {
        this.camera = camera;
        this.listener = listener;
    }

    @Override
    public final int getPriority() {
        // The priority is fixed at 30 for every instance, whatever the camera or listener.
        return 30;
    }

    @Override
    public final Object call() {
        // The handler is built before any check, so every failure branch below reports through it
        // and its StateHolder3 back-reference to this task.
        AwbLockStatusErrorHandler errors = new AwbLockStatusErrorHandler(new StateHolder3(this));
        ActionRegistry registry = camera.repository.session.controller;
        // A null registry is reported as a communication failure and returns before any action
        // lookup.
        if (registry == null) {
            errors.reportError(AwbLockStatusRepository.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
            return Boolean.TRUE;
        }
        GetAwbLockStatusAction action = (GetAwbLockStatusAction) registry.getAction(Actions.GET_AWB_LOCK_STATUS);
        if (action == null) {
            errors.reportError(AwbLockStatusRepository.GetterErrorCode.UNSUPPORTED_ACTION);
        } else if (action.execute() && action.awbLockStatus != null && action.awbLockStatus != AWBLockStatus.UNKNOWN) {
            // The conversion goes by enum name, so CameraAwbLockStatus needs a constant for each
            // AWBLockStatus name that reaches here. Otherwise valueOf throws
            // IllegalArgumentException, which is outside the try below.
            CameraAwbLockStatus status = CameraAwbLockStatus.valueOf(action.awbLockStatus.name());
            try {
                listener.onCameraSettingChanged(new CameraPropRequests.SettingValue(CameraSettingItemType.AWB_LOCK_STATUS, status));
            } catch (Exception e) {
                // a failing listener is not propagated, as in AeLockStatusTask
            }
        } else {
            errors.reportError(AwbLockStatusRepository.GetterErrorCode.SYSTEM_ERROR);
        }
        return Boolean.TRUE;
    }
}
