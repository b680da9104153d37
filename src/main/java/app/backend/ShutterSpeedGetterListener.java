/*
 * Receives the result of a shutter speed read and forwards it to the CameraChannel held by the
 * owner's delegate. Errors pass through two tables, ShutterSpeedErrorMaps.getterErrorCodes and
 * then GetShutterSpeedTask.errorCodeMap, before reaching onSettingPropError. A success is wrapped
 * in a SettingValue tagged SHUTTER_SPEED that carries the current speed and the list of speeds.
 * Any Exception raised while forwarding is caught and does not reach the caller.
 */
package app.backend;

import app.camera.callback.ShutterSpeedGetCallback;
import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType;
import com.belvelia.sage.backend.data.entities.camera.CameraShutterSpeed;
import com.belvelia.sage.backend.data.repositories.camera.remote.ShutterSpeedRepository;
import com.belvelia.sage.backend.domain.usecases.camera.remote.ShutterSpeedUseCase;
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener;

import java.util.List;

/**
 * アプリ層へシャッター速度取得後、コールバックする
  */
public final class ShutterSpeedGetterListener implements ShutterSpeedGetCallback {
    public final DelegateWrapper owner;

    public ShutterSpeedGetterListener(DelegateWrapper owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(ShutterSpeedRepository.GetterErrorCode error) {
        DelegateWrapper o = this.owner;
        // A code missing from either table yields null, which is passed on to the listener as is.
        ShutterSpeedUseCase.GetterErrorCode errorCode = (ShutterSpeedUseCase.GetterErrorCode) ShutterSpeedErrorMaps.getterErrorCodes.get(error);
        try {
            // The channel must also implement CameraChannel, or the cast fails and the
            // catch below absorbs the exception.
            CameraPropRequests.CameraChannel callback = o.delegate.listener;
            CameraSettingItemType type = CameraSettingItemType.SHUTTER_SPEED;
            IGetCameraSettingPropListener.ErrorCode propErrorCode = (IGetCameraSettingPropListener.ErrorCode) GetShutterSpeedTask.errorCodeMap.get(errorCode);
            ((CameraPropRequests.CameraChannel) callback).onSettingPropError(type, propErrorCode);
        } catch (Exception e) {
            // The exception is swallowed here and not rethrown.
            GetShutterSpeedTask.logger.getClass();
        }
    }

    @Override
    public final void onCompleted(CameraShutterSpeed cameraShutterSpeed, List shutterSpeeds) {
        DelegateWrapper o = this.owner;
        try {
            // The delegate is read inside the try, so a null delegate ends in the catch instead of
            // escaping.
            CameraPropRequests.CameraChannel callback = o.delegate.listener;
            CameraPropRequests.SettingValue settingValue = new CameraPropRequests.SettingValue(CameraSettingItemType.SHUTTER_SPEED, cameraShutterSpeed, shutterSpeeds);
            ((CameraPropRequests.CameraChannel) callback).onCameraSettingChanged(settingValue);
        } catch (Exception e) {
            GetShutterSpeedTask.logger.getClass();
        }
    }
}
