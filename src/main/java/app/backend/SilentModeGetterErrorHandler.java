/*
 * Reports a silent-mode getter failure to the holder's delegate listener. The repository code is
 * mapped to a use-case code, then to a listener code, and sent with the SILENT_MODE item through
 * onSettingPropError. An exception thrown while reaching or calling the listener is caught and not
 * rethrown.
 */
package app.backend;

import app.backend.CameraPropRequests.CameraChannel;

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.SilentModeRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.SilentModeUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;

public final class SilentModeGetterErrorHandler {
    public final DelegateHolder2 owner;

    public SilentModeGetterErrorHandler(DelegateHolder2 holder) {
        this.owner = holder;
    }

    public final void onGetterError(SilentModeRepository.GetterErrorCode errorCode) {
        DelegateHolder2 holder = this.owner;
        // This first lookup sits outside the try, so only the listener access, the second lookup
        // and the call itself are guarded. An unmapped code gives null.
        SilentModeUseCase.GetterErrorCode useCaseErrorCode = (SilentModeUseCase.GetterErrorCode) SilentModeErrorMapper.getterErrorMap.get(errorCode);
        try {
            CameraChannel getterListener = holder.delegate.listener;
            CameraSettingItemType type = CameraSettingItemType.SILENT_MODE;
            IGetCameraSettingPropListener.ErrorCode listenerErrorCode = (IGetCameraSettingPropListener.ErrorCode) SilentModeGetAction.ERROR_CODE_MAP.get(useCaseErrorCode);
            ((CameraPropRequests.CameraChannel) getterListener).onSettingPropError(type, listenerErrorCode);
        } catch (Exception e) {
            SilentModeGetAction.LOG.getClass();
        }
    }
}
