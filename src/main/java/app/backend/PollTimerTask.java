/*
 * On each timer tick, posts message 0 to the poller's handler, unless the handler is null or the
 * poller's started flag is already set.
 */
package app.backend;

import java.util.TimerTask;

public final class PollTimerTask extends TimerTask{
    public PollTimerTask(LanvoToCyclicUploader poller) {
        this.poller = poller;
    }

    @Override
    public final void run() {
        // With no handler there is nothing to post to, and the started flag is left unchanged.
        if (this.poller.handler == null) {
            return;
        }
        // Only post a message when none is pending yet
        if (this.poller.started.compareAndSet(false, true)) {
            this.poller.handler.sendEmptyMessage(0);
        }
    }

    public final LanvoToCyclicUploader poller;
}
