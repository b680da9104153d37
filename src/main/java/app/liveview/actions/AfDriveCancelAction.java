/*
 * Sends one no-argument camera command, NoArgCommandB, through the session's executor and then
 * stops the action's thread. The command is skipped when there is no connection or when the camera
 * does not list its operation codes as supported.
 */
package app.liveview.actions;

import app.action.factories.CameraSession;
import app.ptp.action.ThreadedAction;
import results.CancelledOutcome;
import camera.ptpclient.Connection;
import camera.ptpclient.NoArgCommandB;
import camera.ptpclient.PtpLog;
import camera.ptpclient.TransactionBase;

public final class AfDriveCancelAction extends ThreadedAction {

    @Override
    public final void execute() {
        CameraSession cameraAction = this.connection;
        Connection session = cameraAction.getConnection();
        if (session != null && cameraAction.isOperationSupported(NoArgCommandB.getCallOperationCodes())) {
            TransactionBase cancelCommand = new NoArgCommandB(session);
            // A FAILED outcome is only logged, with its response code in hex. Any outcome other
            // than SUCCESS or FAILED stores CancelledOutcome as the result.
            switch (cameraAction.executor.execute(cancelCommand)) {
                case SUCCESS:
                    break;
                case FAILED:
                    PtpLog.error("AfDriveAction",
                            String.format("failed AfDriveCancel command (ResponseCode = 0x%04X)",
                                    cancelCommand.getResponseCode()));
                    break;
                default:
                    PtpLog.error("AfDriveAction", "execute error DeleteObject command");
                    this.setResult(CancelledOutcome.INSTANCE);
                    break;
            }
        }

        // Runs on every path, including when no command was sent.
        this.stopThread();
    }

    public AfDriveCancelAction(CameraSession cameraAction) {
        super(cameraAction);
    }
}
