/*
 * Puts the camera into exposure mode 1 with a bulb shutter setting, triggers a capture, and waits
 * for a BulbExposure task to report that exposure started. runAction reads the program mode,
 * F-number and shutter speed, and keeps the originals in fields. It then changes the mode and
 * shutter, and for modes 2 and 4 writes the F-number back. Each PTP helper records an error state
 * on failure and signals it by returning false or -10000. When a later step fails, the changes are
 * undone in reverse order: F-number, shutter speed, then program mode. On success the task keeps
 * running on the session.
 */
package app.liveview.actions;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.ptp.action.ConnectedAction;
import app.action.factories.CameraSession;

import camera.actions.SetProgramModeAction;
import camera.ptpclient.BulbExposure;
import camera.ptpclient.CommandExecutor;
import camera.ptpclient.Connection;
import camera.ptpclient.IntPairCommand;
import camera.ptpclient.PackedPairCommand;
import camera.ptpclient.PeriodicTask;
import camera.ptpclient.PtpLog;
import camera.ptpclient.ReleaseCommand;
import camera.ptpclient.SetFnumberCommand;
import camera.ptpclient.ShortCommand;
import camera.ptpclient.ShortValueCommand3;
import camera.ptpclient.TransactionBase;
import results.ActionErrorResult;
import results.CancelledOutcome;
import results.CommunicationFailedResult;
import results.SuccessStatus;
import results.ActionTimeoutError;
import camera.settings.ShutterSpeed;

import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions;
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.models.ProgramMode;

/**
 * StartBulbAction
 * <p>
 * 露出モードを M、シャッター速度を Bulb に切り替えてバルブ撮影を開始します。
 * <p>
 * 失敗した場合は元の設定に戻します。
 */
public final class StartBulbAction extends ConnectedAction {

    /**
     * Program mode read at the start of runAction. By setProgramMode's mapping, 1 is M, 2 is P, 3
     * is A and 4 is S. It is used to restore the mode on failure and is passed to BulbExposure.
     */
    public short exposureMode;

    /**
     * Read only when the mode is 2 or 4, before switching to 1, and written back after the switch;
     * it is left unchanged for other modes.
     */
    public short fNumber;

    /**
     * Assigned only when the shutter-speed read succeeds. It supplies both the values used for
     * restoring and those handed to BulbExposure.
     */
    public ShutterSpeed shutterSpeed;

    /**
     * コンストラクタ
     *
     * @param session
     */
    public StartBulbAction(CameraSession session) {
        super(session);
    }

