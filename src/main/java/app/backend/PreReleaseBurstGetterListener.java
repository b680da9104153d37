/*
 * Relays a failed read of the pre-capture pre-release burst setting to the camera channel held by
 * the owner's service. onGetError translates the repository error twice: first to a use-case code
 * through getterErrorMap, then to a listener error code through errorCodeMap. It reports the
 * result to onSettingPropError under the PRE_CAPTURE_PRE_RELEASE_BURST setting type.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.PreCapturePreReleaseBurstRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.PreCapturePreReleaseBurstUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;

import app.backend.CameraPropRequests.CameraChannel;

public final class PreReleaseBurstGetterListener {

    public final ServiceHolder2 owner;

    public PreReleaseBurstGetterListener(ServiceHolder2 owner) {
        this.owner = owner;
    }

    public final void onGetError(PreCapturePreReleaseBurstRepository.GetterErrorCode errorCode) {
        ServiceHolder2 svc = owner;
        // A repository code with no entry in getterErrorMap yields null here, and that null then
        // becomes the key for the second lookup.
        PreCapturePreReleaseBurstUseCase.GetterErrorCode useCaseCode =
                        PreCapturePreReleaseBurstErrorMapper.getterErrorMap.get(errorCode);
        // Any exception while reporting is caught and swallowed, including a channel that is not a
        // CameraChannel. Nothing reaches the caller.
        try {
            CameraChannel channel = svc.service.listener;
            CameraSettingItemType type = CameraSettingItemType.PRE_CAPTURE_PRE_RELEASE_BURST;
            IGetCameraSettingPropListener.ErrorCode mapped =
                    (IGetCameraSettingPropListener.ErrorCode)
                            PreCaptureBurstGetter2.errorCodeMap.get(useCaseCode);
            channel.onSettingPropError(type, mapped);
        } catch (Exception e) {
            PreCaptureBurstGetter2.logger.getClass();
        }
    }
}
