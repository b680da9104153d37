/*
 * Sends a single PTP command for the storage given by storageId and turns the executor's outcome
 * into the action's state. runAction first gets the connection from the session and stops if there
 * is none. It then builds a CommandResponseHandler with the storage value and passes it to the
 * session's executor. SUCCESS sets success, FAILED maps the camera's response code to an error
 * result, and any other outcome is recorded as cancelled.
 */
package app.camera.actions;

import com.belvelia.snapbridge.cmru.ptpclient.actions.cards.models.StorageId;

import app.action.factories.CameraSession;
import app.ptp.action.ConnectedAction;
import results.ActionErrorResult;
import results.CancelledOutcome;
import results.CommunicationFailedResult;
import results.SuccessStatus;
import camera.ptpclient.CommandResponseHandler;
import camera.ptpclient.Connection;
import camera.ptpclient.PtpLog;

public final class FormatStoreAction extends ConnectedAction {
    /**
     * Must be set before runAction, which calls getValue on it without a null check once a
     * connection exists.
     */
    public StorageId storageId;

    @Override
    public final boolean runAction() {
        PtpLog.debug("FormatStoreAction", "call action");
        Connection connection = this.connection.getConnection();
        if (connection == null) {
            PtpLog.error("FormatStoreAction", "uninitialized connection error");
            setState(CommunicationFailedResult.INSTANCE);
            return false;
        }
        // The storage value is logged in hex at error level before the command is sent.
        PtpLog.error("FormatStoreAction", String.format("slot:0x%x .", Integer.valueOf(this.storageId.getValue())));
        int value = this.storageId.getValue();
        CommandResponseHandler commandResponseHandler = new CommandResponseHandler(connection, value);
        switch (this.connection.executor.execute(commandResponseHandler)) {
            case SUCCESS:
                setState(SuccessStatus.INSTANCE);
                return true;
            case FAILED: {
                short responseCode = commandResponseHandler.getResponseCode();
                PtpLog.error("FormatStoreAction", String.format("failed GetStorageInfo command (ResponseCode = 0x%04X)", Short.valueOf(responseCode)));
                setState(ActionErrorResult.fromCode(commandResponseHandler.getResponseCode()));
                return false;
            }
            default:
                PtpLog.error("FormatStoreAction", "thread error GetStorageInfo command");
                setState(CancelledOutcome.INSTANCE);
                return false;
        }
    }

    public FormatStoreAction(CameraSession cameraSession) {
        super(cameraSession);
    }
}
