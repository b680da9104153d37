package app.backend;

import com.belvelia.sage.backend.data.entities.autocapture.AutoCaptureFocus;
import com.belvelia.sage.backend.data.entities.autocapture.AutoCaptureSettingType;
import com.belvelia.sage.backend.presentation.services.camera.entities.autocapture.AutoCaptureSettingErrorCode;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;

import results.ActionError;
import results.ActionErrorWithCode;
import camera.autocapture.SetAutoCaptureFocusNearAction;
import capture.CaptureSettings;
import app.action.factories.ActionRegistry;

import java.util.LinkedList;

/**
 * Holds the CameraConnectionManager given at construction (ImageDownloadManager builds one for
 * its setting helpers); the field is final. Reads the auto-capture focus-near setting from the
 * camera, as AutoCaptureFocusController reads the focus-far one.
 */
public final class FocusNearLogger {
    public final CameraConnectionManager connection;

    public FocusNearLogger(CameraConnectionManager connection) {
        this.connection = connection;
    }

    /**
     * Every failure notifies the listener and returns null; success returns the near focus as
     * burstCount (current value) and burstLimit (1 when more values are offered).
     */
    public final CaptureSettings getCaptureSettings(AutoCaptureSettingType settingType, AutoCaptureSettingCallbackAdapter callback) {
        ActionRegistry actionRegistry = this.connection.controller;
        if (actionRegistry == null) {
            callback.host.resultSink.onAutoCaptureSettingError(settingType, AutoCaptureSettingErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
            return null;
        }
        SetAutoCaptureFocusNearAction action = (SetAutoCaptureFocusNearAction) actionRegistry.getAction(Actions.SET_AUTO_CAPTURE_FOCUS_NEAR);
        if (action == null) {
            callback.host.resultSink.onAutoCaptureSettingError(settingType, AutoCaptureSettingErrorCode.UNSUPPORTED_ACTION);
            return null;
        }
        if (action.execute()) {
            CaptureSettings settings = new CaptureSettings();
            settings.burstCount = (Short) action.getValueOrDefault();
            settings.burstLimit = action.hasPendingValues() ? 1 : 0;
            return settings;
        }
        ActionError error = action.getError();
        AutoCaptureSettingErrorCode code = error instanceof ActionErrorWithCode
                ? AutoCaptureErrorCodeMapper.toAutoCaptureErrorCode(((ActionErrorWithCode) error).errorCode)
                : AutoCaptureSettingErrorCode.SYSTEM_ERROR;
        callback.host.resultSink.onAutoCaptureSettingError(settingType, code);
        return null;
    }

    /** Never reports an error: no connection, no action or a failed read give a default focus. */
    public final AutoCaptureFocus getFocus() {
        ActionRegistry actionRegistry = this.connection.controller;
        SetAutoCaptureFocusNearAction action = actionRegistry == null ? null
                : (SetAutoCaptureFocusNearAction) actionRegistry.getAction(Actions.SET_AUTO_CAPTURE_FOCUS_NEAR);
        if (action == null || !action.execute()) {
            return new AutoCaptureFocus();
        }
        short currentValue = (Short) action.getValueOrDefault();
        LinkedList<Short> values = action.copyPendingValues();
        int more = action.hasPendingValues() ? 1 : 0;
        if (!values.isEmpty()) {
            return new AutoCaptureFocus(currentValue, values.get(0), values.get(values.size() - 1), more);
        }
        return new AutoCaptureFocus(currentValue, -1, -1, more);
    }
}
