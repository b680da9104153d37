package dispatcher;

import app.backend.ConnectionMonitor;

/**
 * Schedules the monitor's next check: kind 0 after a finished check, any other kind after a
 * token refresh.
 */
public final class ActionCallback implements Runnable {
    public final ConnectionMonitor monitor;
    public final int kind;

    public ActionCallback(ConnectionMonitor monitor, int kind) {
        this.monitor = monitor;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            monitor.postNextCheck();
        } else {
            monitor.postRetryCheck();
        }
    }
}
