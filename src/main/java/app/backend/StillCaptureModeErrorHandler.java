/*
 * Turns a still-capture-mode setter failure from the repository into a notification on the camera
 * command sender held by the owning ControllerHolder.
 */
package app.backend;


import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.StillCaptureModeRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.StillCaptureModeUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.ISetCameraSettingPropListener;

public final class StillCaptureModeErrorHandler {
    public final ControllerHolder owner;

    public StillCaptureModeErrorHandler(ControllerHolder controllerHolder) {
        this.owner = controllerHolder;
    }

    public final void handleSetterError(StillCaptureModeRepository.SetterErrorCode setterErrorCode) {
        ControllerHolder controllerHolder = this.owner;
        // The repository code is first converted to the use-case code through
        // StillCaptureModeSetter.SETTER_ERROR_MAP; a code without an entry gives null rather than
        // throwing.
        StillCaptureModeUseCase.SetterErrorCode useCaseErrorCode = (StillCaptureModeUseCase.SetterErrorCode) StillCaptureModeSetter.SETTER_ERROR_MAP.get(setterErrorCode);
        // Any exception on the way, such as a null controller or sender, is caught and not
        // rethrown, so the caller never sees it and the sender is then not notified.
        try {
            CameraPropRequests.CameraCommandSender sender = controllerHolder.controller.callback;
            CameraSettingItemType type = CameraSettingItemType.STILL_CAPTURE_MODE;
            ISetCameraSettingPropListener.ErrorCode listenerErrorCode = (ISetCameraSettingPropListener.ErrorCode) StillCaptureModeSetAction.errorMaps.get(useCaseErrorCode);
            ((CameraPropRequests.CameraCommandSender) sender).onSettingItemTapped(type);
        } catch (Exception unused) {
            StillCaptureModeSetAction.LOG.getClass();
        }
    }
}
