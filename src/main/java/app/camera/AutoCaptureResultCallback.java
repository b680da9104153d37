package app.camera;

import com.belvelia.sage.backend.presentation.services.camera.entities.autocapture.AutoCaptureSettingErrorCode;

/**
 * Told why the camera's auto-capture prohibit condition could not be read.
 */
public interface AutoCaptureResultCallback {
    void onAutoCaptureProhibitError(AutoCaptureSettingErrorCode errorCode);
}
