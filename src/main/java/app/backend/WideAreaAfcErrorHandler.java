/*
 * Reports a failure to read the WIDE_AREA_AFC2 setting. The repository error code is mapped to a
 * use-case code, then to a listener error code, and the result is passed to the getter's camera
 * channel.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.WideAreaAFC2Repository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.WideAreaAFC2UseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;

import app.backend.CameraPropRequests.CameraChannel;

public final class WideAreaAfcErrorHandler {
    public final WideAreaAfcGetterHolder cameraHolder;

    public WideAreaAfcErrorHandler(WideAreaAfcGetterHolder cameraHolder) {
        this.cameraHolder = cameraHolder;
    }

    public final void handleError(WideAreaAFC2Repository.GetterErrorCode exception) {
        WideAreaAfcGetterHolder holder = this.cameraHolder;
        // A repository code missing from getterErrorMap gives a null use-case code, which then
        // goes into the second lookup.
        WideAreaAFC2UseCase.GetterErrorCode error = (WideAreaAFC2UseCase.GetterErrorCode) WideAreaAfErrorMaps.getterErrorMap.get(exception);
        // Any exception while reaching the listener or reporting the error, such as one from a
        // null getter or listener, is caught here, so the caller never learns that the report
        // failed.
        try {
            CameraChannel cameraChannel = holder.getter.listener;
            CameraSettingItemType type = CameraSettingItemType.WIDE_AREA_AFC2;
            IGetCameraSettingPropListener.ErrorCode errorCode = (IGetCameraSettingPropListener.ErrorCode) WideAreaAfcGetter.errorCodeMap.get(error);
            CameraChannel cameraSettingListener = (CameraPropRequests.CameraChannel) cameraChannel;
            cameraSettingListener.onSettingPropError(type, errorCode);
        } catch (Exception e) {
            WideAreaAfcGetter.logger.getClass();
        }

    }
}
