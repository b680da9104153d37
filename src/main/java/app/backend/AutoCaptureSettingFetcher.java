/*
 * Asks the camera's action registry for the capture-area action and turns its result into either
 * capture data or an error. fetchAutoCaptureSetting reports each failure once through
 * callback.host.resultSink and returns null. getCaptureArea reports nothing and falls back to a
 * newly constructed CameraState. Both read session.controller on every call, so a null registry
 * means no camera connection is available at that moment.
 */
package app.backend;

import app.focus.actions.GetFocusStatusAction;
import capture.CaptureSettings;
import app.action.factories.ActionRegistry;
import results.ActionError;
import results.ActionErrorWithCode;
import ptpdata.CameraState;
import com.belvelia.sage.backend.data.entities.autocapture.AutoCaptureSettingType;
import com.belvelia.sage.backend.presentation.services.camera.entities.autocapture.AutoCaptureSettingErrorCode;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;

/**
 * Reads the camera's capture area for auto-capture settings.
 */
public final class AutoCaptureSettingFetcher implements AutoCaptureErrorCodeMapper {

    public static final Logger2 log = new Logger2(AutoCaptureSettingFetcher.class);

    public final CameraConnectionManager session;

    public AutoCaptureSettingFetcher(CameraConnectionManager session) {
        this.session = session;
    }

    /**
     * On success this returns new CaptureSettings whose sensorConfig is the action's data. Every
     * failure path sends one error code for settingType and returns null, so callers must check
     * for null before use.
     */
    public final CaptureSettings fetchAutoCaptureSetting(AutoCaptureSettingType settingType,
                                                         AutoCaptureSettingCallbackAdapter callback) {
        ActionRegistry registry = this.session.controller;
        if (registry == null) {
            callback.host.resultSink.onAutoCaptureSettingError(
                    settingType, AutoCaptureSettingErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
            return null;
        }

        // A null lookup means the camera offers no capture-area action, which is reported as
        // UNSUPPORTED_ACTION.
        GetFocusStatusAction result = (GetFocusStatusAction) registry.get(Actions.GET_CAPTURE_AREA);
        if (result == null) {
            log.getClass();
            callback.host.resultSink.onAutoCaptureSettingError(
                    settingType, AutoCaptureSettingErrorCode.UNSUPPORTED_ACTION);
            return null;
        }

        // The error is consulted only when the action holds no data.
        if (result.hasData()) {
            CaptureSettings settings = new CaptureSettings();
            settings.sensorConfig = result.data;
            return settings;
        }

        ActionError error = result.getError();
        // Errors that carry a camera code are translated through the mapper. Any other error
        // collapses to SYSTEM_ERROR.
        if (error instanceof ActionErrorWithCode) {
            short code = ((ActionErrorWithCode) error).errorCode;
            log.getClass();
            callback.host.resultSink.onAutoCaptureSettingError(
                    settingType, AutoCaptureErrorCodeMapper.toAutoCaptureErrorCode(code));
        } else {
            callback.host.resultSink.onAutoCaptureSettingError(
                    settingType, AutoCaptureSettingErrorCode.SYSTEM_ERROR);
        }
        return null;
    }

    /**
     * Every failure branch returns a fresh CameraState rather than null or an error, so callers
     * get no failure signal from this method.
     */
    public final CameraState getCaptureArea() {
        ActionRegistry registry = session.controller;
        if (registry == null) {
            return new CameraState();
        }

        GetFocusStatusAction result = (GetFocusStatusAction) registry.get(Actions.GET_CAPTURE_AREA);
        if (result == null) {
            log.getClass();
            return new CameraState();
        }

        if (result.hasData()) {
            return result.data;
        }

        ActionError error = result.getError();
        if (error instanceof ActionErrorWithCode) {
            log.getClass();
        } else {
            log.getClass();
        }
        return new CameraState();
    }
}
