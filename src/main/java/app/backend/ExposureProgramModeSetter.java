/*
 * Forwards exposure-program-mode events from an ExposureProgramModeSetTask to that task's
 * listener, a CameraCommandSender. Both methods read the listener from the task at call time and
 * send it one event tagged EXPOSURE_PROGRAM_MODE. Any exception is caught inside the method, so
 * nothing reaches the caller.
 */
package app.backend;

import app.backend.CameraPropRequests.CameraCommandSender;
import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.domain.usecases.camera.remote.ExposureProgramModeUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.ISetCameraSettingPropListener;

public final class ExposureProgramModeSetter {
    public final ExposureProgramModeSetTask controller;

    public ExposureProgramModeSetter(ExposureProgramModeSetTask exposureProgramModeSetTask) {
        this.controller = exposureProgramModeSetTask;
    }

    /**
     * Signals that the exposure program mode setting was selected. A null listener or a throwing
     * sender ends in the catch block, not at the caller.
     */
    public final void requestExposureProgramMode() {
        try {
            CameraCommandSender cameraCommandSender = this.controller.listener;
            CameraPropRequests.CameraSettingCommand settingItemEvent = new CameraPropRequests.CameraSettingCommand(CameraSettingItemType.EXPOSURE_PROGRAM_MODE);
            ((CameraPropRequests.CameraCommandSender) cameraCommandSender).onCameraSettingSelected(settingItemEvent);
        } catch (Exception unused) {
            ExposureProgramModeSetTask.logger.getClass();
        }
    }

    /**
     * Looks the use-case setter code up in the task's errorCodeMap, then reports a tap on the
     * EXPOSURE_PROGRAM_MODE item to the listener. A failed cast or a null listener is swallowed
     * like any other exception.
     */
    public final void reportSetError(ExposureProgramModeUseCase.SetterErrorCode exposureProgramModeUseCase$SetterErrorCode) {
        try {
            CameraCommandSender cameraCommandSender = this.controller.listener;
            CameraSettingItemType cameraSettingItemType = CameraSettingItemType.EXPOSURE_PROGRAM_MODE;
            ISetCameraSettingPropListener.ErrorCode iSetCameraSettingPropListener$ErrorCode = (ISetCameraSettingPropListener.ErrorCode) ExposureProgramModeSetTask.errorCodeMap.get(exposureProgramModeUseCase$SetterErrorCode);
            ((CameraPropRequests.CameraCommandSender) cameraCommandSender).onSettingItemTapped(cameraSettingItemType);
        } catch (Exception unused) {
            ExposureProgramModeSetTask.logger.getClass();
        }
    }
}
