/*
 * Background thread that drives autofocus on the camera and then waits for the camera to become
 * ready again. run sends NoArgCommandF through the owner's executor. On success it turns the found
 * LiveViewController's live view flag on, calls pollDeviceReady, and turns the flag off
 * afterwards. pollDeviceReady repeats NoDataOperation every 100 ms for up to 10 seconds. Each
 * outcome is stored with owner.setResult and reported to the AutoFocusListener with callback:
 * onComplete when ready, onUpdate while busy, onInterrupted on failure, interruption or timeout.
 */
package app.liveview.actions;

import android.os.SystemClock;

import java.util.HashSet;

import app.backend.AutoFocusListener;
import results.ActionErrorResult;
import results.CancelledOutcome;
import results.SuccessStatus;
import results.ThreadErrorResult;
import camera.ptpclient.Connection;
import camera.ptpclient.LiveViewController;
import camera.ptpclient.NoArgCommandF;
import camera.ptpclient.NoDataOperation;
import camera.ptpclient.ProgressCallback;
import camera.ptpclient.PtpLog;
import camera.ptpclient.TransactionBase;
import util.StorageKind;

public final class AfDriveThread extends Thread {
    public final AfDriveCancelAction callback;
    /**
     * Holds a LiveViewController found among the connection's progress callbacks, or null when
     * there is none; every use checks for null.
     */
    public LiveViewController busyLock;
    public final AfDriveCancelAction owner;
    public final Connection session;
    public final AutoFocusListener listener;

    public AfDriveThread(AfDriveCancelAction afDriveAction, AfDriveCancelAction action, Connection session, AutoFocusListener listener) {
        super();
        this.owner = afDriveAction;
        this.callback = action;
        this.session = session;
        this.listener = listener;

        // When several LiveViewController callbacks are registered, the loop keeps the last one in
        // the set's iteration order.
        for (ProgressCallback progressCallback : (HashSet<ProgressCallback>) afDriveAction.connection.getProgressCallbacks()) {
            if (progressCallback instanceof LiveViewController) {
                this.busyLock = (LiveViewController) progressCallback;
            }
        }
    }

    /**
     * Returns true when the thread may go on. Otherwise it logs, stores
     * ThreadErrorResult.INTERRUPTED and calls onInterrupted before returning false, so callers
     * only need to return.
     */
    public final boolean checkNotInterrupted() {
        if (isInterrupted()) {
            PtpLog.error("AfDriveAction", "command thread interrupted");
            this.owner.setResult(ThreadErrorResult.INTERRUPTED);
            listener.onInterrupted(callback);
            return false;
        } else {
            return true;
        }
    }

    public final void pollDeviceReady() {
        if (!checkNotInterrupted()) {
            return;
        }

        // The 10000 ms budget is measured with elapsedRealtime, which counts through device sleep
        // and ignores wall-clock changes.
        long timeout = 10000L;
        long startTime = SystemClock.elapsedRealtime();

        while (SystemClock.elapsedRealtime() - startTime < timeout) {
            TransactionBase command = new NoDataOperation(session);
            // 1 = ready, 2 = still busy, 3 = failed
            int status;
            // Maps each executor outcome to the status codes below. INTERRUPTED, and any outcome
            // other than SUCCESS or FAILED, store a result and end polling with status 3.
            switch (this.owner.connection.executor.execute(command)) {
                case SUCCESS:
                    status = 1;
                    break;
                case FAILED: {
                    status = 2;
                    short rc = command.getResponseCode();
                    // Only response code 8217 leaves status at 2, so polling continues. Any other
                    // failing code is logged, stored as an ActionErrorResult and ends polling.
                    if (rc != 8217) {
                        synchronized (this.owner) {
                        }
                        PtpLog.error("AfDriveAction", String.format("failed DeviceReady(AfDrive) command (ResponseCode = 0x%04X)", rc));
                        this.owner.setResult(ActionErrorResult.fromResponseCode(rc));
                        status = 3;
                    }
                    break;
                }
                case INTERRUPTED:
                    PtpLog.error("AfDriveAction", "cancel DeviceReady(AfDrive) command (interrupted)");
                    this.owner.setResult(ThreadErrorResult.INTERRUPTED);
                    status = 3;
                    break;
                default:
                    PtpLog.error("AfDriveAction", "execute error DeviceReady(AfDrive) command");
                    this.owner.setResult(CancelledOutcome.INSTANCE);
                    status = 3;
                    break;
            }

            // StorageKind.fromCode converts the status. Result 0 stores SuccessStatus and calls
            // onComplete. Result 1 sends onUpdate with code 8217 and goes on to the sleep.
            // Anything else calls onInterrupted, with the result already set above.
            switch (StorageKind.fromCode(status)) {
                case 0:
                    this.owner.setResult(SuccessStatus.INSTANCE);
                    this.listener.onComplete(this.callback);
                    return;
                case 1:
                    this.listener.onUpdate(this.callback, (short) 8217);
                    break;
                default:
                    this.listener.onInterrupted(this.callback);
                    return;
            }

            // Each busy round sleeps 100 ms, so the 10 s window allows at most about 100 rounds,
            // fewer when the commands themselves take time. An interrupt during the sleep ends
            // polling as an interruption.
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                PtpLog.error("AfDriveAction", "command thread interrupted");
                this.owner.setResult(ThreadErrorResult.INTERRUPTED);
                listener.onInterrupted(callback);
                return;
            }
        }

        // Reached only when the 10 s window runs out while the camera still reports busy; the
        // stored error is built from response code -4092.
        PtpLog.error("AfDriveAction", "timeout device ready after afDrive.");
        this.owner.setResult(ActionErrorResult.fromResponseCode((short) -4092));
        this.listener.onInterrupted(this.callback);
    }

    @Override
    public final void run() {
        super.run();
        PtpLog.info("AfDriveAction", "command thread start");

        if (!checkNotInterrupted()) {
            return;
        }

        TransactionBase afDriveCommand = new NoArgCommandF(session);
        switch (this.owner.connection.executor.execute(afDriveCommand)) {
            case SUCCESS:
                // The flag is set before polling and cleared in finally, so it returns to false
                // even when pollDeviceReady throws.
                if (this.busyLock != null) {
                    this.busyLock.setLiveViewOn(true);
                }
                try {
                    pollDeviceReady();
                } catch (Exception e) {
                    PtpLog.error("AfDriveAction", "command thread exception", e);
                } finally {
                    if (this.busyLock != null) {
                        this.busyLock.setLiveViewOn(false);
                    }
                }
                // This return skips the final onInterrupted, because pollDeviceReady reports its
                // outcome itself.
                return;
            case FAILED: {
                AfDriveCancelAction action = this.owner;
                afDriveCommand.getResponseCode();
                synchronized (action) {
                }
                PtpLog.error("AfDriveAction", String.format("failed AfDrive command (ResponseCode = 0x%04X)", afDriveCommand.getResponseCode()));
                this.owner.setResult(ActionErrorResult.fromResponseCode(afDriveCommand.getResponseCode()));
            }
            break;
            case INTERRUPTED:
                PtpLog.error("AfDriveAction", "cancel AfDrive command (interrupted)");
                this.owner.setResult(ThreadErrorResult.INTERRUPTED);
                break;
            default:
                PtpLog.error("AfDriveAction", "execute error AfDrive command");
                this.owner.setResult(CancelledOutcome.INSTANCE);
                break;
        }

        // Reached after every non-success outcome of the AfDrive command, each of which has
        // already stored its result.
        this.listener.onInterrupted(this.callback);
    }
}
