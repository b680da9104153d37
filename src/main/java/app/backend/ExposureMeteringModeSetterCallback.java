/*
 * Handles a failed exposure-metering-mode set. The repository error is translated through two
 * lookup maps, and then the holder's command sender is told which setting item was involved. Any
 * Exception on that path is caught here and does not reach the caller.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.ExposureMeteringModeRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.ExposureMeteringModeUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.ISetCameraSettingPropListener;


public final class ExposureMeteringModeSetterCallback {
    public final HolderWrapper owner;

    public ExposureMeteringModeSetterCallback(HolderWrapper holderwrapper) {
        this.owner = holderwrapper;
    }

    public final void onSetterError(ExposureMeteringModeRepository.SetterErrorCode exposureMeteringModeRepository$SetterErrorCode) {
        HolderWrapper owner = this.owner;
        // A repository code with no entry in setterErrorMap gives null here.
        ExposureMeteringModeUseCase.SetterErrorCode useCaseErrorCode = ExposureMeteringErrorMapper.setterErrorMap.get(exposureMeteringModeRepository$SetterErrorCode);
        try {
            // Reading owner.holder.listener happens inside the try, so a null holder or sender is
            // caught as an exception too.
            CameraPropRequests.CameraCommandSender sender = owner.holder.listener;
            CameraSettingItemType type = CameraSettingItemType.EXPOSURE_METERING_MODE;
            ISetCameraSettingPropListener.ErrorCode listenerErrorCode = ExposureMeteringModeSetter.ERROR_MAP.get(useCaseErrorCode);
            // The sender is only told the item type, EXPOSURE_METERING_MODE.
            sender.onSettingItemTapped(type);
        } catch (Exception e) {
            ExposureMeteringModeSetter.LOG.getClass();
        }
    }
}
