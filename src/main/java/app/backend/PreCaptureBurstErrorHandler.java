/*
 * Reports a pre-capture post-release burst getter error to the owner's listener. It converts the
 * repository error to the use-case error through CameraRequestContext.useCaseErrorMap, and then to
 * the listener error through PreCaptureBurstGetter.ERROR_MAP.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.PreCapturePostReleaseBurstRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.PreCapturePostReleaseBurstUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;

public final class PreCaptureBurstErrorHandler {
    public PreCaptureBurstErrorHandler(StateHolder owner) {
        this.owner = owner;
    }
    public final StateHolder owner;
    public final void reportPreCaptureBurstError(PreCapturePostReleaseBurstRepository.GetterErrorCode error) {
        // This first lookup runs outside the try, so any exception it throws reaches the caller,
        // unlike failures in the steps below.
        PreCapturePostReleaseBurstUseCase.GetterErrorCode useCaseError = (PreCapturePostReleaseBurstUseCase.GetterErrorCode) CameraRequestContext.useCaseErrorMap.get(error);
        try {
            CameraPropRequests.CameraChannel state = owner.state.listener;
            CameraSettingItemType prePostReleaseBurst = CameraSettingItemType.PRE_CAPTURE_POST_RELEASE_BURST;
            IGetCameraSettingPropListener.ErrorCode listenerError = (IGetCameraSettingPropListener.ErrorCode) PreCaptureBurstGetter.ERROR_MAP.get(useCaseError);

            // Any exception from reading the listener, from the second lookup or from this call is
            // caught and not rethrown, so the caller gets no sign of the failure.
            state.onSettingPropError(prePostReleaseBurst, listenerError);
        } catch (Exception e) {
            PreCaptureBurstGetter.LOG.getClass();
        }

    }
}
