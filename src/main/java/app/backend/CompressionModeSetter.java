/*
 * Passes compression-setting results to the repository's notifier. A current mode goes out as a
 * setting-changed event with item type COMPRESSION_SETTING. A repository getter error is
 * translated through two lookup tables and goes out as a setting-property error. In both paths a
 * failure is absorbed rather than returned to the caller.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraCompressionMode;
import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.CompressionSettingRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.CompressionSettingUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;

import app.backend.CameraPropRequests.SettingValue;

public final class CompressionModeSetter {
    public final RepositoryHolder2 service;

    /**
     * Sends curMode as given, with no check, so a null mode is passed straight on.
     */
    public final void sendCompressionMode(CameraCompressionMode curMode) {
        RepositoryHolder2 repositoryHolder2 = this.service;
        // The listener must be a CameraChannel; a failed cast or a listener exception is
        // caught, so reporting never throws to the caller.
        try {
            ((CameraPropRequests.CameraChannel) repositoryHolder2.repository.notifier).onCameraSettingChanged(new SettingValue(CameraSettingItemType.COMPRESSION_SETTING, curMode));
        } catch (Exception e) {
            CompressionSettingGetTask.LOGGER.getClass();
        }
    }

    public final void reportCompressionError(CompressionSettingRepository.GetterErrorCode reposError) {
        // The first table turns the repository error into the use-case error; the second table, at
        // the call below, turns that into the listener's ErrorCode. A code missing from either
        // table becomes null and is forwarded as null.
        CompressionSettingUseCase.GetterErrorCode errorCode = (CompressionSettingUseCase.GetterErrorCode) CompressionSettingController.GETTER_ERROR_MAP.get(reposError);
        RepositoryHolder2 repositoryHolder2 = this.service;
        try {
            ((CameraPropRequests.CameraChannel) repositoryHolder2.repository.notifier).onSettingPropError(CameraSettingItemType.COMPRESSION_SETTING, (IGetCameraSettingPropListener.ErrorCode) CompressionSettingGetTask.ERROR_CODE_MAP.get(errorCode));
        } catch (Exception e) {
            CompressionSettingGetTask.LOGGER.getClass();
        }
    }

    public CompressionModeSetter(RepositoryHolder2 service) {
        this.service = service;
    }
}
