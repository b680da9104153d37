/*
 * Reports the camera's EXPOSURE_INDEX_EX setting to a listener reached through DependencyHolder's
 * fetcher. Error codes are translated twice, from repository code to use-case code and then to
 * listener code. Values are wrapped as a SettingValue. Any exception in either path is caught and
 * not rethrown.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.ExposureIndexExRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.ExposureIndexExUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;

public final class ExposureIndexExController {

    public final DependencyHolder holder;

    public final void notifyExposureIndexExError(ExposureIndexExRepository.GetterErrorCode errorCode) {
        // A repository code that is absent from getterErrorMap gives null here, and that null is
        // then used as the key into ERROR_CODE_MAP.
        ExposureIndexExUseCase.GetterErrorCode useCaseErrorCode = (ExposureIndexExUseCase.GetterErrorCode) ExposureIndexErrorMaps.getterErrorMap.get(errorCode);
        try {
            IGetCameraSettingPropListener.ErrorCode listenerErrorCode = (IGetCameraSettingPropListener.ErrorCode) IsoSettingFetcher.ERROR_CODE_MAP.get(useCaseErrorCode);
            // Any exception raised here, including one from a null fetcher or listener, is
            // absorbed by the catch below, so the caller never learns that delivery failed.
            this.holder.fetcher.listener.onSettingPropError(CameraSettingItemType.EXPOSURE_INDEX_EX, listenerErrorCode);
        } catch (Exception unused) {
            IsoSettingFetcher.LOGGER.getClass();
        }
    }

    /**
     * value and values pass unchanged into one SettingValue tagged EXPOSURE_INDEX_EX; a thrown
     * exception is dropped just as in the error path.
     */
    public final void notifyExposureIndexExValue(int value, int[] values) {
        try {
            this.holder.fetcher.listener.onCameraSettingChanged(new CameraPropRequests.SettingValue(CameraSettingItemType.EXPOSURE_INDEX_EX, value, values));
        } catch (Exception unused) {
            IsoSettingFetcher.LOGGER.getClass();
        }
    }

    public ExposureIndexExController(DependencyHolder dependencyHolder) {
        this.holder = dependencyHolder;
    }
}
