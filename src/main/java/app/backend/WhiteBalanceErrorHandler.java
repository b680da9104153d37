/*
 * Reacts to a white-balance setter failure. It translates the repository error through
 * WhiteBalanceSetter.setterErrorCodeMap and then WhiteBalanceSetTask.errorCodeMap, and notifies
 * the provider's settingListener about WB_TYPE.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.WhiteBalanceRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.WhiteBalanceUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.ISetCameraSettingPropListener;

public final class WhiteBalanceErrorHandler {
    public final ProviderHolder4 owner;

    public WhiteBalanceErrorHandler(ProviderHolder4 providerHolder) {
        this.owner = providerHolder;
    }

    /**
     * The listener is read from the owner at call time, so whichever listener is current then is
     * the one notified. Any exception from the second lookup or the listener call, including a
     * null settingListener, is swallowed. The first lookup runs outside the try, so its failures
     * reach the caller.
     */
    public final void reportWhiteBalanceError(WhiteBalanceRepository.SetterErrorCode whiteBalanceRepository$SetterErrorCode) {
        ProviderHolder4 providerHolder4 = this.owner;
        WhiteBalanceUseCase.SetterErrorCode whiteBalanceUseCase$SetterErrorCode = (WhiteBalanceUseCase.SetterErrorCode) WhiteBalanceSetter.setterErrorCodeMap.get(whiteBalanceRepository$SetterErrorCode);
        try {
            CameraPropRequests.CameraCommandSender sender = providerHolder4.provider.settingListener;
            ISetCameraSettingPropListener.ErrorCode setErrorCode = WhiteBalanceSetTask.errorCodeMap.get(whiteBalanceUseCase$SetterErrorCode);
            sender.onSettingItemTapped(CameraSettingItemType.WB_TYPE);
        } catch (Exception e) {
            WhiteBalanceSetTask.logger.getClass();
        }
    }
}
