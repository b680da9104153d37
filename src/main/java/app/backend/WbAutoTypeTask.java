/*
 * Sends a white balance auto type setting to the camera as a prioritized task. call hands the
 * chosen type to the setter, with a CameraHolder3 that wraps this task. It returns true if the
 * setter returns, and false if it throws. A static map translates setter error codes into the
 * listener's error codes.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraWbAutoType;
import com.belvelia.sage.backend.domain.usecases.camera.remote.WbAutoTypeUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.ISetCameraSettingPropListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.backend.CameraPropRequests.CameraCommandSender;

public final class WbAutoTypeTask extends PrioritizedCallable {

    /**
     * Maps each use-case SetterErrorCode to the ISetCameraSettingPropListener ErrorCode of the
     * same name. It has four entries and is built once, when the class loads.
     */
    public static final HashMap ERROR_CODE_MAP;
    public static final Logger2 LOGGER;
    public final CameraWbAutoType wbAutoType;
    public final CameraCommandSender cameraClient;
    public final WbAutoTypeSetter wbAutoService;

    static {
        Logger2 logger = new Logger2(WbAutoTypeTask.class);
        LOGGER = logger;
        ERROR_CODE_MAP = MapUtils.toHashMap(
                Arrays.asList(new Map.Entry[]{
                        MapUtils.newEntry(WbAutoTypeUseCase.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA,
                                ISetCameraSettingPropListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
                        MapUtils.newEntry(WbAutoTypeUseCase.SetterErrorCode.DEVICE_BUSY,
                                ISetCameraSettingPropListener.ErrorCode.DEVICE_BUSY),
                        MapUtils.newEntry(WbAutoTypeUseCase.SetterErrorCode.UNSUPPORTED_ACTION,
                                ISetCameraSettingPropListener.ErrorCode.UNSUPPORTED_ACTION),
                        MapUtils.newEntry(WbAutoTypeUseCase.SetterErrorCode.SYSTEM_ERROR,
                                ISetCameraSettingPropListener.ErrorCode.SYSTEM_ERROR)
                })
        );
    }

    public WbAutoTypeTask(WbAutoTypeSetter wbAutoService, CameraCommandSender cameraClient, CameraWbAutoType wbAutoType) {
        this.wbAutoService = wbAutoService;
        this.cameraClient = cameraClient;
        this.wbAutoType = wbAutoType;
    }

    /**
     * Every instance reports the same priority, 30.
     */
    @Override
    public final int getPriority() {
        return 30;
    }

    @Override
    public final Object call() {
        try {
            // true only means that setWbAutoType returned without throwing.
            this.wbAutoService.setWbAutoType(wbAutoType, new CameraHolder3(this));
            return Boolean.valueOf(true);
        } catch (Exception exception) {
            LOGGER.getClass();
            return Boolean.valueOf(false);
        }
    }
}
