/*
 * Forwards ISO auto-control results to the session listener reached through the SessionHolder. A
 * value is wrapped as an ISO_AUTO_CONTROL SettingValue and sent to onCameraSettingChanged. A
 * repository error is translated twice, first to the use-case code and then to the listener's
 * code, before it goes to onSettingPropError. Any exception during delivery is swallowed, so
 * callers never see a failure.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraIsoAutoControl;
import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.repositories.camera.remote.IsoAutoControlRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.IsoAutoControlUseCase;

/**
 * 自動ISOコントロール報告クラス
 */
public final class IsoAutoControlNotifier {
    /**
     * Read on every report, so the listener is looked up through presenter.session at call time.
     */
    public final SessionHolder presenter;

    /**
     * ISO感度オートコントロール設定通知
     * @param isoAutoControl ISO感度オートコントロールフラグ
     */
    public final void reportIsoAutoControl(final CameraIsoAutoControl isoAutoControl){
        try {
            CameraPropRequests.CameraChannel listener = presenter.session.listener;
            ((CameraPropRequests.CameraChannel) listener).onCameraSettingChanged(new CameraPropRequests.SettingValue(CameraSettingItemType.ISO_AUTO_CONTROL, isoAutoControl));
        } catch (final Exception ignore) {
            // 通知失敗は無視する
        }
    }

    /**
     * ISO感度オートコントロールエラー処理
     * @param errorCode エラーコード
     */
    public final void reportIsoAutoControlError(final IsoAutoControlRepository.GetterErrorCode errorCode) {
        // A code with no entry gives null, and that null goes into the second lookup and on to the
        // listener.
        final IsoAutoControlUseCase.GetterErrorCode error = IsoAutoControlErrorMaps.getterErrorCodeMap.get(errorCode);
        try {
            CameraPropRequests.CameraChannel listener = presenter.session.listener;
            ((CameraPropRequests.CameraChannel) listener).onSettingPropError(CameraSettingItemType.ISO_AUTO_CONTROL, IsoAutoControlGetTask.isoErrorMap.get(error));
        } catch (final Exception ignore) {
            // 通知失敗は無視する
        }
    }

    /**
     * コンストラクタ
     * @param presenter 通知先の保持元
     */
    public IsoAutoControlNotifier(final SessionHolder presenter) {
        this.presenter = presenter;
    }
}
