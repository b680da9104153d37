/*
 * Reports an AWB lock status getter failure to a listener. The repository error code becomes a use
 * case code, that code becomes a listener error code, and the result is sent as an AWB_LOCK_STATUS
 * setting error.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.AwbLockStatusRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.AwbLockStatusUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;

public final class AwbLockStatusErrorHandler {
    public final StateHolder3 callback;

    public AwbLockStatusErrorHandler(final StateHolder3 callback) {
        this.callback = callback;
    }

    public final void reportError(final AwbLockStatusRepository.GetterErrorCode repositoryError) {
        AwbLockStatusUseCase.GetterErrorCode useCaseError =
                (AwbLockStatusUseCase.GetterErrorCode) AwbLockStatusErrorMap.errorCodeMap.get(repositoryError);
        // The cast, the second lookup and the listener call all sit inside the try, so any
        // exception they raise is dropped and reportError returns normally.
        try {
            ((CameraPropRequests.CameraChannel) callback.state.listener).onSettingPropError(
                    CameraSettingItemType.AWB_LOCK_STATUS,
                    (IGetCameraSettingPropListener.ErrorCode) GetAwbLockStatusTask.ERROR_CODE_MAP.get(useCaseError));
        } catch (final Exception e) {
            // a failing listener is not propagated
        }
    }
}
