/*
 * Reads the description of one camera object synchronously and parses it into objectInfo.
 * runAction checks the session and the handle, then fetches the info packet with
 * PropertyListOperation. When the packet reports data, it asks for the exact object size with
 * LongValueReadRequest and writes that size into the packet before parsing. It returns true with
 * SUCCESS only when every needed request succeeds; each failure sets its own state and returns
 * false.
 */
package app.camera.actions;

import app.action.factories.CameraSession;
import app.ptp.action.ConnectedAction;
import results.ActionErrorResult;
import results.CancelledOutcome;
import results.CommunicationFailedResult;
import results.InvalidParamStatus;
import results.SuccessStatus;
import camera.objecthandle.ObjectInfo;
import camera.ptpclient.Connection;
import camera.ptpclient.LongValueReadRequest;
import camera.ptpclient.ObjectInfoParser;
import camera.ptpclient.PropertyListOperation;
import camera.ptpclient.PtpDataPacket;
import camera.ptpclient.PtpLog;

public final class GetObjectInfoAction extends ConnectedAction {
    public int objectHandle;

    public ObjectInfo objectInfo;

    public GetObjectInfoAction(CameraSession connection) {
        super(connection);
    }

    @Override
    public final boolean runAction() {
        PtpLog.info("GetObjectInfoAction", "call action");

        final Connection session = connection.getConnection();
        // Without a session no command is sent; the state becomes UNINITIALIZED and false is
        // returned.
        if (session == null) {
            PtpLog.error("GetObjectInfoAction", "uninitialized connection error");
            setState(CommunicationFailedResult.UNINITIALIZED);
            return false;
        }

        PtpDataPacket dataStore = null;
        // A zero handle is treated as unset and reported as MISSING_PARAM without contacting the
        // camera.
        if (objectHandle != 0) {
            PropertyListOperation command = new PropertyListOperation(session, objectHandle);
            // Failed and other outcomes set a state but leave dataStore null, which the check
            // below turns into a false return.
            switch (connection.commandExecutor.execute(command)) {
            case SUCCESS:
                dataStore = command.getPropertyStore();
                break;
            case FAILED:
                command.getResponseCode();
                PtpLog.error("GetObjectInfoAction", String.format("failed command of GetObjectInfoCommand (ResponseCode = 0x%04X)",
                        command.getResponseCode()));
                setState(ActionErrorResult.fromResponseCode(command.getResponseCode()));
                break;
            default:
                PtpLog.error("GetObjectInfoAction", "thread error GetObjectInfoCommand command");
                setState(CancelledOutcome.THREAD_ERROR);
                break;
            }
        }
        else {
            PtpLog.error("GetObjectInfoAction", "Object handle isn't set");
            setState(InvalidParamStatus.MISSING_PARAM);
        }

        if (dataStore == null) {
            return false;
        }

        // The size is requested only for packets that report data; otherwise parsing goes ahead
        // without a separate size request.
        if (dataStore.isDataPresent()) {
            long dataSize;
            LongValueReadRequest command = new LongValueReadRequest(session, objectHandle);
            switch (connection.commandExecutor.execute(command)) {
            case SUCCESS:
                dataSize = command.getValue();
                break;
            case FAILED:
                dataSize = -1;
                command.getResponseCode();
                PtpLog.error("GetObjectInfoAction", String.format("failed command of GetObjectSizeCommand (ResponseCode = 0x%04X)",
                        command.getResponseCode()));
                setState(ActionErrorResult.fromResponseCode(command.getResponseCode()));
                break;
            default:
                dataSize = -1;
                PtpLog.error("GetObjectInfoAction", "thread error GetObjectSizeCommand command");
                setState(CancelledOutcome.THREAD_ERROR);
                break;
            }

            // -1 marks a failed size request, so parsing is skipped and the state set above is
            // kept.
            if (dataSize == -1) {
                return false;
            }

            dataStore.setDataSize(dataSize);
        }
		// objectInfo is assigned only on this path, so after a false return it keeps its previous
		// value.
		objectInfo = ObjectInfoParser.parseObjectInfo(dataStore, objectHandle);
		setState(SuccessStatus.SUCCESS);
		return true;
    }
}
