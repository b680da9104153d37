/*
 * Reads a single short capture-mode property and converts it into a StillCaptureMode stored in the
 * public field. runAction checks the connection, runs one ShortValueCommand through the session's
 * commandExecutor, and maps each ExecutionResult to a state passed to setState plus a boolean. The
 * three outcomes are success, an error carrying the device response code, or cancellation.
 */
package camera.actions;

import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.StillCaptureMode;

import app.action.factories.CameraSession;
import results.ActionErrorResult;
import results.CancelledOutcome;
import results.CommunicationFailedResult;
import results.SuccessStatus;
import app.ptp.action.ConnectedAction;
import camera.ptpclient.CommandExecutor;
import camera.ptpclient.Connection;
import camera.ptpclient.PtpLog;
import camera.ptpclient.ShortValueCommand;
import camera.ptpclient.StillCaptureModeConverter;

/**
 * 静止画設定タイプ(StillCaptureMode)PTPアクションクラス
 */
public final class GetStillCaptureModeAction extends ConnectedAction {

    /**
     * 取得したStillCaptureModeの値の格納先
     */
    public StillCaptureMode stillCaptureMode;

    /**
     * Returns true only on SUCCESS. stillCaptureMode is assigned only then; otherwise it keeps its
     * previous value, which is null for a new instance.
     */
    @Override
    public boolean runAction() {
        PtpLog.debug("GetStillCaptureModeAction", "call action");

        CameraSession cameraSession = this.connection;
        Connection con = cameraSession.getConnection();
        // A missing connection ends the action before any command is created and is reported as
        // CommunicationFailedResult.
        if (con == null) {
            PtpLog.error("GetStillCaptureModeAction", "uninitialized connection error");
            this.setState(CommunicationFailedResult.INSTANCE);
            return false;
        }
        final ShortValueCommand command = new ShortValueCommand(con);
        CommandExecutor.ExecutionResult ret = cameraSession.commandExecutor.execute(command);
        switch (ret) {
            case FAILED:
                PtpLog.error("GetStillCaptureModeAction",
                        String.format("failed command of GetDevicePropValue[StillCaptureMode] (ResponseCode = 0x%04X)"
                                , command.getResponseCode()));
                // The response code returned by the camera goes into ActionErrorResult so the
                // caller can tell why the read failed.
                this.setState(ActionErrorResult.of(command.getResponseCode()));
                return false;
            case SUCCESS:
                final short value = command.getValue();
                stillCaptureMode = StillCaptureModeConverter.toStillCaptureMode(value);
                this.setState(SuccessStatus.INSTANCE);
                return true;
            default:
                PtpLog.error("GetStillCaptureModeAction", "thread error GetDevicePropValue[BatteryLevel] command");
        }
        // Reached only through the default branch, meaning any result other than SUCCESS or
        // FAILED, which is reported as CancelledOutcome.
        this.setState(CancelledOutcome.INSTANCE);
        return false;
    }

    /**
     * コンストラクタ
     *
     * @param cameraControlTable カメラコントロールテーブル
     */
    public GetStillCaptureModeAction(final CameraSession cameraControlTable) {
        super(cameraControlTable);
    }

}
