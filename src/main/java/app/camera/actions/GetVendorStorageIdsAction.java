/*
 * Collects storage entries from the camera in two phases on one connection. An IntArrayCommand
 * first fetches a list of ids, then each odd id is queried with a DataStreamCommand and paired
 * with its info in storageIds. Failures in either phase are stored as the action state instead of
 * ending the method at once, so the final state check decides what is returned. storageIds is
 * emptied at the start of every run, so it holds only the entries from the latest call.
 */
package app.camera.actions;

import java.util.ArrayList;

import app.action.factories.CameraOperationTable;
import app.ptp.action.ConnectedAction;
import results.ActionErrorResult;
import results.CancelledOutcome;
import results.CommunicationFailedResult;
import results.ActionErrorWithCode;
import results.SuccessStatus;
import camera.ptpclient.CommandExecutor;
import camera.ptpclient.Connection;
import camera.ptpclient.DataStreamCommand;
import camera.ptpclient.IntArrayCommand;
import camera.ptpclient.PtpLog;
import camera.ptpclient.StorageEntry;
import camera.ptpclient.StorageInfo;

public final class GetVendorStorageIdsAction extends ConnectedAction {
    /**
     * Raw list of StorageEntry objects, in the order their ids came back from the camera.
     */
    public final ArrayList storageIds = new ArrayList();

    public GetVendorStorageIdsAction(CameraOperationTable cameraOperationTable) {
        super(cameraOperationTable);
    }

    @Override
    public final boolean runAction() {
        StorageInfo storageInfo;
        PtpLog.debug("GetVendorStorageIDsAction", "call action");
        Connection connection = this.connection.getConnection();
        if (connection == null) {
            PtpLog.error("GetVendorStorageIDsAction", "uninitialized connection error");
            setState(CommunicationFailedResult.INSTANCE);
            return false;
        }
        this.storageIds.clear();
        IntArrayCommand intArrayCommand = new IntArrayCommand(connection);
        // The executor is read once and reused for every per-storage command below.
        CommandExecutor executor = this.connection.executor;
        int[] iArr;
        switch (executor.execute(intArrayCommand)) {
            case SUCCESS:
                iArr = intArrayCommand.getValues();
                break;
            case FAILED: {
                short responseCode = intArrayCommand.getResponseCode();
                PtpLog.error("GetVendorStorageIDsAction", String.format("failed GetVendorStorageIDs command (ResponseCode = 0x%04X)", Short.valueOf(responseCode)));
                setState(ActionErrorResult.fromCode(intArrayCommand.getResponseCode()));
                // An empty array skips the loop, so control reaches the state check below with the
                // error state already set.
                iArr = new int[0];
                break;
            }
            default:
                PtpLog.error("GetVendorStorageIDsAction", "thread error GetVendorStorageIDs command");
                setState(CancelledOutcome.INSTANCE);
                iArr = new int[0];
                break;
        }
        for (int i : iArr) {
            // Only ids with the lowest bit set are queried; for example, 0x00010001 is kept and
            // 0x00010000 is skipped.
            if ((i & 1) != 0) {
                DataStreamCommand dataStreamCommand2 = new DataStreamCommand(connection, i);
                switch (executor.execute(dataStreamCommand2)) {
                    case SUCCESS:
                        storageInfo = dataStreamCommand2.getStream();
                        break;
                    case FAILED: {
                        storageInfo = null;
                        short responseCode2 = dataStreamCommand2.getResponseCode();
                        PtpLog.error("GetVendorStorageIDsAction", String.format("failed GetStorageInfo command (ResponseCode = 0x%04X)", Short.valueOf(responseCode2)));
                        setState(ActionErrorResult.fromCode(dataStreamCommand2.getResponseCode()));
                        break;
                    }
                    default:
                        storageInfo = null;
                        PtpLog.error("GetVendorStorageIDsAction", "thread error GetStorageInfo command");
                        setState(CancelledOutcome.INSTANCE);
                        break;
                }
                // The first id whose info cannot be read ends the loop, so later ids are not
                // queried, while entries already added stay in the list.
                if (storageInfo == null) {
                    break;
                }
                this.storageIds.add(StorageEntry.create(i, storageInfo));
            }
        }
        // An ActionErrorWithCode or CancelledOutcome state from either command makes the action return false,
        // even when some entries were collected. Any other state is overwritten with success.
        if (getState() instanceof ActionErrorWithCode || getState() instanceof CancelledOutcome) {
            return false;
        }
        setState(SuccessStatus.INSTANCE);
        return true;
    }
}
