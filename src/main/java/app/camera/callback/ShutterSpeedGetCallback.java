/*
 * Receives the result of reading the shutter speed: a CameraShutterSpeed and a raw list on
 * success, or a getter error code on failure.
 */
package app.camera.callback;

import com.belvelia.sage.backend.data.entities.camera.CameraShutterSpeed;
import com.belvelia.sage.backend.data.repositories.camera.remote.ShutterSpeedRepository;

import java.util.List;

public interface ShutterSpeedGetCallback {
    void onCompleted(CameraShutterSpeed cameraShutterSpeed, List list);

    void onError(ShutterSpeedRepository.GetterErrorCode getterErrorCode);
}
