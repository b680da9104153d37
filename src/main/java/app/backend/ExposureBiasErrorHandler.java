/*
 * Handles a failure to set exposure bias compensation. The repository error code is translated
 * into the use-case error code, and then the session manager's command sender is notified for the
 * EXPOSURE_BIAS_COMPENSATION setting item.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.ExposureBiasCompensationRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.ExposureBiasCompensationUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.ISetCameraSettingPropListener;

import app.backend.CameraPropRequests.CameraCommandSender;

public final class ExposureBiasErrorHandler {
    public final SessionManagerHolder settingsHolder;

    public ExposureBiasErrorHandler(SessionManagerHolder settingsHolder) {
        this.settingsHolder = settingsHolder;
    }

    public final void handleError(ExposureBiasCompensationRepository.SetterErrorCode exception) {
        SessionManagerHolder holder = this.settingsHolder;
        // A repository code that is missing from SETTER_ERROR_MAP gives a null use-case error, and
        // the cast passes that null on.
        ExposureBiasCompensationUseCase.SetterErrorCode error = (ExposureBiasCompensationUseCase.SetterErrorCode) ExposureBiasErrorMapper.SETTER_ERROR_MAP.get(exception);
        // Any exception here is caught and not rethrown to the caller.
        try {
            // holder.manager and its eventSender must both be set. A null anywhere in this chain
            // throws inside the try and ends in the catch, so no notification is sent.
            CameraCommandSender settingListener = holder.manager.eventSender;
            CameraSettingItemType type = CameraSettingItemType.EXPOSURE_BIAS_COMPENSATION;
            ISetCameraSettingPropListener.ErrorCode errorCode = ExposureBiasCompensationCallable.errorCodeMap.get(error);
            settingListener.onSettingItemTapped(type);
        } catch (Exception e) {
            ExposureBiasCompensationCallable.logger.getClass();
        }

    }
}
