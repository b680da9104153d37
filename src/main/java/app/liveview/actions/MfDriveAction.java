/*
 * Runs a manual-focus drive on its own thread, then polls the camera until it is ready, gives a
 * fatal reply or 10 s pass. The drive command code comes from the stored type, and step is passed
 * with it. Outcomes are recorded on request through setState. Each listener callback receives
 * handle: onComplete on success, onUpdate for each busy retry, and onInterrupted on failure,
 * interruption or timeout. An exception thrown while polling is only logged. Commands are built on
 * this.connection but run through request.connection.executor.
 */
package app.liveview.actions;

import android.os.SystemClock;

import com.belvelia.snapbridge.cmru.ptpclient.actions.liveview.models.MfDriveType;

import app.backend.ManualFocusCallback;
import camera.ptpclient.Connection;
import camera.ptpclient.NoDataOperation;
import camera.ptpclient.LiveViewController;
import camera.ptpclient.MfDriveCodes;
import camera.ptpclient.OperationSetCommandA;
import camera.ptpclient.ProgressCallback;
import camera.ptpclient.PtpLog;
import results.ActionErrorResult;
import results.CancelledOutcome;
import results.SuccessStatus;
import results.ThreadErrorResult;
import util.StorageKind;

/**
 * MfDriveAction
 * <p>
 * MfDrive コマンドを実行し、その後 DeviceReady になるまで待機するスレッドです。</p>
 */

public final class MfDriveAction extends Thread {
    /**
     * Converted to a command code by MfDriveCodes.toCode when run sends the drive command.
     */
    public final MfDriveType mfDriveType;
    /**
     * Sent unchanged as the second argument of the drive command; no range is checked here.
     */
    public final int step;


    /**
     * @param request
     * @param handle
     * @param connection
     * @param listener
     * @param mfDriveType
     * @param step
     */
    public MfDriveAction(final MfDriveRequest request, final MfDriveRequest handle, final Connection connection, final ManualFocusCallback listener,
                          final MfDriveType mfDriveType, final int step) {

        // request receives every setState call, while handle is the object passed to each listener
        // callback; the two are kept as separate references.
        this.request = request;
        this.handle = handle;
        this.connection = connection;
        this.listener = listener;
        this.mfDriveType = mfDriveType;
        this.step = step;

        for (ProgressCallback progressCallback : request.connection.getProgressCallbacks()) {
            if (progressCallback instanceof LiveViewController) {
            }
        }
    }

    /**
     * スレッドが割り込まれていれば中断を通知します。
     *
     * @return : true if the action can run or false otherwise.
     */
    public final boolean checkNotInterrupted() {
        // isInterrupted does not clear the flag, so a later check or an interruptible sleep still
        // sees the interrupt.
        if (isInterrupted()) {
            PtpLog.error("MfDriveAction", "command thread interrupted");
            request.setState(ThreadErrorResult.INSTANCE);
            listener.onInterrupted(handle);
            return false;
        }
        return true;
    }

