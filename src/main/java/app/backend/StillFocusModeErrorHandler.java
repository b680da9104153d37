package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.StillFocusModeRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.StillFocusModeUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.ISetCameraSettingPropListener;

import app.backend.CameraPropRequests.CameraCommandSender;

public final class StillFocusModeErrorHandler {

    public final SessionHolder2 holder;

    public StillFocusModeErrorHandler(final SessionHolder2 holder) {
        this.holder = holder;
    }

    /**
     * Maps the repository error to a use-case code, then calls executeSettingItem for the still
     * focus mode item. Any exception, including a failed cast to CameraCommandSenderImpl, is only
     * logged.
     */
    public final void onSetterError(StillFocusModeRepository.SetterErrorCode code) {
        StillFocusModeUseCase.SetterErrorCode useCaseCode = StillFocusModeUseCaseMapper.ERROR_CODES.get(code);
        try {
            CameraCommandSender sender = holder.presenter.cameraCommandSender;
            ISetCameraSettingPropListener.ErrorCode listenerCode = StillFocusModeSettingService.ERROR_CODES.get(useCaseCode);
            ((CameraPropRequests.CameraCommandSender) sender).onSettingItemTapped(CameraSettingItemType.STILL_FOCUS_MODE);
        } catch (Exception e) {
            StillFocusModeSettingService.LOG.e("Failed to notify setter error.");
        }
    }

}
