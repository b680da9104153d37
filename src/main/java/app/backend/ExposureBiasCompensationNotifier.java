/*
 * Passes exposure bias compensation results on to the listener held in the owning StateHolder4's
 * state. A success is sent as a setting value with the current selection. A failure is sent as an
 * error code converted through two lookup maps. Any exception from the listener is caught, so a
 * failing callback never reaches the caller.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.ExposureBiasCompensationRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.ExposureBiasCompensationUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;


import java.util.List;

public final class ExposureBiasCompensationNotifier {
    public ExposureBiasCompensationNotifier(StateHolder4 stateHolder4) {
        this.owner = stateHolder4;
    }

    public final StateHolder4 owner;

    /**
     * Wraps the raw value list and the selected index in a SettingValue tagged
     * EXPOSURE_BIAS_COMPENSATION.
     */
    public final void sendExposureBiasCompensation(List values, short currentSelection) {
        try {
            owner.state.listener.onCameraSettingChanged(new CameraPropRequests.SettingValue(
                    CameraSettingItemType.EXPOSURE_BIAS_COMPENSATION, currentSelection, values));
        } catch (Exception e) {
            // callback failures are ignored
        }
    }

    /**
     * Converts in two steps: first from the repository code to the use case code through
     * ExposureBiasErrorMapper, then from that to the listener's ErrorCode through
     * ExposureBiasCompensationGetter.errorCodeMap.
     */
    public final void sendExposureBiasError(ExposureBiasCompensationRepository.GetterErrorCode errorCode) {
        ExposureBiasCompensationUseCase.GetterErrorCode useCaseError
                = (ExposureBiasCompensationUseCase.GetterErrorCode) ExposureBiasErrorMapper.GETTER_ERROR_MAP.get(errorCode);
        try {
            this.owner.state.listener.onSettingPropError(
                    CameraSettingItemType.EXPOSURE_BIAS_COMPENSATION,
                    (IGetCameraSettingPropListener.ErrorCode) ExposureBiasCompensationGetter.errorCodeMap.get(useCaseError));
        } catch (Exception e) {
            // callback failures are ignored
        }
    }
}
