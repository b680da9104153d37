/*
 * Background thread that starts a capture on the camera and waits until the camera is ready again.
 * It reads the owning CaptureAction's captureSort under that object's lock, sends a ReleaseCommand
 * targeting the card, and keeps the transaction id on success. It then polls NoDataOperation,
 * sleeping 100 ms after each busy answer, until the camera reports ready, a real failure or an
 * interruption. Results go to action.setResult, and the RemoteShootingCallback receives callback
 * through onComplete, onUpdate or onInterrupted.
 */
package app.liveview.actions;

import app.liveview.actions.CaptureAction;

import app.backend.RemoteShootingCallback;
import results.ActionErrorResult;
import results.CancelledOutcome;
import results.SuccessStatus;
import results.ThreadErrorResult;
import camera.ptpclient.Connection;
import camera.ptpclient.NoDataOperation;
import camera.ptpclient.PtpLog;
import camera.ptpclient.ReleaseCommand;
import camera.ptpclient.TransactionBase;
import util.StorageKind;

public final class CaptureInitiateThread extends Thread {
    public final CaptureAction action;
    public final CaptureAction callback;
    public final Connection session;
    public final RemoteShootingCallback listener;

    public CaptureInitiateThread(CaptureAction captureAction, CaptureAction action, Connection session, RemoteShootingCallback listener) {
        super();
        this.action = captureAction;
        this.callback = action;
        this.session = session;
        this.listener = listener;
    }

    @Override
    public final void run() {
        super.run();
        PtpLog.info("CaptureAction", "command thread start");

        // Stays 0 unless the release command succeeds; 0 later means the capture did not start.
        int transactionId = 0;
        if (isInterrupted()) {
            PtpLog.error("CaptureAction", "command thread interrupted");
            this.action.setResult(ThreadErrorResult.INTERRUPTED);
            this.listener.onInterrupted(this.callback);
            return;
        }

        CaptureAction.CaptureSort captureSort;
        // captureSort is read while holding the action's monitor, and only this local copy is used
        // from here on.
        synchronized (this.action) {
            captureSort = this.action.captureSort;
        }
        // Ordinal 0, AUTO_FOCUS_DRIVE_CAPTURE, selects AF_FOCUS_RELEASE, and ordinal 1, CAPTURE,
        // selects NORMAL_RELEASE. A null captureSort would throw NullPointerException at
        // ordinal().
        ReleaseCommand releaseCommand = new ReleaseCommand(session, captureSort.ordinal() != 0 ? ReleaseCommand.ReleaseMode.NORMAL_RELEASE : ReleaseCommand.ReleaseMode.AF_FOCUS_RELEASE, ReleaseCommand.MediaTarget.CARD);
        switch (this.action.connection.executor.execute(releaseCommand)) {
            case SUCCESS: {
                transactionId = releaseCommand.getTransactionId();
            }
            break;

            case FAILED: {
                releaseCommand.getResponseCode();
                synchronized (this.action) {
                }

                PtpLog.error("CaptureAction", String.format("failed InitiateCaptureRecInMedia command (ResponseCode = 0x%04X)", releaseCommand.getResponseCode()));
                this.action.setResult(ActionErrorResult.fromResponseCode(releaseCommand.getResponseCode()));
            }
            break;

            case INTERRUPTED:
                PtpLog.error("CaptureAction", "cancel InitiateCaptureRecInMedia command (interrupted)");
                this.action.setResult(ThreadErrorResult.INTERRUPTED);
                break;
            default:
                PtpLog.error("CaptureAction", "execute error InitiateCaptureRecInMedia command");
                this.action.setResult(CancelledOutcome.INSTANCE);
                break;
        }

        // Every failure branch above stores its result and leaves the id at 0. A successful
        // command that returned id 0 also ends here.
        if (transactionId == 0) {
            this.listener.onInterrupted(this.callback);
            return;
        }

        synchronized (this.action) {
        }

        // Interruption is checked again between the release command and the polling loop.
        if (isInterrupted()) {
            PtpLog.error("CaptureAction", "command thread interrupted");
            this.action.setResult(ThreadErrorResult.INTERRUPTED);
            this.listener.onInterrupted(this.callback);
            return;
        }

        // This loop has no time budget, unlike the autofocus poll. It exits only by returning from
        // one of the status branches below.
        while (true) {
            TransactionBase command = new NoDataOperation(session);
            // 1 = ready, 2 = still busy, 3 = failed
            int status;
            switch (this.action.connection.executor.execute(command)) {
                case SUCCESS:
                    status = 1;
                    break;

                case FAILED: {
                    short rc = command.getResponseCode();
                    // These four FAILED codes count as still busy and keep polling. Any other code
                    // is logged, stored as an ActionErrorResult and ends the loop.
                    switch (rc) {
                        case -24064:
                        case -24063:
                        case -24057:
                        case 8217: {
                            status = 2;
                        }
                        break;

                        default: {
                            synchronized (this.action) {
                            }
                            PtpLog.error("CaptureAction", String.format("failed DeviceReady(InitiateCaptureRecInMedia) command (ResponseCode = 0x%04X)", rc));
                            this.action.setResult(ActionErrorResult.fromResponseCode(rc));
                            status = 3;
                        }
                        break;
                    }
                }
                break;

                case INTERRUPTED:
                    PtpLog.error("CaptureAction", "cancel DeviceReady(InitiateCaptureRecInMedia) command (interrupted)");
                    this.action.setResult(ThreadErrorResult.INTERRUPTED);
                    status = 3;
                    break;
                default:
                    PtpLog.error("CaptureAction", "execute error DeviceReady(InitiateCaptureRecInMedia) command");
                    this.action.setResult(CancelledOutcome.INSTANCE);
                    status = 3;
                    break;
            }

            // A fromCode result of 0 completes with SuccessStatus. A result of 1 calls onUpdate
            // with 8217 and sleeps. Anything else calls onInterrupted, with the result set above.
            switch (StorageKind.fromCode(status)) {
                case 0:
                    this.action.setResult(SuccessStatus.INSTANCE);
                    this.listener.onComplete(this.callback);
                    return;

                case 1:
                    this.listener.onUpdate(this.callback, (short) 8217);

                    // The 100 ms pause applies only after a busy answer; an interrupt during it
                    // ends the thread as an interruption.
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                        PtpLog.error("CaptureAction", "command thread interrupted");
                        this.action.setResult(ThreadErrorResult.INTERRUPTED);
                        this.listener.onInterrupted(this.callback);
                        return;
                    }
                    break;

                default:
                    this.listener.onInterrupted(this.callback);
                    return;
            }
        }
    }
}
