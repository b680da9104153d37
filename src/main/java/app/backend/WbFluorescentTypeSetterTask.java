/*
 * Sets the camera's white-balance fluorescent type as a PrioritizedCallable. call() hands the
 * requested type to WbFluorescentTypeMapper along with a holder wrapping this task, and the static
 * table converts the four use-case setter error codes into listener error codes of the same names.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraWbFluorescentType;
import com.belvelia.sage.backend.domain.usecases.camera.remote.WbFluorescentTypeUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.ISetCameraSettingPropListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class WbFluorescentTypeSetterTask extends PrioritizedCallable {
    public final CameraPropRequests.CameraCommandSender callback;
    public final CameraWbFluorescentType mode;
    public final WbFluorescentTypeMapper repository;
    public static final HashMap errorCodeMapping = MapUtils.toHashMap(Arrays.asList(new Map.Entry[]{MapUtils.newEntry(WbFluorescentTypeUseCase.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, ISetCameraSettingPropListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA), MapUtils.newEntry(WbFluorescentTypeUseCase.SetterErrorCode.DEVICE_BUSY, ISetCameraSettingPropListener.ErrorCode.DEVICE_BUSY), MapUtils.newEntry(WbFluorescentTypeUseCase.SetterErrorCode.UNSUPPORTED_ACTION, ISetCameraSettingPropListener.ErrorCode.UNSUPPORTED_ACTION), MapUtils.newEntry(WbFluorescentTypeUseCase.SetterErrorCode.SYSTEM_ERROR, ISetCameraSettingPropListener.ErrorCode.SYSTEM_ERROR)}));
    public static final TagLogger logger = new TagLogger(WbFluorescentTypeSetterTask.class);

    public WbFluorescentTypeSetterTask(WbFluorescentTypeMapper wbFluorescentTypeMapper, CameraPropRequests.CameraCommandSender cameraCommandSender, CameraWbFluorescentType cameraWbFluorescentType) {
        this.repository = wbFluorescentTypeMapper;
        this.callback = cameraCommandSender;
        this.mode = cameraWbFluorescentType;
    }

    @Override
    public final int getPriority() {
        // Fixed priority 30, the same value ZoomDriveTask2 returns.
        return 30;
    }

    @Override
    public final Object call() {
        try {
            this.repository.setWbFluorescentType(this.mode, new WbFluorescentTypeSetterTaskHolder(this));
            // TRUE means only that the set request was handed over without throwing; the setting's
            // own outcome is not reflected in this value.
            return Boolean.TRUE;
        } catch (Exception e) {
            logger.getClass();
            // An exception is logged and reported as FALSE; nothing is passed to the callback on
            // this path.
            return Boolean.FALSE;
        }
    }
}
