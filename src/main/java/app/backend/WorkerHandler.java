/*
 * An Android Handler that, for every message on its Looper, asks the LanvoToCyclicUploader to
 * report its connection status.
 */
package app.backend;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class WorkerHandler extends Handler {
    public final LanvoToCyclicUploader worker;

    public WorkerHandler(LanvoToCyclicUploader worker, Looper looper) {
        super(looper);
        this.worker = worker;
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
            this.worker.reportConnectionStatus();
        } finally {
            this.worker.started.set(false);
        }
    }
}