    /**
     * @return : true if the action can run or false otherwise.
     */
    @Override
    public final boolean runAction() {
        PtpLog.info("StartBulbAction", "call action");

        // The session's Connection is checked before any command. Commands are built on it but run
        // through the session's executor.
        Connection connection = this.connection.getConnection();
        if (connection == null) {
            PtpLog.error("StartBulbAction", "uninitialized connection error");
            this.setState(CommunicationFailedResult.INSTANCE);
            return false;
        }

        ShortValueCommand3 cmd = new ShortValueCommand3(connection);
        final CommandExecutor.ExecutionResult cr = this.connection.executor.execute(cmd);
        // default covers every executor result other than FAILED and SUCCESS and maps it to
        // CancelledOutcome; FAILED records the device's response code.
        switch (cr) {
            default:
                PtpLog.error("StartBulbAction", "exception error GetDevicePropValue[ExposureProgramMode] command");
                this.setState(CancelledOutcome.INSTANCE);
                return false;
            case FAILED:
                final short responseCode = cmd.getResponseCode();
                PtpLog.error("StartBulbAction", String.format("failed command of GetDevicePropValue[ExposureProgramMode] (ResponseCode = 0x%04X)", responseCode));
                this.setState(ActionErrorResult.create(cmd.getResponseCode()));
                return false;
            case SUCCESS:
                this.exposureMode = cmd.getValue();
                // 取得失敗時の絞り値は -10000
                if (this.exposureMode == 2 || this.exposureMode == 4) {
                    this.fNumber = this.getFNumber(connection);
                    if (this.fNumber == -10000) {
                        return false;
                    }
                }
                // setProgramMode sets no state itself. If the session lacks the action, this
                // returns false with whatever state was recorded before.
                if (this.exposureMode != 1) {
                    final boolean setStatus = this.setProgramMode((short) 1);
                    if (!setStatus) {
                        return false;
                    }
                }
                // Read after any mode switch, so it is the F-number in mode 1. A failed read here
                // does not stop the flow by itself (see the check below). The value is handed to
                // BulbExposure and is also used for restoring after a failed release.
                final short backupFNumber = this.getFNumber(connection);
                final PackedPairCommand shutterSpeedCommand = new PackedPairCommand(connection);
                final CommandExecutor.ExecutionResult shutterSpeedCommandResult = (this.connection.executor.execute(shutterSpeedCommand));
                boolean shutterSpeedCommandSuccess = false;

                switch (shutterSpeedCommandResult) {
                    default:
                        PtpLog.error("StartBulbAction", "exception error GetDevicePropValue[ShutterSpeed] command");
                        this.setState(CancelledOutcome.INSTANCE);
                        shutterSpeedCommandSuccess = false;
                        break;
                    case FAILED:
                        final short shutterSpeedResponseCode = shutterSpeedCommand.getResponseCode();
                        PtpLog.error("StartBulbAction", String.format("failed command of GetDevicePropValue[ShutterSpeed] (ResponseCode = 0x%04X)", shutterSpeedResponseCode));
                        this.setState(ActionErrorResult.create(shutterSpeedCommand.getResponseCode()));
                        shutterSpeedCommandSuccess = false;
                        break;
                    case SUCCESS:
                        shutterSpeedCommandSuccess = true;
                        // The high part becomes the numerator and the low part the denominator;
                        // for example, high 1 and low 250 give ShutterSpeed(1, 250).
                        final int numerator = shutterSpeedCommand.getHigh();
                        final int denominator = shutterSpeedCommand.getLow();
                        this.shutterSpeed = new ShutterSpeed(numerator, denominator);
                        break;
                }
                // Continues only if the shutter read succeeded and either the backup F-number was
                // read or the speed is bulb or time. For example: read OK, F-number -10000, speed
                // bulb, so it continues. Both arms test success first, so shutterSpeed is never
                // used after a failed read. Otherwise only the mode is put back, because nothing
                // else has changed yet.
                if (!(shutterSpeedCommandSuccess && backupFNumber != -10000 ||
                        shutterSpeedCommandSuccess && (this.shutterSpeed.isBulb() || this.shutterSpeed.isTime()))) {
                    this.setProgramMode(this.exposureMode);
                    return false;
                }

                // A speed that is already bulb is left alone; otherwise -1, -1 is written. If that
                // write fails, only the mode needs restoring.
                if (!this.shutterSpeed.isBulb()) {
                    if (!this.setShutterSpeed(connection, -1, -1)) {
                        this.setProgramMode(this.exposureMode);
                        return false;
                    }
                }

                // Writes back the F-number saved from P or S before the mode switch. If that
                // fails, the shutter speed and then the mode are restored.
                if (this.exposureMode == 2 || this.exposureMode == 4) {
                    if (!this.setFNumber(connection, this.fNumber)) {
                        this.setShutterSpeed(connection, this.shutterSpeed.numerator, this.shutterSpeed.denominator);
                        this.setProgramMode(this.exposureMode);
                        return false;
                    }
                }

                // The capture is triggered before the task exists. A failure here leads to the
                // full restore after the switch.
                final TransactionBase initiateCaptureRecInMediaCommand =
                        new ReleaseCommand(  // InitiateCaptureRecInMediaCommand
                                connection,
                                ReleaseCommand.ReleaseMode.NORMAL_RELEASE,
                                ReleaseCommand.MediaTarget.CARD
                        );
                final CommandExecutor.ExecutionResult initiateCaptureRecInMediaStatus = (this.connection.executor.execute(initiateCaptureRecInMediaCommand));

                switch (initiateCaptureRecInMediaStatus) {
                    default:
                        PtpLog.error("StartBulbAction", "exception error InitiateCaptureRecInMedia command");
                        this.setState(CancelledOutcome.INSTANCE);
                        break;
                    case FAILED:
                        final short initiateCaptureRecInMediaResponseCode = initiateCaptureRecInMediaCommand.getResponseCode();
                        PtpLog.error("StartBulbAction", String.format("failed command of InitiateCaptureRecInMedia (ResponseCode = 0x%04X)", initiateCaptureRecInMediaResponseCode));
                        this.setState(ActionErrorResult.create(initiateCaptureRecInMediaCommand.getResponseCode()));
                        break;
                    case SUCCESS:
                        // バルブ露出タスクの開始を待つ
                        final CountDownLatch countDownLatch = new CountDownLatch(1);
                        final long startTime = System.currentTimeMillis();
                        final PeriodicTask task = new BulbExposure(
                                this.connection,
                                this.exposureMode,
                                this.shutterSpeed.numerator,
                                this.shutterSpeed.denominator,
                                backupFNumber,
                                startTime,
                                new CountDownStartListener(countDownLatch)
                        );
                        // The task is registered with the session and then started directly. Both
                        // failure paths below undo these two steps with onFinish and removeTask.
                        this.connection.startTask(task);
                        task.onStart();
                        try {
                            // await returns false if 5 s pass without a countdown; only then is
                            // the timeout path taken.
                            if (!countDownLatch.await(5L, TimeUnit.SECONDS)) {
                                PtpLog.error("StartBulbAction", "CountDownLatch await Timeout occurred");

                                // タイムアウト時はタスクを停止して解除する
                                task.onFinish();
                                this.connection.removeTask(task);
                                this.setState(ActionTimeoutError.INSTANCE);
                                return false;
                            }

                        } catch (InterruptedException e) {
                            PtpLog.error("StartBulbAction", "InterruptedException occurred", e);
                            // Re-sets the interrupt flag that the InterruptedException cleared, so
                            // callers can still see it.
                            Thread.currentThread().interrupt();

                            task.onFinish();
                            this.connection.removeTask(task);
                            this.setState(ActionErrorResult.create((short) -4093));
                            return false;
                        }

                        // Nothing is restored on success: the camera stays in mode 1 with the bulb
                        // setting, and the task stays registered.
                        this.setState(SuccessStatus.INSTANCE);
                        return true;
                }

                // 撮影開始に失敗したので設定を元に戻す
                if (this.exposureMode == 2 || this.exposureMode == 4) {
                    this.setFNumber(connection, backupFNumber);
                }
                // Writes back the speed read earlier, even when it was already bulb and was never
                // changed.
                this.setShutterSpeed(connection, this.shutterSpeed.numerator, this.shutterSpeed.denominator);
                this.setProgramMode(this.exposureMode);
                return false;
        }
    }


