/*
 * Pushes still-focus-mode values and getter errors to the listener reached through
 * service.resource, tagging both with STILL_FOCUS_MODE. Any exception the listener throws is
 * caught and only logged, so callers never see it.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.entities.camera.CameraStillFocusMode;
import com.belvelia.sage.backend.data.repositories.camera.remote.StillFocusModeRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.StillFocusModeUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;
import app.backend.CameraPropRequests.SettingValue;

public final class StillFocusModePresenter {
    public final ResourceHolder service;

    public StillFocusModePresenter(ResourceHolder service2) {
        this.service = service2;
    }

    public final void setStillFocusMode(CameraStillFocusMode setValue) {
        try {
            // The value is sent as given, with no check here against the modes the camera
            // supports.
            this.service.resource.listener.onCameraSettingChanged(new SettingValue(CameraSettingItemType.STILL_FOCUS_MODE, setValue));
        } catch (Exception e) {
            SetStillFocusModeTask.LOGGER.getClass();
        }
    }

    public final void onStillFocusModeGetError(StillFocusModeRepository.GetterErrorCode error) {
        // The repository error is translated twice: first to the use-case code through
        // StillFocusModeController.getterErrorMap, then to the listener code through
        // SetStillFocusModeTask.ERROR_CODE_MAP.
        StillFocusModeUseCase.GetterErrorCode useCaseError = StillFocusModeController.getterErrorMap.get(error);
        try {
            IGetCameraSettingPropListener.ErrorCode convertedError = SetStillFocusModeTask.ERROR_CODE_MAP.get(useCaseError);
            this.service.resource.listener.onSettingPropError(CameraSettingItemType.STILL_FOCUS_MODE, convertedError);
        } catch (Exception e) {
            SetStillFocusModeTask.LOGGER.getClass();
        }
    }
}
