/*
 * Reads auto-capture values by running the SET_AUTO_CAPTURE_FOCUS_NEAR action of the connection
 * manager's current controller. readCaptureSettings turns the action's value and a pending-values
 * flag into CaptureSettings. It reports every failure to the callback host's result sink and
 * returns null. readAutoCaptureFocus also derives near and far focus limits, but it reports
 * nothing and falls back to a default AutoCaptureFocus. Both read the controller again on each
 * call, so a null controller is handled per call.
 */
package norvabex.backend;

import camera.autocapture.SetAutoCaptureFocusNearAction;
import app.camera.CameraEventHandler;
import capture.CaptureSettings;
import com.belvelia.sage.backend.data.entities.autocapture.AutoCaptureFocus;
import com.belvelia.sage.backend.data.entities.autocapture.AutoCaptureSettingType;
import com.belvelia.sage.backend.presentation.services.camera.entities.autocapture.AutoCaptureSettingErrorCode;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import app.action.factories.ActionRegistry;
import results.ActionError;
import results.ActionErrorWithCode;
import java.util.LinkedList;

import app.backend.AutoCaptureErrorCodeMapper;
import app.backend.AutoCaptureSettingCallbackAdapter;
import app.backend.CameraConnectionManager;
import app.backend.TagLogger;

public final class ConnectJobWork implements AutoCaptureErrorCodeMapper {

    public static final TagLogger LOG = new TagLogger(ConnectJobWork.class);

    public final CameraConnectionManager connectionManager;

    public final CaptureSettings readCaptureSettings(
            final AutoCaptureSettingType settingType, final AutoCaptureSettingCallbackAdapter callback) {

        final ActionRegistry cameraController = this.connectionManager.controller;
        // A null controller is reported as FAILED_COMMUNICATION_TO_CAMERA; a controller that lacks
        // the action gets UNSUPPORTED_ACTION below. In both cases the result is null.
        if (cameraController == null) {
            ((CameraEventHandler) callback.host.resultSink).onAutoCaptureSettingError(
                    settingType, AutoCaptureSettingErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
            return null;
        }

        final var setAutoCaptureFocusNearAction = (SetAutoCaptureFocusNearAction)
                cameraController.getAction(Actions.SET_AUTO_CAPTURE_FOCUS_NEAR);
        if (setAutoCaptureFocusNearAction == null) {
            ((CameraEventHandler) callback.host.resultSink).onAutoCaptureSettingError(
                    settingType, AutoCaptureSettingErrorCode.UNSUPPORTED_ACTION);
            return null;
        }

        final var result = setAutoCaptureFocusNearAction.execute();
        if (result) {
            // The value is cast to Short, so it must be a Short or null. The list returned by
            // copyPendingValues is discarded here. hasPendingValues, read after that call in the
            // same order readAutoCaptureFocus uses, gives 1 when values are pending and 0
            // otherwise.
            final Short burstCount = (Short) setAutoCaptureFocusNearAction.getValueOrDefault();
            setAutoCaptureFocusNearAction.copyPendingValues();
            final int isFocusLimitSupported = setAutoCaptureFocusNearAction.hasPendingValues() ? 1 : 0;
            var setting = new CaptureSettings();
            setting.burstCount = burstCount;
            setting.burstLimit = isFocusLimitSupported;
            return setting;
        } else {
            final ActionError error = setAutoCaptureFocusNearAction.getError();
            // An error that carries a code is mapped through
            // AutoCaptureErrorCodeMapper.toAutoCaptureErrorCode. Any other error, including a null
            // one, which fails instanceof, is reported as SYSTEM_ERROR.
            if (error instanceof ActionErrorWithCode errorWithCode) {
                final AutoCaptureSettingErrorCode autoCaptureSettingErrorCode =
                        AutoCaptureErrorCodeMapper.toAutoCaptureErrorCode(errorWithCode.errorCode);
                ((CameraEventHandler) callback.host.resultSink).onAutoCaptureSettingError(
                        settingType, autoCaptureSettingErrorCode);
                return null;
            } else {
                ((CameraEventHandler) callback.host.resultSink).onAutoCaptureSettingError(
                        settingType, AutoCaptureSettingErrorCode.SYSTEM_ERROR);
                return null;
            }
        }
    }

    public final AutoCaptureFocus readAutoCaptureFocus() {
        final ActionRegistry cameraController = this.connectionManager.controller;
        // Unlike readCaptureSettings, a missing controller, a missing action and a failed
        // execution all return a default-constructed AutoCaptureFocus without notifying anyone.
        if (cameraController == null) {
            return new AutoCaptureFocus();
        }

        final var setAutoCaptureFocusNearAction = (SetAutoCaptureFocusNearAction)
                cameraController.getAction(Actions.SET_AUTO_CAPTURE_FOCUS_NEAR);
        if (setAutoCaptureFocusNearAction == null) {
            return new AutoCaptureFocus();
        }

        final var result = setAutoCaptureFocusNearAction.execute();
        if (result) {
            final Short burstCount = (Short) setAutoCaptureFocusNearAction.getValueOrDefault();
            final LinkedList<Short> focusLimitList = setAutoCaptureFocusNearAction.copyPendingValues();
            final int isFocusLimitSupported = setAutoCaptureFocusNearAction.hasPendingValues() ? 1 : 0;
            // The first element becomes the near limit and the last the far limit. For example,
            // [3, 5, 9] gives 3 and 9, a single [4] gives 4 for both, and an empty list gives -1
            // and -1.
            if (!focusLimitList.isEmpty()) {
                short focusN = focusLimitList.get(0);
                short focusF = focusLimitList.get(focusLimitList.size() - 1);
                return new AutoCaptureFocus(burstCount, focusN, focusF, isFocusLimitSupported);
            } else {
                return new AutoCaptureFocus(burstCount, -1, -1, isFocusLimitSupported);
            }
        } else {
            // The returned error is discarded, so no failure details leave this method.
            setAutoCaptureFocusNearAction.getError();
            return new AutoCaptureFocus();
        }
    }

    public ConnectJobWork(final CameraConnectionManager connectionManager) {
        super();
        this.connectionManager = connectionManager;
    }
}
