/*
 * Handles a setter error for the pre-capture post-release burst setting. The repository error code
 * is looked up in a static map to get a use-case code, and that code is looked up again to get a
 * listener code. The session's event sink, reached through the owning holder, is then called with
 * the burst item type.
 */
package app.backend;

import app.backend.CameraPropRequests.CameraCommandSender;

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.PreCapturePostReleaseBurstRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.PreCapturePostReleaseBurstUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.ISetCameraSettingPropListener;

public final class BurstSetterErrorHandler {
    public final DeviceSessionHolder2 owner;

    public BurstSetterErrorHandler(DeviceSessionHolder2 holder) {
        this.owner = holder;
    }

    public final void onSetterError(PreCapturePostReleaseBurstRepository.SetterErrorCode errorCode) {
        DeviceSessionHolder2 holder = this.owner;
        // The repository code is translated to its use-case counterpart first. A code with no
        // entry in the map gives null.
        PreCapturePostReleaseBurstUseCase.SetterErrorCode useCaseErrorCode = (PreCapturePostReleaseBurstUseCase.SetterErrorCode) CameraRequestContext.setterErrorMap.get(errorCode);
        try {
            CameraCommandSender setterListener = holder.session.eventSink;
            CameraSettingItemType type = CameraSettingItemType.PRE_CAPTURE_POST_RELEASE_BURST;
            ISetCameraSettingPropListener.ErrorCode listenerErrorCode = (ISetCameraSettingPropListener.ErrorCode) PreCaptureBurstSetTask.errorCodeMap.get(useCaseErrorCode);
            ((CameraPropRequests.CameraCommandSender) setterListener).onSettingItemTapped(type);
        } catch (Exception e) {
            // An exception thrown while reaching or calling the sink is caught here and is not
            // rethrown to the caller.
            PreCaptureBurstSetTask.logger.getClass();
        }
    }
}
