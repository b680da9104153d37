package app.camera;

import com.belvelia.sage.backend.data.entities.autocapture.CameraAutoCaptureMode;
import com.belvelia.sage.backend.presentation.services.camera.entities.autocapture.ChangeAutoCaptureModeErrorCode;

/**
 * Told how a change of the camera's auto-capture mode ended (the change-mode tasks report here).
 */
public interface ServiceDiscoveryListener {
    void onSuccess();

    void onChangeAutoCaptureModeError(CameraAutoCaptureMode mode, ChangeAutoCaptureModeErrorCode errorCode);
}
