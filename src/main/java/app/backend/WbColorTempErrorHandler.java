/*
 * Reports a failed white balance color temperature write to the CameraCommandSender of the owner's
 * connection by calling onSettingItemTapped with the WB_COLOR_TEMP item type.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.WbColorTempRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.WbColorTempUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.ISetCameraSettingPropListener;

final public class WbColorTempErrorHandler {
    public final ConnectionHolder2 owner;

    public WbColorTempErrorHandler(ConnectionHolder2 owner) {
        this.owner = owner;
    }

    public final void handleSetError(WbColorTempRepository.SetterErrorCode error) {
        ConnectionHolder2 o = this.owner;
        // The repository code is translated through WbColorTempErrorMaps.SETTER_ERROR_MAP and then
        // SetWbColorTempTask2.errorMap; an unmapped code yields null at either step.
        WbColorTempUseCase.SetterErrorCode errorCode = (WbColorTempUseCase.SetterErrorCode) WbColorTempErrorMaps.SETTER_ERROR_MAP.get(error);
        try {
            CameraPropRequests.CameraCommandSender callback = o.connection.sender;
            CameraSettingItemType type = CameraSettingItemType.WB_COLOR_TEMP;
            ISetCameraSettingPropListener.ErrorCode propErrorCode = (ISetCameraSettingPropListener.ErrorCode) SetWbColorTempTask2.errorMap.get(errorCode);
            ((CameraPropRequests.CameraCommandSender) callback).onSettingItemTapped(type);
        } catch (Exception e) {
            // Any Exception, including one from a null connection, is caught here and not
            // rethrown.
            SetWbColorTempTask2.LOG.getClass();
        }
    }
}
