package app.camera;

import capture.CaptureSettings;
import com.belvelia.sage.backend.data.entities.autocapture.AutoCaptureSettingType;
import com.belvelia.sage.backend.presentation.services.camera.entities.autocapture.AutoCaptureSettingErrorCode;

/**
 * Told an auto-capture setting the camera reported, or why reading it failed (CameraEventHandler
 * implements it).
 */
public interface AutoCaptureSettingListener {
    void onAutoCaptureSettingError(AutoCaptureSettingType autoCaptureSettingType, AutoCaptureSettingErrorCode errorCode);

    void onAutoCaptureSettingChanged(AutoCaptureSettingType type, CaptureSettings info);
}