    /**
     * シャッター速度指定
     *
     * @param connection: 予め接続セッションが確立されていること
     * @param value1
     * @param value2
     * @return
     */
    public final boolean setShutterSpeed(Connection connection, int value1, int value2) {
        final IntPairCommand command =
                new IntPairCommand(
                        connection,
                        value1,
                        value2);
        final CommandExecutor.ExecutionResult result = (this.connection.executor.execute(command));
        switch (result) {
            default:
                PtpLog.error("StartBulbAction", "exception error SetDevicePropValue[ShutterSpeed] command");
                this.setState(CancelledOutcome.INSTANCE);
                return false;
            case FAILED:
                final short responseCode = command.getResponseCode();
                PtpLog.error("StartBulbAction", String.format("failed command of SetDevicePropValue[ShutterSpeed] (ResponseCode = 0x%04X)", responseCode));
                this.setState(ActionErrorResult.create(command.getResponseCode()));
                return false;
            case SUCCESS:
                return true;
        }
    }

    /**
     * 絞り値指定
     *
     * @param connection: 予め接続セッションが確立されていること
     * @param value:      絞り値
     */
    public final boolean setFNumber(Connection connection, short value) {
        final SetFnumberCommand command =
                new SetFnumberCommand(
                        connection,
                        value
                );

        final CommandExecutor.ExecutionResult result = (this.connection.executor.execute(command));
        switch (result) {
            default:
                PtpLog.error("StartBulbAction", "exception error SetDevicePropValue[Fnumber] command");
                this.setState(CancelledOutcome.INSTANCE);
                return false;
            case FAILED:
                final short responseCode = command.getResponseCode();
                PtpLog.error("StartBulbAction", String.format("failed command of SetDevicePropValue[Fnumber] (ResponseCode = 0x%04X)", responseCode));
                this.setState(ActionErrorResult.create(command.getResponseCode()));
                return false;
            case SUCCESS:
                return true;
        }
    }


    /**
     * GetDevicePropValue(FNumber):絞り値を返す。失敗時は -10000
     *
     * @return
     */
    public final short getFNumber(Connection connection) {
        final ShortCommand command = new ShortCommand(
                connection
        );

        final CommandExecutor.ExecutionResult result = (this.connection.executor.execute(command));
        switch (result) {
            default:
                PtpLog.error("StartBulbAction", "exception error GetDevicePropValue[Fnumber] command");
                this.setState(CancelledOutcome.INSTANCE);
                return -10000;
            case FAILED:
                final short responseCode = command.getResponseCode();
                PtpLog.error("StartBulbAction", String.format("failed command of GetDevicePropValue[Fnumber] (ResponseCode = 0x%04X)", responseCode));
                this.setState(ActionErrorResult.create(command.getResponseCode()));
                return -10000;
            case SUCCESS:
                return command.getValue();
        }
    }

    /**
     * プログラムモード設定
     *
     * @param programValue
     * @return true if the action can run or false otherwise.
     */
    public final boolean setProgramMode(final short programValue) {
        final Actions actionName = Actions.SET_PROGRAM_MODE;
        CameraSession session = this.connection;
        if (!session.hasAction(actionName)) {
            return false;
        }
        final SetProgramModeAction action = (SetProgramModeAction) session.getAction(actionName);
        if (action == null) {
            return false;
        }

        ProgramMode mode;
        // Values other than 1 to 4 and -32752 cannot be set and give false.
        switch (programValue) {
            case 2: // P
                mode = ProgramMode.P;
                break;
            case 1: // M
                mode = ProgramMode.M;
                break;
            case 3: // A
                mode = ProgramMode.A;
                break;
            case -32752: // Auto
                mode = ProgramMode.AUTO;
                break;
            case 4: // S
                mode = ProgramMode.S;
                break;
            default:
                PtpLog.error("StartBulbAction", "this parameter is an illegal argument : " + programValue);
                return false;
        }
        // The action instance comes from the session, so this programMode value stays set on it
        // after the call.
        action.programMode = mode;
        return action.runAction();
    }
}
