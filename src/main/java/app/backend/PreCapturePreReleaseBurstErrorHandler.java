/*
 * Reports a failed pre-capture pre-release burst setting. A repository error code becomes a
 * use-case code and then a listener code, and the sender reached through the held connection is
 * told that the PRE_CAPTURE_PRE_RELEASE_BURST item was tapped.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.PreCapturePreReleaseBurstRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.PreCapturePreReleaseBurstUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.ISetCameraSettingPropListener;

import app.backend.CameraPropRequests.CameraCommandSender;

public final class PreCapturePreReleaseBurstErrorHandler {
    public final ConnectionHolder5 holder;
    public PreCapturePreReleaseBurstErrorHandler(ConnectionHolder5 holder) {
        this.holder = holder;
    }

    public final void onSetterError(PreCapturePreReleaseBurstRepository.SetterErrorCode code) {
        // This lookup runs outside the try, so an exception thrown here reaches the caller instead
        // of being logged.
        PreCapturePreReleaseBurstUseCase.SetterErrorCode useCaseCode = PreCapturePreReleaseBurstErrorMapper.setterErrorMap.get(code);
        try {
            CameraCommandSender sender = holder.delegate.listener;
            ISetCameraSettingPropListener.ErrorCode listenerCode = (ISetCameraSettingPropListener.ErrorCode) SetterErrorLogger.ERROR_CODE_MAP.get(useCaseCode);
            ((CameraPropRequests.CameraCommandSender) sender).onSettingItemTapped(CameraSettingItemType.PRE_CAPTURE_PRE_RELEASE_BURST);
        } catch (Exception e) {
            // Any exception inside the try, such as a null delegate or listener or a failed cast
            // of the map value, is only logged and never rethrown.
            SetterErrorLogger.LOG.e("Failed to notify setter error.");
        }
    }
}
