/*
 * Ends a running bulb exposure by looking for a BulbExposure among the session's listeners. When
 * one is found, it sends OperationSetCommandC with the elapsed time and removes that exposure from
 * the session once the command succeeds. With no BulbExposure present, the exposure counts as
 * already finished and the action succeeds without sending anything.
 */
package app.liveview.actions;

import java.util.Iterator;

import app.ptp.action.ConnectedAction;
import results.ActionErrorResult;
import results.CancelledOutcome;
import results.CommunicationFailedResult;
import results.SuccessStatus;
import app.action.factories.CameraOperationTable;
import camera.ptpclient.BulbExposure;
import camera.ptpclient.CommandExecutor;
import camera.ptpclient.Connection;
import camera.ptpclient.OperationSetCommandC;
import camera.ptpclient.ProgressCallback;
import camera.ptpclient.PtpLog;

public final class StopBulbAction extends ConnectedAction {

    public StopBulbAction(CameraOperationTable operationTable) {
        super(operationTable);
    }

    @Override
    public final boolean execute() {
        PtpLog.info("StopBulbAction", "call action");

        CameraOperationTable operationTable = (CameraOperationTable) this.connection;
        Connection connection = operationTable.getConnection();

        if (connection == null) {
            PtpLog.error("StopBulbAction", "uninitialized connection error");
            setState(CommunicationFailedResult.INSTANCE);
            return false;
        }

        // is in bulb exposure
        BulbExposure bulbExposure = null;
        Iterator iterator = operationTable.getListeners().iterator();
        while (iterator.hasNext()) {
            ProgressCallback callback = (ProgressCallback)iterator.next();
            if (callback instanceof BulbExposure) {
                bulbExposure = (BulbExposure)callback;
                break;
            }
        }

        SuccessStatus successStatus = SuccessStatus.INSTANCE;

        // A missing BulbExposure is not treated as a failure: the state is SuccessStatus and true
        // is returned, though the log line is written at error level.
        if (bulbExposure == null) {
            PtpLog.error("StopBulbAction", "finished bulb shooting");
            setState(successStatus);
            return true;
        }

        long maxDuration = bulbExposure.getMaxDuration();
        long curr = System.currentTimeMillis();
        // Elapsed milliseconds are the current time minus getMaxDuration(); a value of 4,000 read
        // at time 10,000 gives 6,000. The cast to int keeps only the low 32 bits, so a difference
        // beyond Integer.MAX_VALUE wraps.
        int elapseTime = (int)(curr - maxDuration);

        // terminate the bulb capture
        OperationSetCommandC operationSetCommandC = new OperationSetCommandC(connection, elapseTime);
        CommandExecutor executor = operationTable.executor;
        CommandExecutor.ExecutionResult result = executor.execute(operationSetCommandC);
        switch (result) {
            case SUCCESS:
                // The exposure is removed only after the command succeeds. On failure or cancel
                // this action leaves it registered with the session.
                operationTable.removeTask(bulbExposure);
                setState(successStatus);
                return true;
            case FAILED:
                PtpLog.error(
                    "StopBulbAction",
                    String.format("failed command of TerminateCapture (ResponseCode = 0x%04X)", new Object[]{Short.valueOf(operationSetCommandC.getResponseCode())})
                );
                setState(ActionErrorResult.of(operationSetCommandC.getResponseCode()));
                return false;
            default: 
                PtpLog.error("StopBulbAction", "exception error TerminateCapture command");
                setState(CancelledOutcome.INSTANCE);
                return false;
        }
    }
}
