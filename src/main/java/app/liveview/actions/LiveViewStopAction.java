/*
 * execute fails at once when there is no connection. Otherwise it passes each LiveViewController
 * and PropertyPoller listener to removeTask. It then sends the end command and, if required, the
 * mode change, each through send. Every exit sets a state: CommunicationFailedResult, a failure
 * from send, or SuccessStatus. A failed end command means the mode change is never sent.
 */
package app.liveview.actions;

import com.belvelia.snapbridge.cmru.ptpclient.actions.liveview.StopLiveViewAction;

import app.action.factories.CameraOperationTable;
import app.ptp.action.ConnectedAction;
import camera.ptpclient.CaptureSourceOperation;
import camera.ptpclient.CommandExecutor;
import camera.ptpclient.Connection;
import camera.ptpclient.LiveViewController;
import camera.ptpclient.NoArgCommandC;
import camera.ptpclient.PropertyPoller;
import camera.ptpclient.ProgressCallback;
import camera.ptpclient.PtpLog;
import camera.ptpclient.TransactionBase;
import results.ActionErrorResult;
import results.CancelledOutcome;
import results.CommunicationFailedResult;
import results.SuccessStatus;

/**
 * Stops live view, the reverse of StartLiveViewAction: the LiveViewController and PropertyPoller
 * it registered are finished and removed, the end command (NoArgCommandC) is sent, and unless
 * stopType is WITHOUT_CHANGE_CAMERA_MODE the camera goes back to CAMERA mode.
 */
public final class LiveViewStopAction extends ConnectedAction {
    /**
     * The normal stop includes the switch back to CAMERA mode. Only WITHOUT_CHANGE_CAMERA_MODE
     * skips it.
     */
    public StopLiveViewAction.StopLiveViewType stopType = StopLiveViewAction.StopLiveViewType.STOP_LIVE_VIEW_NORMAL;

    public LiveViewStopAction(CameraOperationTable operationTable) {
        super(operationTable);
    }

    @Override
    public final boolean execute() {
        Connection connection = this.connection.getConnection();
        // Without a connection, no listener is removed and no command is sent.
        if (connection == null) {
            PtpLog.error("StopLiveViewAction", "uninitialized connection error");
            setState(CommunicationFailedResult.INSTANCE);
            return false;
        }
        // Listeners are handed to removeTask before any command is sent, so this happens even when
        // a command below fails.
        for (ProgressCallback callback : this.connection.getListeners()) {
            if (callback instanceof LiveViewController || callback instanceof PropertyPoller) {
                this.connection.removeTask(callback);
            }
        }
        if (!send(new NoArgCommandC(connection), "EndLiveView")) {
            return false;
        }
        // With WITHOUT_CHANGE_CAMERA_MODE the condition short-circuits, so the second send is
        // never evaluated.
        if (stopType != StopLiveViewAction.StopLiveViewType.WITHOUT_CHANGE_CAMERA_MODE
                && !send(new CaptureSourceOperation(connection, CaptureSourceOperation.SourceType.CAMERA), "ChangeCameraMode")) {
            return false;
        }
        setState(SuccessStatus.INSTANCE);
        return true;
    }

    private boolean send(TransactionBase command, String name) {
        // SUCCESS returns true. FAILED logs the response code as four hex digits (8193 logs as
        // 0x2001) and builds ActionErrorResult from it. Any other result is logged as a thread
        // error and sets CancelledOutcome.
        CommandExecutor.ExecutionResult result = this.connection.executor.execute(command);
        if (result == CommandExecutor.ExecutionResult.SUCCESS) {
            return true;
        }
        if (result == CommandExecutor.ExecutionResult.FAILED) {
            PtpLog.error("StopLiveViewAction", String.format("failed command of %s (ResponseCode = 0x%04X)", name, command.getResponseCode()));
            setState(ActionErrorResult.create(command.getResponseCode()));
        } else {
            PtpLog.error("StopLiveViewAction", "thread error " + name + " command");
            setState(CancelledOutcome.INSTANCE);
        }
        // Both failure paths return false, and only the state tells them apart.
        return false;
    }
}
