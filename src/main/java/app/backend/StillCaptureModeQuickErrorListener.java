/*
 * Handles a failed quick still-capture-mode setting. The repository error code is translated to a
 * use-case code and then to a listener code. The listener reached through ProviderHolder's
 * delegate then gets onSettingItemTapped for the STILL_CAPTURE_MODE_QUICK item. Exceptions during
 * this are caught and not rethrown.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.StillCaptureModeQuickRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.StillCaptureModeQuickUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.ISetCameraSettingPropListener;

public final class StillCaptureModeQuickErrorListener {

    public final ProviderHolder providerHolder;

    public StillCaptureModeQuickErrorListener(ProviderHolder providerHolder) {
        this.providerHolder = providerHolder;
    }

    public final void onStillCaptureModeQuickError(StillCaptureModeQuickRepository.SetterErrorCode errorCode) {
        // A code that is absent from SETTER_ERROR_CODES gives null, which is then used as the key
        // into errorCodeMap.
        StillCaptureModeQuickUseCase.SetterErrorCode useCaseErrorCode = (StillCaptureModeQuickUseCase.SetterErrorCode) StillCaptureModeQuickSetter.SETTER_ERROR_CODES.get(errorCode);
        try {
            ISetCameraSettingPropListener.ErrorCode listenerErrorCode = StillCaptureModeQuickTask.errorCodeMap.get(useCaseErrorCode);
            // A null delegate or listener throws here, and the catch below absorbs it, so the
            // caller is never told.
            this.providerHolder.delegate.listener.onSettingItemTapped(CameraSettingItemType.STILL_CAPTURE_MODE_QUICK);
        } catch (Exception unused) {
            StillCaptureModeQuickTask.log.getClass();
        }
    }
}
