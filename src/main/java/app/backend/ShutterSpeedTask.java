package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraShutterSpeed;
import com.belvelia.sage.backend.domain.usecases.camera.remote.ShutterSpeedUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.ISetCameraSettingPropListener;

import java.util.Arrays;
import java.util.HashMap;

/**
 * シャッタースピード処理タスク
 */
public final class ShutterSpeedTask extends PrioritizedCallable {
    /**
     * ロガー
     */
    public static final TagLogger logger = new TagLogger(ShutterSpeedTask.class);

    /**
     * シャッタースピードエラーコード対応
     */
    public static final HashMap<ShutterSpeedUseCase.SetterErrorCode, ISetCameraSettingPropListener.ErrorCode> shutterSpeedErrorMap = MapUtils.toHashMap(Arrays.asList(
            MapUtils.newEntry(ShutterSpeedUseCase.SetterErrorCode.FAILED_COMMUNICATION_TO_CAMERA, ISetCameraSettingPropListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA),
            MapUtils.newEntry(ShutterSpeedUseCase.SetterErrorCode.DEVICE_BUSY, ISetCameraSettingPropListener.ErrorCode.DEVICE_BUSY),
            MapUtils.newEntry(ShutterSpeedUseCase.SetterErrorCode.UNSUPPORTED_ACTION, ISetCameraSettingPropListener.ErrorCode.UNSUPPORTED_ACTION),
            MapUtils.newEntry(ShutterSpeedUseCase.SetterErrorCode.SYSTEM_ERROR, ISetCameraSettingPropListener.ErrorCode.SYSTEM_ERROR)
    ));

    /**
     * シャッタースピード設定制御
     */
    public final ShutterSpeedErrorMaps controller;

    /**
     * 設定結果通知先
     */
    public final CameraPropRequests.CameraCommandSender callback;

    /**
     * target ShutterSpeedType
     */
    public final CameraShutterSpeed speed;

    /**
     * コンストラクタ
     * @param controller {@link ShutterSpeedErrorMaps} シャッタースピード設定制御
     * @param callback {@link CameraPropRequests.CameraCommandSender} 設定結果通知先
     * @param speed {@link CameraShutterSpeed} target ShutterSpeedType
     */
    public ShutterSpeedTask(final ShutterSpeedErrorMaps controller, CameraPropRequests.CameraCommandSender callback, final CameraShutterSpeed speed) {
        // shutterSpeedErrorMap turns use-case setter codes into listener codes. A code with no
        // entry gives null from get.
        this.controller = controller;
        this.callback   = callback;
        this.speed      = speed;
    }

    /**
     * {@inheritDoc}
     * @return 優先度
     */
    @Override
    public final int getPriority() {
        // Fixed priority 30, the same value MfDriveTask uses.
        return 30;
    }

    /**
     * The return value does not reflect whether the speed was set. The outcome is reported only
     * through ShutterSpeedSetterListener, which holds this task via DeviceHolder.
     */
    @Override
    public final Object call() {
        // シャッタースピード設定処理依頼を作成・実行
        this.controller.repository.setShutterSpeed(this.speed, new ShutterSpeedSetterListener(new DeviceHolder(this)));
        return true;
    }
}
