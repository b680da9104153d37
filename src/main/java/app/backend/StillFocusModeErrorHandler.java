/*
 * Reports a failed still focus mode setting to the camera command sender reached through the held
 * session.
 */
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
     * Maps the repository error to a use-case code, then tells the sender that the still
     * focus mode item failed. Any exception is only logged.
     */
    public final void onSetterError(StillFocusModeRepository.SetterErrorCode code) {
        // The lookup runs before the try, so an exception here reaches the caller rather than
        // being logged.
        StillFocusModeUseCase.SetterErrorCode useCaseCode = StillFocusModeController.setterErrorMap.get(code);
        try {
            // A null session or listener throws inside the try and so ends in the log line below.
            CameraCommandSender sender = holder.session.listener;
            // The map value is cast to the listener error type; a value of another type throws
            // ClassCastException, which the catch also logs.
            ISetCameraSettingPropListener.ErrorCode listenerCode = (ISetCameraSettingPropListener.ErrorCode) StillFocusModeLogger.ERROR_CODE_MAP.get(useCaseCode);
            sender.onSettingItemTapped(CameraSettingItemType.STILL_FOCUS_MODE);
        } catch (Exception e) {
            StillFocusModeLogger.LOG.e("Failed to notify setter error.");
        }
    }

}
