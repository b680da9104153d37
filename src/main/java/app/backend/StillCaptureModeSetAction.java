/*
 * Queued task that asks a StillCaptureModeSetter to apply one still capture mode, at fixed
 * priority 30. The outcome reaches the CameraCommandSender through a ControllerHolder wrapping
 * this task. call() itself only reports whether the request was handed over without an exception.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraStillCaptureMode;
import com.belvelia.sage.backend.domain.usecases.camera.remote.StillCaptureModeUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.ISetCameraSettingPropListener;

import java.util.Arrays;
import java.util.HashMap;

public final class StillCaptureModeSetAction extends PrioritizedCallable {
    public final CameraStillCaptureMode androidCameraStillMode;
    public final CameraPropRequests.CameraCommandSender callback;
    public final StillCaptureModeSetter executor;
    public static final TagLogger LOG = new TagLogger(StillCaptureModeSetAction.class);
    /**
     * Translates use-case setter errors into the listener's codes; DEVICE_BUSY sits alongside
     * communication, unsupported and system failures, and any other key returns null.
     */
    public static final HashMap<StillCaptureModeUseCase.SetterErrorCode, ISetCameraSettingPropListener.ErrorCode> errorMaps = MapUtils.toHashMap(Arrays.asList(MapUtils.newEntry(StillCaptureModeUseCase.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, ISetCameraSettingPropListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA), MapUtils.newEntry(StillCaptureModeUseCase.SetterErrorCode.DEVICE_BUSY, ISetCameraSettingPropListener.ErrorCode.DEVICE_BUSY), MapUtils.newEntry(StillCaptureModeUseCase.SetterErrorCode.UNSUPPORTED_ACTION, ISetCameraSettingPropListener.ErrorCode.UNSUPPORTED_ACTION), MapUtils.newEntry(StillCaptureModeUseCase.SetterErrorCode.SYSTEM_ERROR, ISetCameraSettingPropListener.ErrorCode.SYSTEM_ERROR)));

    public StillCaptureModeSetAction(StillCaptureModeSetter cameraStillCaptureModeSetter, CameraPropRequests.CameraCommandSender callback, CameraStillCaptureMode androidCameraStillMode) {
        this.executor = cameraStillCaptureModeSetter;
        this.callback = callback;
        this.androidCameraStillMode = androidCameraStillMode;
    }

    @Override
    public final int getPriority() {
        return 30;
    }

    @Override
    public final Object call() {
        try {
            // A fresh ControllerHolder wrapping this task is passed on each call.
            this.executor.setStillCaptureMode(this.androidCameraStillMode, new ControllerHolder(this));
            return true;
        } catch (Exception e) {
            LOG.getClass();
            return false;
        }
    }
}
