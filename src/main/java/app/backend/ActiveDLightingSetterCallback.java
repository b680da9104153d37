/*
 * Turns an ADL setter error into a callback on the command sender reached through
 * owner.source.listener. The repository error code is first mapped to a use-case code through
 * ActiveDLightingSetter.setterErrorCodeMap, then to a listener code through
 * ActiveDLightingSetTask.ACTIVE_D_LIGHTING_ERROR_MAP.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.ActiveDLightingRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.ActiveDLightingUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.ISetCameraSettingPropListener;

import java.util.HashMap;

public final class ActiveDLightingSetterCallback {
    public final SessionHolder3 owner;

    public ActiveDLightingSetterCallback(SessionHolder3 controller) {
        this.owner = controller;
    }

    /**
     * Whatever the error code, the sender is only told that the ADL item was tapped. Exceptions,
     * including a failed cast to CameraCommandSender, are dropped.
     */
    public final void onSetterError(ActiveDLightingRepository.SetterErrorCode errorCode) {
        SessionHolder3 holder = this.owner;
        HashMap errorMap = ActiveDLightingSetter.setterErrorCodeMap;
        // This lookup sits outside the try block, so a ClassCastException from an entry of another
        // type reaches the caller instead of being dropped. A code absent from the map gives null,
        // which the cast lets through.
        ActiveDLightingUseCase.SetterErrorCode origin = (ActiveDLightingUseCase.SetterErrorCode) errorMap.get(errorCode);
        try {
            CameraPropRequests.CameraCommandSender sender = holder.source.listener;
            CameraSettingItemType type = CameraSettingItemType.ADL;
            HashMap map = ActiveDLightingSetTask.ACTIVE_D_LIGHTING_ERROR_MAP;
            // A null origin is looked up as the null key, which a HashMap permits, so it yields
            // null unless the map holds that key.
            ISetCameraSettingPropListener.ErrorCode error = (ISetCameraSettingPropListener.ErrorCode) map.get(origin);
            ((CameraPropRequests.CameraCommandSender) sender).onSettingItemTapped(type);
        } catch (Exception e) {
            // The handler only calls getClass on the logger, so nothing from e is kept.
            ActiveDLightingSetTask.LOG.getClass();
        }
    }
}
