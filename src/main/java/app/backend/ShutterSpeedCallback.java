/*
 * Stores the shutter speed delivered by a get request into slot 0 of an array the caller supplies,
 * so the caller can read it afterwards. An error writes null there instead. The array must have at
 * least one element.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.CameraShutterSpeed;
import com.belvelia.sage.backend.data.repositories.camera.remote.ShutterSpeedRepository;

import java.util.List;

import app.camera.callback.ShutterSpeedGetCallback;

public final class ShutterSpeedCallback implements ShutterSpeedGetCallback {

    public final CameraShutterSpeed[] speeds;

    public ShutterSpeedCallback(CameraShutterSpeed[] speedArr) {
        this.speeds = speedArr;
    }

    @Override
    public final void onError(ShutterSpeedRepository.GetterErrorCode sourceErrorCode) {
        speeds[0] = null;
    }

    @Override
    public final void onCompleted(CameraShutterSpeed value, List shutterSpeedList) {
        speeds[0] = value;
    }
}
