/*
 * Reads the quick still-capture mode by driving the command directly rather than through a command
 * factory. runAction takes the session's Connection, runs a GetStillCaptureModeQuick transaction
 * through the session's commandExecutor, and records the outcome with setState. On success the
 * short value is converted into stillCaptureModeQuick and true is returned. Every other path sets
 * a failure state and returns false.
 */
package camera.actions;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.StillCaptureModeQuick;

import app.action.factories.CameraSession;
import app.ptp.action.ConnectedAction;
import camera.ptpclient.Connection;
import camera.ptpclient.PtpLog;
import camera.ptpclient.GetStillCaptureModeQuick;
import camera.ptpclient.StillCaptureModeQuickConverter;
import results.ActionErrorResult;
import results.CancelledOutcome;
import results.CommunicationFailedResult;
import results.SuccessStatus;

public final class GetStillCaptureModeQuickAction
    extends ConnectedAction {

    private static final String TAG = "GetStillCaptureModeQuickAction";

    /**
     * Assigned only on the SUCCESS branch of runAction; other outcomes leave it as it was.
     */
    public StillCaptureModeQuick stillCaptureModeQuick;

    public GetStillCaptureModeQuickAction(CameraSession requestResource     ) {
        super(requestResource     );
    }

    @Override
    public final boolean runAction() {
        PtpLog.info(TAG, "call action");

        final Connection connection = this.connection.getConnection();
        // Without a Connection no command can be sent, so this case is reported as a communication
        // failure and nothing is executed.
        if (connection == null) {
            PtpLog.error(TAG, "uninitialized connection error");
            this.setState(CommunicationFailedResult.INSTANCE);
            return false;
        }

        GetStillCaptureModeQuick command = new GetStillCaptureModeQuick(connection);
        switch (this.connection.commandExecutor.execute(command)) {
            case SUCCESS:
                short code = command.getValue();
                stillCaptureModeQuick = StillCaptureModeQuickConverter.toStillCaptureModeQuick(code);
                this.setState(SuccessStatus.INSTANCE);
                return true;

            case FAILED:
                // The response code is logged as four hex digits. For example, (short) 0xA001 is
                // negative as a short, but %04X on a Short prints its unsigned form, A001. The
                // same code is also turned into the action's error result.
                short responseCode = command.getResponseCode();
                PtpLog.error(TAG, String.format("failed command of GetDevicePropValue[StillCaptureModeQuick] (ResponseCode = 0x%04X)", responseCode));
                this.setState(ActionErrorResult.fromResponseCode(command.getResponseCode()));
                break;

            // Any executor result other than SUCCESS or FAILED is recorded as a cancelled run.
            default:
                PtpLog.error(TAG, "thread error GetDevicePropValue[BatteryLevel] command");
                this.setState(CancelledOutcome.INSTANCE);
                break;
        }
        
        return false;
    }
}
