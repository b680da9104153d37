/*
 * Applies one Active D-Lighting setting as a prioritized task. call() hands the stored setting and
 * a SessionHolder3 built on this task to ActiveDLightingSetter.setActiveDLighting. A normal return
 * becomes TRUE and any thrown exception becomes FALSE. The three collaborators are fixed at
 * construction, and the static map pairs each use-case setter error code with the listener error
 * code of the same name.
 */
package app.backend;

import app.backend.CameraPropRequests.CameraCommandSender;

import com.belvelia.sage.backend.data.entities.camera.CameraActiveDLighting;
import com.belvelia.sage.backend.domain.usecases.camera.remote.ActiveDLightingUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.ISetCameraSettingPropListener;

import java.util.Arrays;
import java.util.HashMap;

public final class ActiveDLightingSetTask extends PrioritizedCallable {
    public static final TagLogger LOG = new TagLogger(ActiveDLightingSetTask.class);
    public final ActiveDLightingSetter client;
    public final CameraCommandSender listener;
    public final CameraActiveDLighting setting;
    /**
     * Holds four entries; a SetterErrorCode outside them yields null from get.
     */
    public static final HashMap<ActiveDLightingUseCase.SetterErrorCode, ISetCameraSettingPropListener.ErrorCode> ACTIVE_D_LIGHTING_ERROR_MAP = MapUtils.toHashMap(Arrays.asList(MapUtils.newEntry(ActiveDLightingUseCase.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, ISetCameraSettingPropListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA), MapUtils.newEntry(ActiveDLightingUseCase.SetterErrorCode.DEVICE_BUSY, ISetCameraSettingPropListener.ErrorCode.DEVICE_BUSY), MapUtils.newEntry(ActiveDLightingUseCase.SetterErrorCode.UNSUPPORTED_ACTION, ISetCameraSettingPropListener.ErrorCode.UNSUPPORTED_ACTION), MapUtils.newEntry(ActiveDLightingUseCase.SetterErrorCode.SYSTEM_ERROR, ISetCameraSettingPropListener.ErrorCode.SYSTEM_ERROR)));

    public ActiveDLightingSetTask(ActiveDLightingSetter activeDLightingSetter, CameraCommandSender cameraChannel, CameraActiveDLighting cameraActiveDLighting) {
        this.client = activeDLightingSetter;
        this.listener = cameraChannel;
        this.setting = cameraActiveDLighting;
    }

    @Override
    public final Object call() {
        try {
            // TRUE only says setActiveDLighting returned without throwing, not what became of the
            // setting.
            this.client.setActiveDLighting(this.setting, new SessionHolder3(this));
            return Boolean.TRUE;
        } catch (Exception unused) {
            LOG.getClass();
            return Boolean.FALSE;
        }
    }

    @Override
    public final int getPriority() {
        return 30;
    }
}
