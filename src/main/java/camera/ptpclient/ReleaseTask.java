/*
 * Sends an IntPayload carrying the configured value as event packets. It then blocks on a one-shot
 * latch until onReceive or onDisconnect releases it or the timeout passes, and returns the success
 * flag read under the task's lock. Any received event other than a ReleaseCompleteEvent sets
 * success, while a disconnect or timeout leaves it false. Set the value and timeout before call(),
 * because the latch counts down once.
 */
package camera.ptpclient;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ReleaseTask implements ResponseListener {
    private static final String TAG = "f3";
    private final PtpSocketSession connection;
    private final CountDownLatch doneLatch = new CountDownLatch(1);
    private boolean succeeded = false;
    /**
     * The Long.MAX_VALUE default leaves the wait practically unbounded.
     */
    private long timeoutMillis = Long.MAX_VALUE;
    private int value = 0;

    public ReleaseTask(PtpSocketSession session) {
        this.connection = session;
    }

    public void setValue(int value2) {
        this.value = value2;
    }

    public void setTimeoutMillis(long timeoutMillis2) {
        this.timeoutMillis = timeoutMillis2;
    }

    @Override
    public Boolean call() throws Exception {
        this.connection.runWithListener(this, new Connection.Action() {
            @Override
            public void call() {
                List<byte[]> packets = ReleaseTask.this.connection.getCommandBuilder().serialize(new IntPayload(ReleaseTask.this.value));
                // An empty list skips both sending and waiting, so the current flag is returned.
                if (packets.size() > 0) {
                    for (byte[] sendEvent : packets) {
                        // Sends through sendEvent, not sendPacket. The first failed send returns
                        // without waiting.
                        if (!ReleaseTask.this.connection.sendEvent(sendEvent)) {
                            ReleaseTask.this.succeeded = false;
                            return;
                        }
                    }
                    try {
                        // A false return means nothing released the latch in time, so the result
                        // is forced to false.
                        if (!ReleaseTask.this.doneLatch.await(ReleaseTask.this.timeoutMillis, TimeUnit.MILLISECONDS)) {
                            PtpLog.warn(ReleaseTask.TAG, "await timeout");
                            ReleaseTask.this.succeeded = false;
                        }
                    } catch (InterruptedException e) {
                        PtpLog.error(ReleaseTask.TAG, "await interrupt", e);
                    }
                }
            }
        });
        synchronized (this) {
            return Boolean.valueOf(this.succeeded);
        }
    }

    @Override
    public void onReceive(PtpEvent ptpEvent) {
        // A ReleaseCompleteEvent still releases the latch below but does not set succeeded.
        if (!(ptpEvent instanceof ReleaseCompleteEvent)) {
            synchronized (this) {
                this.succeeded = true;
            }
        }
        this.doneLatch.countDown();
    }

    @Override
    public void onTimeout() {
    }

    @Override
    public void onDisconnect() {
        // Wakes call() with succeeded unchanged.
        this.doneLatch.countDown();
    }
}
