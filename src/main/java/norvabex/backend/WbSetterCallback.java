package norvabex.backend;

import app.backend.CameraHolder3;
import app.backend.CameraPropRequests;
import app.backend.WbAutoTypeSetter;
import app.backend.WbAutoTypeTask;
import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.WbAutoTypeRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.WbAutoTypeUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.ISetCameraSettingPropListener;

/**
 * Forwards white-balance auto-type setter failures to the camera service listener.
 */
public final class WbSetterCallback {

    public final CameraHolder3 holder;

    public WbSetterCallback(final CameraHolder3 holder) {
        super();
        this.holder = holder;
    }

    /**
     * Always notifies with WB_AUTO_TYPE as the item. Any exception is swallowed, including a null
     * service or a listener that is not a CameraCommandSender, so callers never see a
     * failure from here.
     */
    public final void handleSetterError(final WbAutoTypeRepository.SetterErrorCode errorCode) {
        var error = (WbAutoTypeUseCase.SetterErrorCode) WbAutoTypeSetter.setterErrorMap.get(errorCode);
        try {
            final var listener = this.holder.controller.cameraClient;
            final CameraSettingItemType itemType = CameraSettingItemType.WB_AUTO_TYPE;
            final var listenerError =
                    (ISetCameraSettingPropListener.ErrorCode) WbAutoTypeTask.ERROR_CODE_MAP.get(error);
            ((CameraPropRequests.CameraCommandSender) listener).onSettingItemTapped(itemType);
        } catch (final Exception exception) {
            // failures while notifying the listener are ignored
        }
    }
}
