package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.WbColorTempRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.WbColorTempUseCase;

import java.util.List;

/**
 * ホワイトバランス色温度通知
 */
public final class WbColorTempNotifier {

    public final ConnectionHolder presenter;

    /**
     * Notifies the white balance color temperature
     *
     * @param temList     Color temperature list
     * @param whiteBlance Color temperature of the current white balance
     */
    public final void reportWbColorTemp(final List<Short> temList, final Short whiteBlance) {
        try {
            // The current temperature goes before the selectable list. A null handler or a
            // non-SettingListener channel throws inside the try, and the notification is dropped.
            CameraPropRequests.CameraChannel listener = presenter.handler.callback;
            listener.onCameraSettingChanged(new CameraPropRequests.SettingValue(CameraSettingItemType.WB_COLOR_TEMP, whiteBlance, temList));
        } catch (final Exception ignore) {
            // 通知失敗は無視する
        }
    }

    /**
     * Notifies the white balance color temperature error
     *
     * @param errorCode {@link WbColorTempRepository.GetterErrorCode} エラーコード
     */
    public final void reportWbColorTempError(WbColorTempRepository.GetterErrorCode errorCode) {
        // Repository code maps to a use-case code, then to a listener code through
        // SetWbColorTempTask.errorCodeMap. A code missing from either map is reported as null.
        final WbColorTempUseCase.GetterErrorCode error = (WbColorTempUseCase.GetterErrorCode) WbColorTempErrorMaps.GETTER_ERROR_MAP.get(errorCode);
        try {
            CameraPropRequests.CameraChannel listener = presenter.handler.callback;
            listener.onSettingPropError(CameraSettingItemType.WB_COLOR_TEMP, SetWbColorTempTask.errorCodeMap.get(error));
        } catch (final Exception ignore) {
            // 通知失敗は無視する
        }
    }

    /**
     * コンストラクタ
     * @param presenter 通知先の保持元
     */
    public WbColorTempNotifier(ConnectionHolder presenter) {
        this.presenter = presenter;
    }
}
