/*
 * A task with priority 30 that asks a StillFocusModeController to set the still focus mode,
 * passing a SessionHolder2 built around this task as the callback. The return value only tells
 * whether setStillFocusMode returned without throwing.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraStillFocusMode;
import com.belvelia.sage.backend.domain.usecases.camera.remote.StillFocusModeUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.ISetCameraSettingPropListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.backend.CameraPropRequests.CameraCommandSender;

public final class StillFocusModeLogger extends PrioritizedCallable {
    public final CameraCommandSender listener;
    public final StillFocusModeController service;
    public final CameraStillFocusMode focusMode;

    /**
     * Static table from the use case's setter error codes to the listener's error codes of the
     * same name, with four entries.
     */
    public static final HashMap ERROR_CODE_MAP = MapUtils.toHashMap(Arrays.asList(new Map.Entry[]{
            MapUtils.newEntry(StillFocusModeUseCase.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, ISetCameraSettingPropListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
            MapUtils.newEntry(StillFocusModeUseCase.SetterErrorCode.DEVICE_BUSY, ISetCameraSettingPropListener.ErrorCode.DEVICE_BUSY),
            MapUtils.newEntry(StillFocusModeUseCase.SetterErrorCode.UNSUPPORTED_ACTION, ISetCameraSettingPropListener.ErrorCode.UNSUPPORTED_ACTION),
            MapUtils.newEntry(StillFocusModeUseCase.SetterErrorCode.SYSTEM_ERROR, ISetCameraSettingPropListener.ErrorCode.SYSTEM_ERROR)
    }));
    public static final TagLogger LOG = new TagLogger(StillFocusModeLogger.class);

    public StillFocusModeLogger(StillFocusModeController service, CameraCommandSender listener, CameraStillFocusMode focusMode) {
        this.service = service;
        this.listener = listener;
        this.focusMode = focusMode;
    }

    @Override
    public final Object call() {
        try {
            this.service.setStillFocusMode(this.focusMode, new SessionHolder2(this));
            return true;
        } catch (Exception e) {
            LOG.getClass();
            return false;
        }
    }

    @Override
    public final int getPriority() {
        // Same priority as the pre-capture burst setter task.
        return 30;
    }
}
