/*
 * Reports a WideAreaAFC1 getter failure to the listener held by the ConfigHolder2. The repository
 * code is mapped to a use case code, that code is mapped to a listener error code, and the result
 * is sent as a WIDE_AREA_AFC1 setting error.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.WideAreaAFC1Repository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.WideAreaAFC1UseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;

public final class WideAreaAfc1ErrorHandler {
    public final ConfigHolder2 callback;

    public WideAreaAfc1ErrorHandler(final ConfigHolder2 config) {
        this.callback = config;
    }

    public final void reportError(final WideAreaAFC1Repository.GetterErrorCode repositoryError) {
        WideAreaAFC1UseCase.GetterErrorCode useCaseError =
                (WideAreaAFC1UseCase.GetterErrorCode) WideAreaAfcErrorMapper.GETTER_ERROR_MAP.get(repositoryError);
        // Any exception from the cast, the second lookup or the listener is swallowed, so once the
        // first lookup succeeds, a failing listener never reaches the caller.
        try {
            ((CameraPropRequests.CameraChannel) this.callback.config.listener).onSettingPropError(CameraSettingItemType.WIDE_AREA_AFC1,
                    (IGetCameraSettingPropListener.ErrorCode) WideAreaAfcTask.ERROR_CODE_MAP.get(useCaseError));
        } catch (Exception e) {
            // a failing listener is not propagated
        }
    }
}
