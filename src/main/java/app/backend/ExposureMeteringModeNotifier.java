/*
 * Forwards exposure metering mode results and errors to the camera channel held by the presenter's
 * service. Error codes are translated in two steps, from repository codes through use case codes
 * into listener codes. Any exception raised inside either delivery step is absorbed, so a failing
 * channel does not reach the caller.
 */
package app.backend;

import app.camera.TopConnectionListener;
import app.backend.CameraPropRequests.CameraChannel;
import app.backend.CameraPropRequests.SettingValue;
import com.belvelia.sage.backend.data.entities.camera.CameraExposureMeteringMode;
import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.ExposureMeteringModeRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.ExposureMeteringModeUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;

import java.util.List;

public final class ExposureMeteringModeNotifier {
    public final ServiceHolder presenter;

    /**
     * Wraps the mode and its allowed values in an EXPOSURE_METERING_MODE SettingValue and pushes
     * it to the service's camera channel.
     */
    public final void notifySettingChanged(CameraExposureMeteringMode mode, List allowedValues) {
        ServiceHolder presenter = this.presenter;
        try {
            // The channel is cast to TopConnectionListener. A channel of another type throws
            // ClassCastException, which the catch absorbs just like a failure inside the listener.
            CameraChannel cameraChannel = presenter.service.callback;
            SettingValue setting = new SettingValue(CameraSettingItemType.EXPOSURE_METERING_MODE, mode, allowedValues);
            ((TopConnectionListener) cameraChannel).onCameraSettingChanged(setting);
        } catch (Exception e) {
            ExposureMeteringModeGetAction.LOG.getClass();
        }
    }

    /**
     * The repository code first becomes a use case code through
     * ExposureMeteringErrorMapper.getterErrorMap. That code then becomes a listener code through
     * ExposureMeteringModeGetAction.errorCodeMap.
     */
    public final void notifyError(ExposureMeteringModeRepository.GetterErrorCode exposureMeteringModeRepository$GetterErrorCode) {
        ServiceHolder presenter = this.presenter;
        // This first lookup runs before the try, so an exception raised here is not absorbed and
        // propagates to the caller.
        ExposureMeteringModeUseCase.GetterErrorCode exposureMeteringModeUseCase$GetterErrorCode = (ExposureMeteringModeUseCase.GetterErrorCode) ExposureMeteringErrorMapper.getterErrorMap.get(exposureMeteringModeRepository$GetterErrorCode);
        try {
            CameraChannel cameraChannel = presenter.service.callback;
            CameraSettingItemType cameraSettingItemType = CameraSettingItemType.EXPOSURE_METERING_MODE;
            // The second lookup runs inside the try, so a failure here is absorbed along with any
            // delivery failure.
            IGetCameraSettingPropListener.ErrorCode errorCode = (IGetCameraSettingPropListener.ErrorCode) ExposureMeteringModeGetAction.errorCodeMap.get(exposureMeteringModeUseCase$GetterErrorCode);
            ((TopConnectionListener) cameraChannel).onSettingPropError(cameraSettingItemType, errorCode);
        } catch (Exception e) {
            ExposureMeteringModeGetAction.LOG.getClass();
        }
    }

    public ExposureMeteringModeNotifier(ServiceHolder serviceHolder) {
        this.presenter = serviceHolder;
    }
}