    /**
     * MF Drive 完了待機
     * <p>
     * DeviceReady が成功するまで最大 10 秒間、100ms 間隔で確認します。</p>
     */
    public final void waitDeviceReady() {
        if (!checkNotInterrupted()) {
            return;
        }
        // elapsedRealtime is monotonic, so wall-clock changes don't alter the 10 s window. The
        // limit is checked before each poll, so a poll that starts at 9.9 s still runs.
        final long start = SystemClock.elapsedRealtime();
        while (SystemClock.elapsedRealtime() - start < 10000L) {
            // A new operation is built for each poll, so the response code read on failure belongs
            // to this attempt.
            final NoDataOperation command = new NoDataOperation(this.connection);
            final int outcome;
            // The executor result is first reduced to a code: 1 on success, 2 on the busy reply, 3
            // on anything else. Every path that yields 3 has already recorded its state.
            switch (request.connection.executor.execute(command)) {
                case SUCCESS:
                    outcome = 1;
                    break;
                case FAILED: {
                    final short responseCode = command.getResponseCode();
                    // 0x2019 (Device Busy) の場合は再試行
                    if (responseCode == 8217) {
                        outcome = 2;
                        break;
                    }
                    synchronized (request) {
                    }
                    PtpLog.error("MfDriveAction", String.format("failed DeviceReady(MfDrive) command (ResponseCode = 0x%04X)", responseCode));
                    request.setState(ActionErrorResult.create(responseCode));
                    outcome = 3;
                    break;
                }
                case INTERRUPTED:
                    PtpLog.error("MfDriveAction", "cancel DeviceReady(MfDrive) command (interrupted)");
                    request.setState(ThreadErrorResult.INSTANCE);
                    outcome = 3;
                    break;
                default:
                    PtpLog.error("MfDriveAction", "execute error DeviceReady(MfDrive) command");
                    request.setState(CancelledOutcome.INSTANCE);
                    outcome = 3;
                    break;
            }
            // The code is mapped through StorageKind.fromCode, and that result picks the branch. 0
            // records success and calls onComplete; 1 reports the busy code and waits 100 ms
            // before the next poll; anything else only calls onInterrupted.
            switch (StorageKind.fromCode(outcome)) {
                case 0:
                    request.setState(SuccessStatus.INSTANCE);
                    listener.onComplete(handle);
                    return;
                case 1:
                    listener.onUpdate(handle, (short) 8217);
                    try {
                        // A busy device is polled about every 100 ms plus command time. An
                        // interrupt during the sleep ends the wait with ThreadErrorResult.
                        Thread.sleep(100L);
                    } catch (InterruptedException ie) {
                        PtpLog.error("MfDriveAction", "command thread interrupted");
                        request.setState(ThreadErrorResult.INSTANCE);
                        listener.onInterrupted(handle);
                        return;
                    }
                    continue;
                default:
                    listener.onInterrupted(handle);
                    return;
            }
        }
        // Reached only when the device kept answering busy until 10 s passed, because every other
        // branch returns inside the loop.
        PtpLog.error("MfDriveAction", "timeout device ready after mfDrive.");
        request.setState(ActionErrorResult.create((short) (-4092)));
        listener.onInterrupted(handle);
    }

    @Override
    public final void run() {
        super.run();
        PtpLog.info("MfDriveAction", "command thread start");
        if (checkNotInterrupted()) {
            // On success, control passes to waitDeviceReady, which makes the final success or
            // failure call; run itself reports nothing on that path.
            final OperationSetCommandA command = new OperationSetCommandA(this.connection, MfDriveCodes.toCode(mfDriveType), step);
            switch (request.connection.executor.execute(command)) {
                case SUCCESS:
                    try {
                        waitDeviceReady();
                        return;
                    } catch (Exception iex) {
                        PtpLog.error("MfDriveAction", "command thread exception", iex);
                        return;
                    }
                case FAILED:
                    synchronized (this.request) {
                    }
                    PtpLog.error("MfDriveAction", String.format("failed MfDrive command (ResponseCode = 0x%04X)", command.getResponseCode()));
                    request.setState(ActionErrorResult.create(command.getResponseCode()));
                    break;
                case INTERRUPTED:
                    PtpLog.error("MfDriveAction", "cancel MfDrive command (interrupted)");
                    request.setState(ThreadErrorResult.INSTANCE);
                    break;
                default:
                    PtpLog.error("MfDriveAction", "execute error MfDrive command");
                    request.setState(CancelledOutcome.INSTANCE);
                    break;
            }
            // Shared by the FAILED, INTERRUPTED and default cases after each has recorded its
            // state.
            listener.onInterrupted(handle);
        }
    }


    public final MfDriveRequest request;
    public final MfDriveRequest handle;

    public final Connection connection;
    public final ManualFocusCallback listener;
}
