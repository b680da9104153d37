/*
 * A priority-20 task that switches the camera's auto capture mode to OFF through the
 * CHANGE_AUTO_CAPTURE_MODE action and reports success or an error code to a
 * ServiceDiscoveryListener. The checks run in a fixed order: controller present, capture
 * executable, mode convertible, action available. The first check that fails ends the task with
 * its own error code. call returns Boolean.TRUE on every path, so the outcome is seen only through
 * the listener.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.autocapture.CameraAutoCaptureMode;
import com.belvelia.sage.backend.presentation.services.camera.entities.autocapture.ChangeAutoCaptureModeErrorCode;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.autocapture.models.AutoCaptureMode;

import app.action.factories.ActionRegistry;
import results.ActionError;
import results.ActionErrorWithCode;
import app.camera.ServiceDiscoveryListener;
import camera.autocapture.ChangeAutoCaptureModeAction;

public final class SetAutoCaptureModeTask extends PrioritizedCallable {
    public static final Logger2 LOG = new Logger2(SetAutoCaptureModeTask.class);

    public final CameraConnectionHolder2 owner;
    public final ServiceDiscoveryListener callback;


    public SetAutoCaptureModeTask(CameraConnectionHolder2 cameraConnectionHolder2, ServiceDiscoveryListener changeAutoCaptureModeCallback) {
        this.owner = cameraConnectionHolder2;
        this.callback = changeAutoCaptureModeCallback;
    }

    @Override
    public final Object call() {
        LOG.getClass();
        CameraConnectionHolder2 holder = this.owner;
        ServiceDiscoveryListener callback = this.callback;
        // The target is fixed to OFF and is passed back with every onChangeAutoCaptureModeError.
        CameraAutoCaptureMode targetMode = CameraAutoCaptureMode.OFF;
        AutoCaptureModeController controller = holder.connection;
        AutoCaptureModeController.LOGGER.getClass();

        // A null registry means no camera session, so nothing else is checked and
        // FAILED_COMMUNICATION_TO_CAMERA is reported.
        ActionRegistry actionRegistry = controller.session.controller;
        if (actionRegistry == null) {
            ChangeAutoCaptureModeErrorCode errorCode = ChangeAutoCaptureModeErrorCode.FAILED_COMMUNICATION_TO_CAMERA;
            callback.onChangeAutoCaptureModeError(targetMode, errorCode);
            return Boolean.TRUE;
        }

        // This runs before mode conversion and action lookup, so a camera that fails
        // isCaptureExecutable is reported as PROHIBITED even if the action is also missing.
        if (!AutoCaptureModeController.isCaptureExecutable(actionRegistry)) {
            ChangeAutoCaptureModeErrorCode errorCode = ChangeAutoCaptureModeErrorCode.PROHIBITED;
            callback.onChangeAutoCaptureModeError(targetMode, errorCode);
            return Boolean.TRUE;
        }

        AutoCaptureMode sdkMode = AutoCaptureModeController.toAutoCaptureMode(targetMode);
        // A null conversion is reported as INVALID_PARAMETER. With the target fixed at OFF, this
        // depends only on toAutoCaptureMode's mapping.
        if (sdkMode == null) {
            ChangeAutoCaptureModeErrorCode errorCode = ChangeAutoCaptureModeErrorCode.INVALID_PARAMETER;
            callback.onChangeAutoCaptureModeError(targetMode, errorCode);
            return Boolean.TRUE;
        }

        ChangeAutoCaptureModeAction action = (ChangeAutoCaptureModeAction) actionRegistry.get(Actions.CHANGE_AUTO_CAPTURE_MODE);
        if (action == null) {
            ChangeAutoCaptureModeErrorCode errorCode = ChangeAutoCaptureModeErrorCode.UNSUPPORTED_ACTION;
            callback.onChangeAutoCaptureModeError(targetMode, errorCode);
            return Boolean.TRUE;
        }

        // The SDK mode must be set on the action before runAction, which carries it to the camera.
        action.mode = sdkMode;
        if (action.runAction()) {
            callback.onSuccess();
            return Boolean.TRUE;
        }

        ActionError actionError = action.getResult();
        ChangeAutoCaptureModeErrorCode errorCode;
        // Only coded errors carry a camera code to translate through toChangeErrorCode. Every
        // other failure, including a null result, becomes SYSTEM_ERROR.
        if (actionError instanceof ActionErrorWithCode) {
            errorCode = AutoCaptureModeController.toChangeErrorCode(((ActionErrorWithCode) actionError).errorCode);
        } else {
            errorCode = ChangeAutoCaptureModeErrorCode.SYSTEM_ERROR;
        }

        callback.onChangeAutoCaptureModeError(targetMode, errorCode);
        return Boolean.TRUE;
    }

    @Override
    public final int getPriority() {
        return 20;
    }
}
