/*
 * Periodic probe that, when the session's connection is a PtpSocketSession, sends a
 * ReceiveWaitTask through the session's sender and logs timeouts and failures. It runs first after
 * 9000 ms and then every 9000 ms. A missing connection stops the schedule. probeAndStart runs one
 * probe at once before starting it.
 */
package camera.ptpclient;

import app.action.factories.CameraSession;

public class ProbeTask extends PeriodicTask {
    private static final String TAG = "h4";
    private final CameraSession connection;

    public ProbeTask(CameraSession cameraSession) {
        super(9000, 9000);
        this.connection = cameraSession;
    }

    @Override
    public void onTick() {
        Connection connection = this.connection.getConnection();
        // With no connection there is nothing to probe, so the timer is cancelled. No more ticks
        // come until onStart is called again.
        if (connection == null) {
            PtpLog.error(TAG, "uninitialized connection error");
            onFinish();
            return;
        }
        // Other connection types fall through with no probe and no log, and the timer keeps
        // running.
        if (connection instanceof PtpSocketSession) {
            ReceiveWaitTask receiveTask = new ReceiveWaitTask((PtpSocketSession) connection);
            // SUCCESS returns quietly, INTERRUPTED is logged as a timeout, and every other result
            // is logged as a send failure.
            switch (this.connection.sender.send(receiveTask)) {
                case SUCCESS:
                    return;
                case INTERRUPTED:
                    PtpLog.error(TAG, "probe request timeout");
                    return;
                default:
                    PtpLog.error(TAG, "failed to send probe");
                    return;
            }
        }
    }

    /**
     * The immediate probe avoids waiting the first 9000 ms. onStart then schedules the next tick
     * 9000 ms later.
     */
    public void probeAndStart() {
        onTick();
        onStart();
    }
}
