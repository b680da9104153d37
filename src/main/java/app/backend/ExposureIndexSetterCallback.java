/*
 * Translates a repository-level exposure-index setter error into the use-case error code through
 * ExposureIndexErrorMaps.setterErrorMap. It then reaches the CameraCommandSender held by the
 * owner's delegate and calls onSettingItemTapped with EXPOSURE_INDEX_EX.
 */
package app.backend;

import app.backend.CameraPropRequests.CameraCommandSender;
import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.ExposureIndexExRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.ExposureIndexExUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.ISetCameraSettingPropListener;

public final class ExposureIndexSetterCallback {
    public final DelegateHolder owner;

    public ExposureIndexSetterCallback(final DelegateHolder owner) {
        this.owner = owner;
    }

    public final void onSetterError(final ExposureIndexExRepository.SetterErrorCode setterErrorCode) {
        final DelegateHolder holder = this.owner;
        // A code missing from setterErrorMap yields null here. That null only feeds the later
        // lookup and does not prevent the call to the sender.
        final ExposureIndexExUseCase.SetterErrorCode useCaseErrorCode = ExposureIndexErrorMaps.setterErrorMap.get(setterErrorCode);
        // Any exception here is caught and not rethrown, so the caller always returns normally.
        // That includes a null delegate.
        try {
            final CameraCommandSender sender = holder.delegate.listener;
            final CameraSettingItemType type = CameraSettingItemType.EXPOSURE_INDEX_EX;
            final ISetCameraSettingPropListener.ErrorCode listenerErrorCode = SetExposureIndexTask.errorCodeMap.get(useCaseErrorCode);
            sender.onSettingItemTapped(type);
        }
        catch (Exception ex) {
            SetExposureIndexTask.logger.getClass();
        }
    }
}
