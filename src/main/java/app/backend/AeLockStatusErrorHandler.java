/*
 * Translates an AE lock status getter error from the repository into the listener's error code and
 * reports it to the camera channel under the AE_LOCK_STATUS item. The translation is two map
 * lookups: repository code to use case code, then use case code to listener code.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.AeLockStatusRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.AeLockStatusUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;

import app.backend.CameraPropRequests.CameraChannel;

public final class AeLockStatusErrorHandler {
    public final CallbackHolder listener;

    public AeLockStatusErrorHandler(CallbackHolder listener) {
        this.listener = listener;
    }

    public final void onAeLockStatusError(AeLockStatusRepository.GetterErrorCode repositoryErrorCode) {
        CallbackHolder holder = listener;
        AeLockStatusUseCase.GetterErrorCode useCaseErrorCode = (AeLockStatusUseCase.GetterErrorCode) AeLockStatusErrorMap.errorMapping.get(repositoryErrorCode);

        // Everything from reaching holder.target.listener to the channel call is inside this try.
        // A null anywhere along that chain, or a channel that throws, ends the report silently.
        try{
            CameraChannel channel = holder.target.listener;
            CameraSettingItemType itemType = CameraSettingItemType.AE_LOCK_STATUS;
            IGetCameraSettingPropListener.ErrorCode errorCode = (IGetCameraSettingPropListener.ErrorCode) AeLockStatusTask.ERROR_CODE_MAP.get(useCaseErrorCode);
            ((CameraPropRequests.CameraChannel) channel).onSettingPropError(itemType, errorCode);
        }catch(Exception e){
            // failures while notifying the listener are ignored
        }
    }
}
