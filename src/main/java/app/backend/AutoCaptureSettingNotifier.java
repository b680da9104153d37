/*
 * Passes auto-capture setting outcomes from its AutoCaptureSettingTask to that task's presenter.
 * The presenter must implement CameraCaptureCallbacks, or each call throws ClassCastException.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.autocapture.AutoCaptureSettingType;
import com.belvelia.sage.backend.presentation.services.camera.entities.autocapture.AutoCaptureSettingErrorCode;

import capture.CaptureSettings;
import app.camera.CameraCaptureCallbacks;

public final class AutoCaptureSettingNotifier {
    public AutoCaptureSettingNotifier(AutoCaptureSettingTask autoCaptureSettingTask) {
        this.owner = autoCaptureSettingTask;
    }

    /**
     * Only the setting type is forwarded; captureSettings is not passed on.
     */
    public void onSuccess(AutoCaptureSettingType autoCaptureSettingType, CaptureSettings captureSettings) {
        ((CameraCaptureCallbacks) this.owner.presenter).applyCaptureSetting(autoCaptureSettingType);
    }

    /**
     * The type and error code go to the presenter unchanged.
     */
    public void onError(AutoCaptureSettingType autoCaptureSettingType, AutoCaptureSettingErrorCode autoCaptureSettingErrorCode) {
        ((CameraCaptureCallbacks) this.owner.presenter).onAutoCaptureSettingError(autoCaptureSettingType, autoCaptureSettingErrorCode);
    }

    public final AutoCaptureSettingTask owner;
}
