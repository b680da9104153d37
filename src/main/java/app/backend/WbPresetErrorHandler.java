/*
 * Reacts to a failed WB_PRESET_DATA_NO setting by reaching the CameraCommandSender held in the
 * owner's value and calling it with that item type.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.WbPresetDataNoRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.WbPresetDataNoUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.ISetCameraSettingPropListener;

import app.backend.CameraPropRequests.CameraCommandSender;

public final class WbPresetErrorHandler {
    public final ConfigHolder owner;

    public WbPresetErrorHandler(ConfigHolder owner) {
        this.owner = owner;
    }

    /**
     * Looks up the error through two maps, then tells the listener that setting WB_PRESET_DATA_NO
     * failed.
     */
    public final void handleError(WbPresetDataNoRepository.SetterErrorCode sourceErrorCode) {
        ConfigHolder owner = this.owner;
        // A code missing from the map gives null; casting null succeeds, so nothing throws at this
        // point.
        WbPresetDataNoUseCase.SetterErrorCode presetDataNoError = (WbPresetDataNoUseCase.SetterErrorCode) WbPresetDataNoPresenter.setterErrorMap.get(sourceErrorCode);
        // The try covers the listener lookup and call, so an exception there, such as a null owner
        // value, is caught and never reaches the caller.
        try {
            CameraCommandSender listener = owner.value.callback;
            CameraSettingItemType type = CameraSettingItemType.WB_PRESET_DATA_NO;
            ISetCameraSettingPropListener.ErrorCode listenerError = (ISetCameraSettingPropListener.ErrorCode) SetWbPresetDataNoTask.ERROR_CODE_MAP.get(presetDataNoError);
            listener.onSettingItemTapped(type);
        } catch (Exception e) {
            SetWbPresetDataNoTask.LOGGER.getClass();
        }
    }
}
