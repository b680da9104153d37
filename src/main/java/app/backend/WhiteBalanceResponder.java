/*
 * Passes white-balance results to the callback held at presenter.store.callback. A new value with
 * its list goes out as a WB_TYPE SettingValue, and a repository getter error is translated into a
 * listener error code. Any exception thrown by the callback is caught, so neither method lets it
 * reach the caller.
 */
package app.backend;


import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.entities.camera.CameraWhiteBalance;
import com.belvelia.sage.backend.data.repositories.camera.remote.WhiteBalanceRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.WhiteBalanceUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;


import java.util.List;

public final class WhiteBalanceResponder {
    public final StoreHolder presenter;

    public WhiteBalanceResponder(StoreHolder storeHolder) {
        this.presenter = storeHolder;
    }

    public final void notifyWhiteBalanceChanged(CameraWhiteBalance cameraWhiteBalance, List list) {
        StoreHolder storeHolder = this.presenter;
        try {
            storeHolder.store.callback.onCameraSettingChanged(new CameraPropRequests.SettingValue(CameraSettingItemType.WB_TYPE, cameraWhiteBalance, list));
        } catch (Exception unused) {
            SetWhiteBalanceTask.LOG.getClass();
        }
    }

    public final void notifyWhiteBalanceError(WhiteBalanceRepository.GetterErrorCode whiteBalanceRepository$GetterErrorCode) {
        StoreHolder storeHolder = this.presenter;
        // Translation takes two steps: repository code to use-case code through
        // WhiteBalanceSetter.getterErrorCodeMap, then to IGetCameraSettingPropListener.ErrorCode
        // through SetWhiteBalanceTask.ERROR_CODE_MAP. A code absent from the first map makes the
        // second lookup use null, so the callback may receive a null error code.
        WhiteBalanceUseCase.GetterErrorCode whiteBalanceUseCase$GetterErrorCode = (WhiteBalanceUseCase.GetterErrorCode) WhiteBalanceSetter.getterErrorCodeMap.get(whiteBalanceRepository$GetterErrorCode);
        try {
            storeHolder.store.callback.onSettingPropError(CameraSettingItemType.WB_TYPE, (IGetCameraSettingPropListener.ErrorCode) SetWhiteBalanceTask.ERROR_CODE_MAP.get(whiteBalanceUseCase$GetterErrorCode));
        } catch (Exception unused) {
            SetWhiteBalanceTask.LOG.getClass();
        }
    }
}
