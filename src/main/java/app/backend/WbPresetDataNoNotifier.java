/*
 * Forwards white-balance preset data number updates and read errors to the camera-channel listener
 * held by the service's controller. A value is wrapped in a SettingValue tagged WB_PRESET_DATA_NO.
 * An error code is mapped twice, first from the repository code to the use-case code and then to
 * the listener ErrorCode.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.entities.camera.CameraWbPresetDataNo;
import com.belvelia.sage.backend.data.repositories.camera.remote.WbPresetDataNoRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.WbPresetDataNoUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;

public final class WbPresetDataNoNotifier {

    public final WbPresetSetCallback service;

    public WbPresetDataNoNotifier(WbPresetSetCallback service) {
        this.service = service;
    }

    public final void notifyWbPresetDataNo(CameraWbPresetDataNo cameraWbPresetDataNo) {
        // The listener is cast on every call. A failed cast, or a null controller or listener,
        // throws inside the try and is swallowed by the catch, so callers never see it.
        try {
            ((CameraPropRequests.CameraChannel) service.controller.listener).onCameraSettingChanged(
                    new CameraPropRequests.SettingValue(CameraSettingItemType.WB_PRESET_DATA_NO, cameraWbPresetDataNo));
        } catch (Exception e) {
            WbPresetSetAction.log.getClass();
        }
    }

    public final void notifyWbPresetDataNoError(WbPresetDataNoRepository.GetterErrorCode getterErrorCode) {
        // First step of the two-map chain, from the repository getter code to the use-case getter
        // code.
        WbPresetDataNoUseCase.GetterErrorCode erp = (WbPresetDataNoUseCase.GetterErrorCode) WbPresetDataNoPresenter.getterErrorMap.get(getterErrorCode);
        // The second map turns the use-case code into the listener ErrorCode, which is reported
        // together with the WB_PRESET_DATA_NO setting type.
        try {
            ((CameraPropRequests.CameraChannel) service.controller.listener).onSettingPropError(
                    CameraSettingItemType.WB_PRESET_DATA_NO, (IGetCameraSettingPropListener.ErrorCode) WbPresetSetAction.getterErrorMap.get(erp));
        } catch (Exception e) {
            WbPresetSetAction.log.getClass();
        }
    }
}
