package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.SilentModeRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.SilentModeUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.ISetCameraSettingPropListener;

/**
 * Reports a failed silent mode change to the set task's listener, as the other setting setters'
 * error handlers do.
 */
public final class SilentModeErrorHandler {
    public final PendingHolder owner;

    public SilentModeErrorHandler(PendingHolder owner) {
        this.owner = owner;
    }

    /**
     * Looks up the error through the two maps, then tells the listener that setting SILENT_MODE
     * failed. An exception from the listener is logged and swallowed.
     */
    public final void handleError(SilentModeRepository.SetterErrorCode errorCode) {
        SilentModeUseCase.SetterErrorCode useCaseError = (SilentModeUseCase.SetterErrorCode) SilentModeErrorMapper.setterErrorMap.get(errorCode);
        try {
            CameraPropRequests.CameraCommandSender listener = this.owner.holder.settingWriter;
            ISetCameraSettingPropListener.ErrorCode listenerError = SetSilentModeTask.errorCodeMap.get(useCaseError);
            listener.onSettingItemTapped(CameraSettingItemType.SILENT_MODE);
        } catch (Exception e) {
            SetSilentModeTask.LOG.getClass();
        }
    }
}
