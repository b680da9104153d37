/*
 * Runs as a prioritized task that moves the camera's auto-capture mode to execute mode. It first
 * reads the current mode from useCase.connection and passes through confirm mode if needed. It
 * then performs the execute-mode change directly against the connection's action registry. That
 * last stage checks for a registry, checks that capture is executable, maps the target to the PTP
 * mode, fetches the CHANGE_AUTO_CAPTURE_MODE action, sets its mode and executes it.
 */
package app.backend;

import camera.autocapture.ChangeAutoCaptureModeAction;
import app.action.factories.ActionRegistry;
import results.ActionError;
import results.ActionErrorWithCode;
import app.camera.ServiceDiscoveryListener;
import com.belvelia.sage.backend.data.entities.autocapture.CameraAutoCaptureMode;
import com.belvelia.sage.backend.presentation.services.camera.entities.autocapture.ChangeAutoCaptureModeErrorCode;
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.autocapture.models.AutoCaptureMode;

/**
 * Switches the camera to execute mode, going through confirm mode first when needed. Each run ends
 * in exactly one onSuccess or onChangeAutoCaptureModeError on the listener.
 */
public final class ChangeAutoCaptureModeTask2 extends PrioritizedCallable {

    public static final Logger2 log = new Logger2(ChangeAutoCaptureModeTask2.class);

    public final CameraConnectionHolder2 useCase;
    public final ServiceDiscoveryListener callback;

    public ChangeAutoCaptureModeTask2(CameraConnectionHolder2 useCase,
                                      ServiceDiscoveryListener callback) {
        this.useCase = useCase;
        this.callback = callback;
    }

    @Override
    public final int getPriority() {
        // A fixed priority of 20 is handed to the executor; SetWbAutoTypeTask uses 30.
        return 20;
    }

    @Override
    public final Object call() {
        log.getClass();
        execute(useCase, callback);
        // The return value is always true; the real outcome reaches the caller only through the
        // listener.
        return true;
    }

    private static void execute(CameraConnectionHolder2 useCase,
                                ServiceDiscoveryListener listener) {
        CameraAutoCaptureMode current = useCase.connection.getAutoCaptureMode();
        // With no readable current mode nothing is changed, and the failure is reported as
        // SYSTEM_ERROR against EXECUTE_MODE.
        if (current == null) {
            CameraConnectionHolder2.logger.getClass();
            listener.onChangeAutoCaptureModeError(CameraAutoCaptureMode.EXECUTE_MODE,
                    ChangeAutoCaptureModeErrorCode.SYSTEM_ERROR);
            return;
        }

        // Leave any other mode through confirm mode before switching to execute mode.
        if (current != CameraAutoCaptureMode.CONFIRM_MODE
                && !useCase.connection.changeAutoCaptureMode(
                current, CameraAutoCaptureMode.CONFIRM_MODE)) {
            CameraConnectionHolder2.logger.getClass();
            // A failure at the confirm step names CONFIRM_MODE rather than EXECUTE_MODE, which
            // tells the listener which step failed.
            listener.onChangeAutoCaptureModeError(CameraAutoCaptureMode.CONFIRM_MODE,
                    ChangeAutoCaptureModeErrorCode.CAN_NOT_CHANGE_MODE);
            return;
        }

        AutoCaptureModeController controller = useCase.connection;
        CameraAutoCaptureMode target = CameraAutoCaptureMode.EXECUTE_MODE;
        AutoCaptureModeController.LOGGER.getClass();
        // The registry is read after the confirm step, so a connection lost in between is reported
        // as FAILED_COMMUNICATION_TO_CAMERA.
        ActionRegistry registry = controller.session.controller;
        if (registry == null) {
            listener.onChangeAutoCaptureModeError(target, ChangeAutoCaptureModeErrorCode.FAILED_COMMUNICATION_TO_CAMERA);
            return;
        }
        // The executable check comes before the mode mapping and the action lookup, so a
        // prohibited camera state is reported as PROHIBITED even when the action exists.
        if (!AutoCaptureModeController.isCaptureExecutable(registry)) {
            listener.onChangeAutoCaptureModeError(target, ChangeAutoCaptureModeErrorCode.PROHIBITED);
            return;
        }
        AutoCaptureMode ptpMode = AutoCaptureModeController.toAutoCaptureMode(target);
        if (ptpMode == null) {
            listener.onChangeAutoCaptureModeError(target, ChangeAutoCaptureModeErrorCode.INVALID_PARAMETER);
            return;
        }
        ChangeAutoCaptureModeAction action =
                (ChangeAutoCaptureModeAction) registry.get(Actions.CHANGE_AUTO_CAPTURE_MODE);
        if (action == null) {
            listener.onChangeAutoCaptureModeError(target, ChangeAutoCaptureModeErrorCode.UNSUPPORTED_ACTION);
            return;
        }
        // The mode must be set on the shared action before execute, because execute reads the
        // target from this field.
        action.mode = ptpMode;
        if (!action.execute()) {
            ActionError error = action.getError();
            // Coded camera errors are translated by toChangeErrorCode. Errors without a code
            // become SYSTEM_ERROR.
            if (error instanceof ActionErrorWithCode) {
                listener.onChangeAutoCaptureModeError(target,
                        AutoCaptureModeController.toChangeErrorCode(((ActionErrorWithCode) error).errorCode));
            } else {
                listener.onChangeAutoCaptureModeError(target, ChangeAutoCaptureModeErrorCode.SYSTEM_ERROR);
            }
            return;
        }
        AutoCaptureMode.EXECUTE_MODE.name();
        // Success is reported only after the execute-mode action returns true.
        listener.onSuccess();
    }
}
