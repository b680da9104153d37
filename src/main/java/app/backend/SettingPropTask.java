/*
 * Prioritized task that asks an FNumberController for the F-number, passing a ControllerHolder2
 * built around itself as the callback target. The static errorCodeMap translates FNumberUseCase
 * error codes into the listener's ErrorCode, and cameraListener is the CameraChannel kept
 * alongside the controller.
 */
package app.backend;

import app.backend.CameraPropRequests.CameraChannel;
import com.belvelia.sage.backend.domain.usecases.camera.remote.FNumberUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class SettingPropTask extends PrioritizedCallable {
    /**
     * Three one-to-one pairs with matching names; a code outside them gives null on get.
     */
    public static final HashMap<FNumberUseCase.GetterErrorCode, IGetCameraSettingPropListener.ErrorCode> errorCodeMap = MapUtils.toHashMap(Arrays.asList(new Map.Entry[]{MapUtils.newEntry(FNumberUseCase.GetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, IGetCameraSettingPropListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA), MapUtils.newEntry(FNumberUseCase.GetterErrorCode.UNSUPPORTED_ACTION, IGetCameraSettingPropListener.ErrorCode.UNSUPPORTED_ACTION), MapUtils.newEntry(FNumberUseCase.GetterErrorCode.SYSTEM_ERROR, IGetCameraSettingPropListener.ErrorCode.SYSTEM_ERROR)}));
    public static final Logger2 LOGGER = new Logger2(SettingPropTask.class);
    public final FNumberController cameraService;
    public final CameraChannel cameraListener;

    public SettingPropTask(FNumberController cameraService, CameraChannel cameraListener) {
        this.cameraService = cameraService;
        this.cameraListener = cameraListener;
    }

    @Override
    public final int getPriority() {
        // Same value for every instance, since it depends on no state.
        return 30;
    }

    @Override
    public final Object call() {
        try {
            // TRUE only means getFNumber returned without throwing; any exception turns into FALSE
            // and is not rethrown.
            this.cameraService.getFNumber(new ControllerHolder2(this));
            return Boolean.TRUE;
        } catch (Exception e) {
            LOGGER.getClass();
            return Boolean.FALSE;
        }
    }
}
