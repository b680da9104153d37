/*
 * Receives the outcome of a shutter speed write and reports it to the CameraCommandSender held by
 * the owner's delegate. On failure the error code is translated through
 * ShutterSpeedErrorMaps.setterErrorCodes and ShutterSpeedTask.shutterSpeedErrorMap, and the
 * sender's onSettingItemTapped is called with the SHUTTER_SPEED item type only. On success a
 * CameraSettingCommand for SHUTTER_SPEED is sent through onCameraSettingSelected.
 */
package app.backend;

import app.camera.callback.ShutterSpeedSetCallback;
import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.ShutterSpeedRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.ShutterSpeedUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.ISetCameraSettingPropListener;

public final class ShutterSpeedSetterListener implements ShutterSpeedSetCallback {
    public final DeviceHolder owner;

    public ShutterSpeedSetterListener(DeviceHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(ShutterSpeedRepository.SetterErrorCode error) {
        DeviceHolder o = this.owner;
        ShutterSpeedUseCase.SetterErrorCode errorCode = (ShutterSpeedUseCase.SetterErrorCode) ShutterSpeedErrorMaps.setterErrorCodes.get(error);
        try {
            // The delegate is read inside the try, so a null delegate ends in the catch instead of
            // escaping.
            CameraPropRequests.CameraCommandSender callback = o.delegate.callback;
            CameraSettingItemType type = CameraSettingItemType.SHUTTER_SPEED;
            ISetCameraSettingPropListener.ErrorCode propErrorCode = (ISetCameraSettingPropListener.ErrorCode) ShutterSpeedTask.shutterSpeedErrorMap.get(errorCode);
            ((CameraPropRequests.CameraCommandSender) callback).onSettingItemTapped(type);
        } catch (Exception e) {
            // Exceptions from the sender are caught here and not rethrown.
            ShutterSpeedTask.logger.getClass();
        }
    }

    @Override
    public final void onCompleted() {
        DeviceHolder o = this.owner;
        try {
            CameraPropRequests.CameraCommandSender callback = o.delegate.callback;
            CameraPropRequests.CameraSettingCommand settingCommand = new CameraPropRequests.CameraSettingCommand(CameraSettingItemType.SHUTTER_SPEED);
            ((CameraPropRequests.CameraCommandSender) callback).onCameraSettingSelected(settingCommand);
        } catch (Exception e) {
            ShutterSpeedTask.logger.getClass();
        }
    }
}
