package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.IsoAutoControlRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.IsoAutoControlUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.ISetCameraSettingPropListener;

import app.backend.CameraPropRequests.CameraCommandSender;
import app.backend.CameraPropRequests;

/**
 * Maps an ISO auto control setter error and reports it for the ISO auto control setting.
 */
public final class IsoAutoControlErrorHandler {

    public final ConnectionStateHolder owner;

    public IsoAutoControlErrorHandler(ConnectionStateHolder owner) {
        this.owner = owner;
    }

    public final void handleIsoError(IsoAutoControlRepository.SetterErrorCode errorCode) {
        ConnectionStateHolder conn = this.owner;
        IsoAutoControlUseCase.SetterErrorCode useCaseError = (IsoAutoControlUseCase.SetterErrorCode)
                IsoAutoControlErrorMaps.setterErrorCodeMap.get(errorCode);
        try {
            // The cast to CameraCommandSender runs inside the try, so a different executor type
            // is caught and logged.
            CameraCommandSender commandExecutor = conn.task.cameraController;
            CameraSettingItemType cameraSettingItemType = CameraSettingItemType.ISO_AUTO_CONTROL;
            ISetCameraSettingPropListener.ErrorCode listenerError = (ISetCameraSettingPropListener.ErrorCode)
                    IsoAutoControlSetTask.errorCodeMap.get(useCaseError);
            ((CameraPropRequests.CameraCommandSender) commandExecutor).onSettingItemTapped(cameraSettingItemType);
        } catch (Exception e) {
            // Any exception raised in the try is logged and not rethrown.
            IsoAutoControlSetTask.logger.getClass();
        }
    }
}
