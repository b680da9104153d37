package app.backend;

import com.belvelia.sage.backend.data.entities.autocapture.AutoCaptureSettingType;
import com.belvelia.sage.backend.presentation.services.camera.entities.autocapture.AutoCaptureSettingErrorCode;

import capture.CaptureSettings;
import services.AutoCaptureSettingNotifier;

/**
 * Forwards auto-capture setting results to the host's settingListener. That listener must be an
 * AutoCaptureSettingNotifier, or every call throws ClassCastException.
 */
public final class AutoCaptureSettingCallbackAdapter {
    public final AutoCaptureController host;

    public AutoCaptureSettingCallbackAdapter(AutoCaptureController host) {
        this.host = host;
    }

    public final void onError(AutoCaptureSettingType type, AutoCaptureSettingErrorCode errorCode) {
        ((AutoCaptureSettingNotifier) host.settingListener).onAutoCaptureSettingError(type, errorCode);
    }

    public final void onSuccess(AutoCaptureSettingType type, CaptureSettings captureSettings) {
        ((AutoCaptureSettingNotifier) host.settingListener).onAutoCaptureSettingSuccess(type, captureSettings);
    }
}
