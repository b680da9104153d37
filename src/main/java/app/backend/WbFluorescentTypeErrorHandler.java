package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.WbFluorescentTypeRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.WbFluorescentTypeUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.ISetCameraSettingPropListener;


/**
 * Error handler for the white-balance fluorescent type setter. Maps the repository error code
 * to the use case error code and notifies the setting listener of the failure.
 */
public final class WbFluorescentTypeErrorHandler {

    public final WbFluorescentTypeSetterTaskHolder owner;

    public WbFluorescentTypeErrorHandler(WbFluorescentTypeSetterTaskHolder owner) {
        this.owner = owner;
    }

    /**
     * Called when the repository setter reports an error.
     *
     * @param errorCode the repository error code
     */
    public void handleError(WbFluorescentTypeRepository.SetterErrorCode errorCode) {
        // A code missing from setterErrorMap gives null here. That null only feeds the lookup
        // below, which is not passed on.
        WbFluorescentTypeUseCase.SetterErrorCode domainErrorCode = (WbFluorescentTypeUseCase.SetterErrorCode) WbFluorescentTypeMapper.setterErrorMap.get(errorCode);

        try {
            // An exception from the command sender is swallowed, so the caller hears nothing of it.
            CameraPropRequests.CameraCommandSender commandSender = this.owner.target.callback;
            // the listener error code is looked up but not passed on
            ISetCameraSettingPropListener.ErrorCode errorCode1 = (ISetCameraSettingPropListener.ErrorCode) WbFluorescentTypeSetterTask.errorCodeMapping.get(domainErrorCode);
            commandSender.onSettingItemTapped(CameraSettingItemType.WB_FLUORESCENT_TYPE);
        } catch (Exception e) {
            // failures while notifying the listener are ignored
        }
    }
}
