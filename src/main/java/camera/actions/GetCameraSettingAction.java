/*
 * Reads a block of camera setting bytes over PTP and keeps it in settingData. runAction checks the
 * session's connection, then readCameraSettings runs a ByteDataCommand through the session's
 * command executor and turns the result into an action state. Each failure path sets its own
 * state, so runAction only has to add the success state.
 */
package camera.actions;

import app.action.factories.CameraSession;
import app.ptp.action.PtpCommandAction;
import camera.ptpclient.ByteDataCommand;
import camera.ptpclient.Connection;
import camera.ptpclient.PtpLog;
import camera.ptpclient.TransactionBase;
import results.ActionErrorResult;
import results.CancelledOutcome;
import results.CommunicationFailedResult;
import results.SuccessStatus;
public final class GetCameraSettingAction extends PtpCommandAction {

    /**
     * Holds the bytes from the last read. It is null after a failed read, because runAction stores
     * the result of readCameraSettings before testing it.
     */
    public byte[] settingData;

    @Override
    public final String getTag() {
        return "GetCameraSettingAction";
    }

    @Override
    public final TransactionBase createCommand(Connection connection) {
        return new ByteDataCommand(connection);
    }

    @Override
    public final synchronized boolean runAction() {
        Connection currentConnection = this.connection.getConnection();
        // With no connection the action ends before any command is sent, and the state is set to
        // communication failure.
        if (currentConnection == null) {
            PtpLog.log("GetCameraSettingAction", "uninitialized connection error");
            setState(CommunicationFailedResult.INSTANCE);
            return false;
        }
        this.settingData = readCameraSettings(currentConnection);
        // readCameraSettings has already set an error or cancelled state when it returns null, so
        // no state is set here.
        if (this.settingData == null) {
            return false;
        }
        setState(SuccessStatus.INSTANCE);
        return true;
    }

    @Override
    public final boolean isParamValid() {
        return true;
    }

    public final byte[] readCameraSettings(Connection connection) {
        ByteDataCommand command = new ByteDataCommand(connection);
        // Builds its own ByteDataCommand rather than calling createCommand. SUCCESS returns the
        // command's data, FAILED sets a state derived from the response code, and any other
        // execution result counts as cancelled.
        switch (this.connection.commandExecutor.execute(command)) {
            case SUCCESS:
                PtpLog.log("GetCameraSettingAction", "success command of SetCameraSettingDataCommand ");
                return command.getData();
            case FAILED:
                command.getResponseCode();
                // %04X prints the short response code as four hex digits, and a negative short is
                // shown unsigned, so -1 prints as FFFF.
                PtpLog.log("GetCameraSettingAction", String.format("failed command of GetCameraSettingDataCommand (ResponseCode = 0x%04X)", new Object[]{Short.valueOf(command.getResponseCode())}));
                setState(ActionErrorResult.fromCode(command.getResponseCode()));
                return null;
            default:
                PtpLog.log("GetCameraSettingAction", "thread error GetCameraSettingDataCommand command");
                setState(CancelledOutcome.INSTANCE);
                return null;
        }
    }

    public GetCameraSettingAction(CameraSession session) {
        super(session);
    }
}
