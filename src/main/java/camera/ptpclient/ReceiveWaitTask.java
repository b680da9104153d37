/*
 * Sends the serialized EmptyPayload over a PtpSocketSession event channel and waits up to 10
 * seconds for a ReadyEvent. The send-and-wait action is handed to runWithListener together with
 * this listener. onReceive and onDisconnect count down the single-count latch that waitForReceive
 * blocks on. Once the latch opens it stays open, so a second call would not wait.
 */
package camera.ptpclient;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ReceiveWaitTask implements ResponseListener {

    private static final String logTag = "Q3";

    private final static Long timeoutMillis = 10000L;
    private final CountDownLatch latch = new CountDownLatch(1);
    private final PtpSocketSession connection;
    private boolean received = false;

    public ReceiveWaitTask(PtpSocketSession connection) {
        this.connection = connection;
    }

    @Override
    public Boolean call() throws Exception {

        connection.runWithListener(this, new Connection.Action() {

            @Override
            public void call() {

                List<byte[]> commands = connection.getCommandBuilder().serialize(new EmptyPayload());

                // If serialization yields no frames, nothing is sent or awaited, and received
                // stays false.
                if (commands.size() > 0) {

                    for (byte[] command : commands) {

                        // A failed send pauses the event channel and returns at once without
                        // waiting, so the remaining frames are not sent.
                        if (!connection.sendEvent(command)) {
                            PtpLog.warn(logTag, "ProbeCommand send error.");

                            connection.pauseEvent();
                            received = false;

                            return;
                        }
                    }
                    waitForReceive();
                }
            }
        });

        // Read under the same lock that onReceive writes under, so a true set on the listener's
        // thread is seen here.
        synchronized (this) {
            return received;
        }
    }

    @Override
    public void onDisconnect() {
        // A disconnect ends the wait early without setting received, so the result stays false
        // unless a ReadyEvent came first.
        latch.countDown();
    }

    @Override
    public void onReceive(PtpEvent event) {
        // Any event releases the latch, but only a ReadyEvent marks success, so any other event
        // type ends the wait with false.
        if (event instanceof ReadyEvent) {
            synchronized (this) {
                received = true;
            }
        }
        latch.countDown();
    }

    @Override
    public void onTimeout() {
    }

    private void waitForReceive() {

        try {

            // On timeout, the event channel is stopped and the result is false.
            if (!latch.await(timeoutMillis, TimeUnit.MILLISECONDS)) {
                PtpLog.error(logTag, "receive timeout error");

                connection.pauseEvent();
                received = false;
            }
        }
        catch (Exception e) {
            PtpLog.error(logTag, "await interrupt", e);
            received = false;
        }
    }
}
