package app.listener;

import com.belvelia.sage.backend.data.entities.autocapture.CameraAutoCaptureMode;
import com.belvelia.sage.backend.presentation.services.camera.entities.autocapture.ChangeAutoCaptureModeErrorCode;

/**
 * Told the camera's current auto-capture mode, or why it could not be read (AutoCaptureModeTask).
 */
public interface AutoCaptureListener {
    void onAutoCaptureModeChanged(CameraAutoCaptureMode mode);

    void onAutoCaptureModeError(ChangeAutoCaptureModeErrorCode errorCode);
}
