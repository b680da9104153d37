/*
 * Turns a repository getter error into a listener error code through two lookups: first
 * RetractableLensWarningErrorMapper's map, then RetractableLensWarningTask.ERROR_CODE_MAP. It then
 * reports that code to the state's camera channel as a RETRACTABLE_LENS_WARNING setting-prop
 * error.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.RetractableLensWarningRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.RetractableLensWarningUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;
import app.backend.CameraPropRequests.CameraChannel;

public final class RetractableLensWarningErrorNotifier {
    public final StateOwner state;

    public RetractableLensWarningErrorNotifier(StateOwner state) {
        this.state = state;
    }

    public final void reportRetractableLensWarningError(RetractableLensWarningRepository.GetterErrorCode errorCode) {
        StateOwner owner = this.state;
        RetractableLensWarningUseCase.GetterErrorCode useCaseCode =
                (RetractableLensWarningUseCase.GetterErrorCode) RetractableLensWarningErrorMapper.errorCodeMap.get(errorCode);
        // Any exception raised while reaching the listener, including from the listener itself, is
        // caught, so this method does not throw from that point on.
        try {
            CameraChannel channel = owner.state.listener;
            CameraSettingItemType type = CameraSettingItemType.RETRACTABLE_LENS_WARNING;
            IGetCameraSettingPropListener.ErrorCode listenerCode =
                    (IGetCameraSettingPropListener.ErrorCode) RetractableLensWarningTask.ERROR_CODE_MAP.get(useCaseCode);
            ((CameraPropRequests.CameraChannel) channel).onSettingPropError(type, listenerCode);
        } catch (Exception e) {
            RetractableLensWarningTask.LOGGER.getClass();
        }
    }
}
