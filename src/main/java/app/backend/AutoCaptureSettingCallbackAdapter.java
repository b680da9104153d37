/*
 * Passes auto-capture setting outcomes through to the host controller's resultSink without
 * changing them. Failures go as a setting type plus error code, and successes as the type plus the
 * resulting capture settings.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.autocapture.AutoCaptureSettingType;
import com.belvelia.sage.backend.presentation.services.camera.entities.autocapture.AutoCaptureSettingErrorCode;

import capture.CaptureSettings;
import app.camera.AutoCaptureSettingListener;
import norvabex.backend.AutoCaptureController;

/**
 * Forwards auto-capture setting results to the host's result sink, the AutoCaptureSettingListener
 * it was built with.
 */
public final class AutoCaptureSettingCallbackAdapter {
    /**
     * resultSink is read from host on each call, so host must be non-null and its sink set before
     * any result arrives.
     */
    public final AutoCaptureController host;

    public AutoCaptureSettingCallbackAdapter(AutoCaptureController host) {
        this.host = host;
    }

    public final void onError(AutoCaptureSettingType type, AutoCaptureSettingErrorCode errorCode) {
        host.resultSink.onAutoCaptureSettingError(type, errorCode);
    }

    public final void onSuccess(AutoCaptureSettingType type, CaptureSettings captureSettings) {
        host.resultSink.onAutoCaptureSettingChanged(type, captureSettings);
    }
}
