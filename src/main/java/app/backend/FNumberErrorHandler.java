/*
 * Handles a failed F-number setter. The repository error code is converted to a use-case code
 * through FNumberController.setterErrorCodes, and that code is converted to a listener code
 * through FNumberSetterTask.ERROR_CODE_MAP. The stored CameraCommandSender then gets
 * onSettingItemTapped for the F_NUMBER item.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.FNumberRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.FNumberUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.ISetCameraSettingPropListener;


public final class FNumberErrorHandler {
    public final RepositoryHolder store;

    public final void handleError(FNumberRepository.SetterErrorCode error) {
        RepositoryHolder holder = this.store;
        FNumberUseCase.SetterErrorCode useCaseCode =
                (FNumberUseCase.SetterErrorCode) FNumberController.setterErrorCodes.get(error);
        // Any exception raised inside this block, such as from a null store or callback, is caught
        // and dropped, so it does not reach the caller of handleError.
        try {
            CameraPropRequests.CameraCommandSender callback = holder.store.callback;
            CameraSettingItemType type = CameraSettingItemType.F_NUMBER;
            ISetCameraSettingPropListener.ErrorCode listenerCode =
                    (ISetCameraSettingPropListener.ErrorCode) FNumberSetterTask.ERROR_CODE_MAP.get(useCaseCode);
            ((CameraPropRequests.CameraCommandSender) callback).onSettingItemTapped(type);
        } catch (Exception e) {
        }
    }

    public FNumberErrorHandler(RepositoryHolder aStore) {
        store = aStore;
    }
}
