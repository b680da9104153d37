/*
 * Reads the camera's auto-capture focus setting through the SET_AUTO_CAPTURE_FOCUS_FAR action,
 * which it takes from the connection manager's action registry. applySetting reports each failure
 * to the callback's result sink and returns null. The failures are a missing registry, a missing
 * action, a camera error code or any other error. On success it returns CaptureSettings built from
 * the action's current value. getAutoCaptureFocus runs the same lookup and execute steps but
 * reports nothing; every failure path gives a default AutoCaptureFocus instead. Both methods
 * execute the action themselves, so each call runs it anew.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.autocapture.AutoCaptureFocus;
import com.belvelia.sage.backend.data.entities.autocapture.AutoCaptureSettingType;
import com.belvelia.sage.backend.presentation.services.camera.entities.autocapture.AutoCaptureSettingErrorCode;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;

import results.ActionError;
import results.ActionErrorWithCode;
import camera.autocapture.SetAutoCaptureFocusFarAction;
import capture.CaptureSettings;
import app.action.factories.ActionRegistry;

import java.util.LinkedList;

public final class AutoCaptureFocusController implements AutoCaptureErrorCodeMapper {
    public static final Logger2 LOG = new Logger2(AutoCaptureFocusController.class);
    public final CameraConnectionManager cameraController;

    public AutoCaptureFocusController(CameraConnectionManager cameraController) {
        this.cameraController = cameraController;
    }

    public final CaptureSettings applySetting(AutoCaptureSettingType settingType, AutoCaptureSettingCallbackAdapter callback) {
        ActionRegistry actionRegistry = this.cameraController.controller;
        // A null registry is reported as a communication failure rather than as an unsupported
        // action.
        if (actionRegistry == null) {
            callback.host.resultSink.onAutoCaptureSettingError(settingType, AutoCaptureSettingErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
            return null;
        }

        // The cast requires the registry to return this action type for
        // SET_AUTO_CAPTURE_FOCUS_FAR; a null result means the registry has no such action.
        SetAutoCaptureFocusFarAction capturedAction = (SetAutoCaptureFocusFarAction) actionRegistry.getAction(Actions.SET_AUTO_CAPTURE_FOCUS_FAR);
        if (capturedAction == null) {
            LOG.getClass();
            callback.host.resultSink.onAutoCaptureSettingError(settingType, AutoCaptureSettingErrorCode.UNSUPPORTED_ACTION);
            return null;
        }

        if (capturedAction.execute()) {
            // The unboxing cast throws if getValueOrDefault returns null or a value that is not a
            // Short.
            short currentValue = (Short) capturedAction.getValueOrDefault();
            LinkedList<Short> pendingValues = capturedAction.copyPendingValues();
            boolean hasMorePending = capturedAction.hasPendingValues();

            CaptureSettings settings = new CaptureSettings();
            // The current value goes into retryCount. retryLimit is 1 when more values are pending
            // and 0 otherwise, so a value of 3 with pending values gives retryCount 3 and
            // retryLimit 1.
            settings.retryCount = currentValue;
            settings.retryLimit = hasMorePending ? 1 : 0;

            if (!pendingValues.isEmpty()) {
                pendingValues.get(0).getClass();
                pendingValues.get(pendingValues.size() - 1).getClass();
            }

            return settings;
        }

        // Only an ActionErrorWithCode carries a camera code to translate through
        // AutoCaptureErrorCodeMapper. Any other error, null included, falls through to
        // SYSTEM_ERROR.
        ActionError error = capturedAction.getError();
        if (error instanceof ActionErrorWithCode) {
            short errorCode = ((ActionErrorWithCode) error).errorCode;
            LOG.getClass();
            AutoCaptureSettingErrorCode mappedCode = AutoCaptureErrorCodeMapper.toAutoCaptureErrorCode(errorCode);
            callback.host.resultSink.onAutoCaptureSettingError(settingType, mappedCode);
            return null;
        }

        callback.host.resultSink.onAutoCaptureSettingError(settingType, AutoCaptureSettingErrorCode.SYSTEM_ERROR);
        return null;
    }

    /**
     * Every failure returns a default AutoCaptureFocus rather than null, so callers cannot detect
     * a failure by checking for null.
     */
    public final AutoCaptureFocus getAutoCaptureFocus() {
        ActionRegistry actionRegistry = this.cameraController.controller;
        if (actionRegistry == null) {
            return new AutoCaptureFocus();
        }

        SetAutoCaptureFocusFarAction action = (SetAutoCaptureFocusFarAction) actionRegistry.getAction(Actions.SET_AUTO_CAPTURE_FOCUS_FAR);
        if (action == null) {
            LOG.getClass();
            return new AutoCaptureFocus();
        }

        if (action.execute()) {
            short currentValue = (Short) action.getValueOrDefault();
            LinkedList<Short> pendingValues = action.copyPendingValues();
            boolean hasMorePending = action.hasPendingValues();

            // With pending values, the first and last entries of the copied list become the second
            // and third constructor arguments, so pending [2, 5, 9] gives (current, 2, 9, flag).
            // With none, -1 is passed for both.
            if (!pendingValues.isEmpty()) {
                return new AutoCaptureFocus(currentValue, pendingValues.get(0), pendingValues.get(pendingValues.size() - 1), hasMorePending ? 1 : 0);
            }

            return new AutoCaptureFocus(currentValue, -1, -1, hasMorePending ? 1 : 0);
        }

        // Camera errors are not passed on; the default object is returned whether or not the error
        // carries a code.
        ActionError error = action.getError();
        if (error instanceof ActionErrorWithCode) {
            ((ActionErrorWithCode) error).getClass();
            LOG.getClass();
        } else {
            LOG.getClass();
        }

        return new AutoCaptureFocus();
    }
}
