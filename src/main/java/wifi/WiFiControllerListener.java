/*
 * Three callbacks a Wi-Fi connect reports through: progress steps, an error code on failure, and
 * onSuccess with no payload.
 */
package wifi;

import com.belvelia.sage.backend.data.repositories.camera.connection.CameraControllerRepository;

/**
 * Progress and outcome of app.backend.CameraConnectionManager's Wi-Fi connect.
 */
public interface WiFiControllerListener {
    void onProgress(CameraControllerRepository.WiFiProgress progress);

    void onError(CameraControllerRepository.WiFiErrorCode errorCode);

    void onSuccess();
}
