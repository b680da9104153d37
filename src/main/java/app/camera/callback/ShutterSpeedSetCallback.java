/*
 * Receives the outcome of setting the shutter speed, with a setter error code on failure.
 */
package app.camera.callback;

import com.belvelia.sage.backend.data.repositories.camera.remote.ShutterSpeedRepository;

public interface ShutterSpeedSetCallback {
    void onCompleted();

    void onError(ShutterSpeedRepository.SetterErrorCode setterErrorCode);
}
