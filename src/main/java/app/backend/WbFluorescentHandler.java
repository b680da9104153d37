/*
 * Forwards the white-balance fluorescent type to the listener held by the owner's owner, along
 * with any getter error. sendWbFluorescentType wraps the value and its available values in a
 * SettingValue tagged WB_FLUORESCENT_TYPE and passes it to onCameraSettingChanged.
 * reportWbFluorescentError maps the repository error to the use-case error, maps that to the
 * listener error and reports it under the same item type. Both methods catch every exception
 * inside their try and do not rethrow.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.entities.camera.CameraWbFluorescentType;
import com.belvelia.sage.backend.data.repositories.camera.remote.WbFluorescentTypeRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.WbFluorescentTypeUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;

import java.util.List;

public final class WbFluorescentHandler {

    public WbFluorescentHandler(ShutterSpeedErrorHandler owner) {
        this.owner = owner;
    }
    public final void sendWbFluorescentType(CameraWbFluorescentType wbFluorescentType,
        List cameraSettingAvailableValues) {
        try {
            // The listener is read again on each call through owner.owner, so a listener replaced
            // later is picked up by the next send.
            CameraPropRequests.CameraChannel channel = owner.owner.listener;
            CameraPropRequests.SettingValue settingValue = new CameraPropRequests.SettingValue(CameraSettingItemType.WB_FLUORESCENT_TYPE,
                wbFluorescentType, cameraSettingAvailableValues);
            CameraPropRequests.CameraChannel listener = (CameraPropRequests.CameraChannel) channel;
            listener.onCameraSettingChanged(settingValue);
        } catch (Exception e) {
            WbFluorescentTypeGetter.LOG.getClass();
        }
    }
    public final void reportWbFluorescentError(WbFluorescentTypeRepository.GetterErrorCode error) {
        WbFluorescentTypeUseCase.GetterErrorCode mappedError =
            (WbFluorescentTypeUseCase.GetterErrorCode) WbFluorescentTypeMapper.getterErrorMap.get(error);
        try {
            CameraPropRequests.CameraChannel channel = owner.owner.listener;
            IGetCameraSettingPropListener.ErrorCode
                listenerError = (IGetCameraSettingPropListener.ErrorCode) WbFluorescentTypeGetter.ERROR_MAP.get(mappedError);
            CameraPropRequests.CameraChannel listener = (CameraPropRequests.CameraChannel) channel;
            // The error is reported under WB_FLUORESCENT_TYPE, the same item type that
            // sendWbFluorescentType uses, so a listener can match the error to that setting.
            listener.onSettingPropError(CameraSettingItemType.WB_FLUORESCENT_TYPE, listenerError);
        } catch (Exception e) {
            WbFluorescentTypeGetter.LOG.getClass();
        }
    }


/**
 * This owner is set once in the constructor. Both methods read it, and through it reach
 * owner.owner.listener on every call.
 */
public final ShutterSpeedErrorHandler owner;
}
