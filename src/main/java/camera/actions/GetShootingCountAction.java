/*
 * Reads shooting-count properties from the camera in one runAction call, where each later read
 * depends on the result of an earlier one. A short capture-mode value is read first. Only when it
 * equals (short) 0x8100 is a second mode read issued. Only when that second value is one of three
 * listed codes are the burst number and the continuous shooting count read and stored in the
 * public fields. Every command runs through the session's commandExecutor, whose ExecutionResult
 * picks the branch, and the outcome is recorded with setState as well as in the boolean return.
 */
package camera.actions;

import java.util.Locale;

import app.action.factories.CameraSession;
import results.ActionErrorResult;
import results.CancelledOutcome;
import results.CommunicationFailedResult;
import results.SuccessStatus;
import app.ptp.action.ConnectedAction;
import camera.ptpclient.CommandExecutor;
import camera.ptpclient.Connection;
import camera.ptpclient.PtpLog;
import camera.ptpclient.GetStillCaptureModeQuick;
import camera.ptpclient.ShortValueCommand;
import camera.ptpclient.UShortValueCommand;
import camera.ptpclient.UnsignedShortResponseCommand;

public final class GetShootingCountAction extends ConnectedAction {

    /**
     * Filled only when both mode checks match and the burst-number read succeeds; otherwise it
     * keeps its earlier value, which is 0 for a new instance.
     */
    public int burstNumber;
    /**
     * Set only when all four reads succeed on the matching path; on any earlier exit it keeps its
     * previous value.
     */
    public int continuousShootingCount;

    /**
     * コンストラクタ
     *
     * @param cameraControlTable ControlTableオブジェクト
     */
    public GetShootingCountAction(final CameraSession cameraControlTable) {
        super(cameraControlTable);
    }

    /**
     * Returns true with SuccessStatus both when the counts were read and when the mode checks did
     * not match. It returns false only for a missing connection or for a FAILED or other
     * non-success result of the last two reads.
     */
    @Override
    public boolean runAction() {
        PtpLog.debug("GetShootingCountAction", "call action");

        CameraSession cameraSession = this.connection;
        Connection con = cameraSession.getConnection();
        // Without a connection no command can be built, so the action stops with
        // CommunicationFailedResult before the executor is used.
        if (con == null) {
            PtpLog.error("GetShootingCountAction", "uninitialized connection error");
            this.setState(CommunicationFailedResult.INSTANCE);
            return false;
        }

        final ShortValueCommand stillCaptureModeCommand = new ShortValueCommand(con);
        CommandExecutor.ExecutionResult ret = cameraSession.commandExecutor.execute(stillCaptureModeCommand);

        switch (ret) {
            case FAILED:
                PtpLog.error("GetShootingCountAction",
                        String.format("failed command of GetDevicePropValue[StillCaptureMode] (ResponseCode = 0x%04X)"
                                , stillCaptureModeCommand.getResponseCode()));
                break;
            case SUCCESS:
                // Get Still Capture Mode Propery value
                if (stillCaptureModeCommand.getValue() == (short) 0x8100) {

                    final GetStillCaptureModeQuick command = new GetStillCaptureModeQuick(con);
                    ret = cameraSession.commandExecutor.execute(command);

                    switch (ret) {
                        case FAILED:
                            PtpLog.error("GetShootingCountAction",
                                    String.format("failed command of GetDevicePropValue[StillCaptureMode] (ResponseCode = 0x%04X)"
                                            , command.getResponseCode()));
                            break;
                        case SUCCESS:

                            // The three codes are narrowed to short for the same reason; any other
                            // mode value skips both count reads and continues to the final
                            // success.
                            if ((command.getValue() == (short) 0x811E) || (command.getValue() == (short) 0x813C)
                                    || (command.getValue() == (short) 0x8178)) {

                                // Get BurstNumber Property value
                                final UShortValueCommand command2 = new UShortValueCommand(con);
                                ret = cameraSession.commandExecutor.execute(command2);

                                switch (ret) {
                                    case FAILED:
                                        PtpLog.error("GetShootingCountAction",
                                                String.format("failed command of GetDevicePropValue[BurstNumber] (ResponseCode = 0x%04X)"
                                                        , command2.getResponseCode()));
                                        // From here on failures are reported: the device response
                                        // code is wrapped in ActionErrorResult so the caller can
                                        // see why the burst-number read failed.
                                        this.setState(ActionErrorResult.of(command2.getResponseCode()));
                                        return false;
                                    case SUCCESS:
                                        // Stored before the next read, so it stays set even if the
                                        // continuous-count read then fails and the action returns
                                        // false.
                                        this.burstNumber = command2.getValue();
                                        PtpLog.error("GetShootingCountAction",
                                                String.format(Locale.getDefault(), "GetDevicePropValue[BurstNumber] count:%d.", this.burstNumber));

                                        // Get Continuous Shooting Count Property value
                                        final UnsignedShortResponseCommand command3 = new UnsignedShortResponseCommand(con);
                                        ret = cameraSession.commandExecutor.execute(command3);

                                        switch (ret) {
                                            case FAILED:
                                                PtpLog.error("GetShootingCountAction", String.format("failed command of GetDevicePropValue[ContinuousShootingCount] (ResponseCode = 0x%04X)", command3.getResponseCode()));
                                                this.setState(ActionErrorResult.of(command3.getResponseCode()));
                                                return false;

                                            case SUCCESS:
                                                this.continuousShootingCount = command3.getValue();
                                                PtpLog.error("GetShootingCountAction",
                                                            String.format(Locale.getDefault(), "GetDevicePropValue[ContinuousShootingCount] count:%d.",
                                                                      this.continuousShootingCount));
                                                // This is the only path on which both count fields
                                                // hold values freshly read from the camera.
                                                this.setState(SuccessStatus.INSTANCE);
                                                return true;

                                            // Any other result, such as INTERRUPTED or EXCEPTION,
                                            // is reported as CancelledOutcome and ends the action
                                            // with false.
                                            default:
                                                PtpLog.error("GetShootingCountAction", "thread error GetDevicePropValue[ContinuousShootingCount] command");
                                                this.setState(CancelledOutcome.INSTANCE);

                                                return false;
                                        }
                                    default:
                                        PtpLog.error("GetShootingCountAction", "thread error GetDevicePropValue[BurstNumber] command");
                                        this.setState(CancelledOutcome.INSTANCE);

                                        return false;
                                }
                            }
                            break;
                        default:
                            // Unlike the later reads, a non-success result here only logs and
                            // breaks, so control reaches the final SuccessStatus with the count
                            // fields untouched.
                            PtpLog.error("GetShootingCountAction", "thread error GetDevicePropValue[StillCaptureMode] command");

                            break;
                    }
                }
                break;
            default:
                PtpLog.error("GetShootingCountAction", "thread error GetDevicePropValue[StillCaptureMode] command");

                break;
        }

        // Reached when a mode value did not match, or when one of the two mode reads did not
        // succeed; both cases report success without updating burstNumber or
        // continuousShootingCount.
        this.setState(SuccessStatus.INSTANCE);
        return true;
    }

}
