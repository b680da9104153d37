/*
 * Forwards still focus-metering results to the holder's delegate callback, all under the
 * AF_AREA_MODEM item. A value is wrapped with its AF points and sent as a changed setting. A
 * getter error passes through two static maps, from repository code to use-case code to listener
 * code, and is then reported as a setting error. Both methods catch exceptions from the callback.
 */
package app.backend;

import app.backend.CameraPropRequests.CameraChannel;
import app.backend.CameraPropRequests.SettingValue;

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.entities.camera.CameraStillFocusMeteringMode;
import com.belvelia.sage.backend.data.repositories.camera.remote.StillFocusMeteringModeRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.StillFocusMeteringModeUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;

import java.util.List;

public final class FocusMeteringModeController {
    public final ProviderHolder3 owner;

    public FocusMeteringModeController(ProviderHolder3 holder) {
        this.owner = holder;
    }

    public final void setFocusMeteringMode(CameraStillFocusMeteringMode mode, List afPoints) {
        ProviderHolder3 holder = this.owner;
        try {
            CameraChannel listener = holder.delegate.callback;
            // The mode and the AF point list travel together in one SettingValue, so the callback
            // receives both in a single change notification.
            SettingValue result = new SettingValue(CameraSettingItemType.AF_AREA_MODEM, mode, afPoints);
            listener.onCameraSettingChanged(result);
        } catch (Exception e) {
            GetStillFocusMeteringModeTask.LOGGER.getClass();
        }
    }

    public final void onGetterError(StillFocusMeteringModeRepository.GetterErrorCode errorCode) {
        ProviderHolder3 holder = this.owner;
        // A code missing from the first map gives null, which is then used as the key into
        // ERROR_CODES.
        StillFocusMeteringModeUseCase.GetterErrorCode error = (StillFocusMeteringModeUseCase.GetterErrorCode) StillFocusMeteringSetter.getterErrorMap.get(errorCode);
        try {
            holder.delegate.callback.onSettingPropError(
                    CameraSettingItemType.AF_AREA_MODEM,
                    (IGetCameraSettingPropListener.ErrorCode) GetStillFocusMeteringModeTask.ERROR_CODES.get(error));
        } catch (Exception exception) {
            GetStillFocusMeteringModeTask.LOGGER.getClass();
        }
    }
}
