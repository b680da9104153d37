/*
 * Reads storage details in two stages over one connection. One GetStorageIDs request comes first,
 * then one GetStorageInfo request per returned id, and each reply becomes a StorageEntry appended
 * to storages in id order. Every request goes through run, which turns the executor's outcome into
 * the action state. The first failure stops the loop and returns false, keeping the entries read
 * so far, and success is set only after every id has been read.
 */
package app.camera.actions;

import java.util.ArrayList;

import app.action.factories.CameraSession;
import app.ptp.action.ConnectedAction;
import camera.ptpclient.CommandExecutor;
import camera.ptpclient.Connection;
import camera.ptpclient.DataStreamCommand;
import camera.ptpclient.IntArrayOperation;
import camera.ptpclient.PtpLog;
import camera.ptpclient.StorageEntry;
import results.ActionErrorResult;
import results.CancelledOutcome;
import results.CommunicationFailedResult;
import results.SuccessStatus;

/**
 * Reads the camera's storage IDs (GetStorageIDs), then the StorageInfo of each (GetStorageInfo).
 * The results are collected in storages.
 */
public final class StorageInfoAction extends ConnectedAction {
    public final ArrayList<StorageEntry> storages = new ArrayList<>();

    public StorageInfoAction(CameraSession connection) {
        super(connection);
    }

    @Override
    public final boolean runAction() {
        PtpLog.debug("StorageInfoAction", "call action");
        Connection connection = this.connection.getConnection();
        // With no connection, nothing is sent and the state becomes a communication failure.
        if (connection == null) {
            PtpLog.error("StorageInfoAction", "uninitialized connection error");
            setState(CommunicationFailedResult.INSTANCE);
            return false;
        }
        // Clearing first stops a rerun from appending to the previous result. If the camera
        // returns no ids, storages ends empty and the state is still success.
        this.storages.clear();
        CommandExecutor executor = this.connection.executor;
        IntArrayOperation ids = new IntArrayOperation(connection);
        if (!run(executor, ids, "GetStorageIDs")) {
            return false;
        }
        for (int id : ids.getValues()) {
            DataStreamCommand info = new DataStreamCommand(connection, id);
            if (!run(executor, info, "GetStorageInfo")) {
                return false;
            }
            this.storages.add(StorageEntry.create(id, info.getStream()));
        }
        setState(SuccessStatus.INSTANCE);
        return true;
    }

    private boolean run(CommandExecutor executor, camera.ptpclient.TransactionBase command, String name) {
        // SUCCESS continues the action. FAILED logs the response code as four hex digits and sets
        // the matching error state. Any other outcome is logged as a thread error and sets the
        // cancelled state.
        switch (executor.execute(command)) {
            case SUCCESS:
                return true;
            case FAILED:
                PtpLog.error("StorageInfoAction", String.format("failed %s command (ResponseCode = 0x%04X)", name, Short.valueOf(command.getResponseCode())));
                setState(ActionErrorResult.fromCode(command.getResponseCode()));
                return false;
            default:
                PtpLog.error("StorageInfoAction", "thread error " + name + " command");
                setState(CancelledOutcome.INSTANCE);
                return false;
        }
    }
}
