/*
 * Handles a failed wide-area AFC2 setting. It translates the repository error code into the
 * use-case code, and that into the listener's ErrorCode. It then tells the presenter's command
 * sender that the WIDE_AREA_AFC2 item was tapped.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.WideAreaAFC2Repository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.WideAreaAFC2UseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.ISetCameraSettingPropListener;

import app.backend.CameraPropRequests.CameraCommandSender;

public final class WideAreaAfcErrorHandler2 {

    public final WrapperHolder presenter;

    public WideAreaAfcErrorHandler2(WrapperHolder presenter) {
        this.presenter = presenter;
    }

    public final void onSetterError(WideAreaAFC2Repository.SetterErrorCode errorCode) {
        WrapperHolder presenter = this.presenter;
        // A code missing from this map yields null here, not an exception, and the second lookup
        // then maps null in the same way.
        WideAreaAFC2UseCase.SetterErrorCode receivedCode = (WideAreaAFC2UseCase.SetterErrorCode) WideAreaAfErrorMaps.setterErrorMap.get(errorCode);
        try {
            // The client must be a CameraCommandSender. Any other sender fails the cast and ends
            // in the catch.
            CameraCommandSender client = presenter.delegate.listener;
            CameraSettingItemType itemType = CameraSettingItemType.WIDE_AREA_AFC2;
            ISetCameraSettingPropListener.ErrorCode error = (ISetCameraSettingPropListener.ErrorCode) WideAreaAfcSetTask.errorCodeMap.get(receivedCode);
            ((CameraPropRequests.CameraCommandSender) client).onSettingItemTapped(itemType);
        } catch (Exception ex) {
            // Any exception thrown by the cast, the lookup or the sender call is caught here, so
            // onSetterError never throws.
            WideAreaAfcSetTask.logger.getClass();
        }
    }
}
