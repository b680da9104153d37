/*
 * Runs a connection handshake as a listener-driven task. call() serializes an InitCommandRequest
 * from the session id, name and chunk size, sends each packet, then blocks on a one-shot latch
 * until onReceive or onDisconnect releases it or the timeout passes. A ConnectionResponseEvent
 * marks success and records its status, id, name and code under the task's lock, and call() reads
 * the result under that same lock. Apply the setters before call(), because the latch counts down
 * only once.
 */
package camera.ptpclient;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ConnectionTask implements ResponseListener {
    private static final String TAG = "e3";
    /**
     * Sent in the init request as its chunk size; defaults to 65536.
     */
    private int chunkSize = 65536;
    private final PtpSocketSession connection;
    private final CountDownLatch doneLatch = new CountDownLatch(1);
    private String name = "";
    private String responseName = "";
    private int responseCode = 0;
    private UUID responseId = null;
    private boolean succeeded = false;
    private UUID sessionId = UUID.randomUUID();
    /**
     * The Long.MAX_VALUE default makes the await practically unbounded unless setTimeoutMillis
     * lowers it.
     */
    private long timeoutMillis = Long.MAX_VALUE;
    private int lastStatus = 0;

    public ConnectionTask(PtpSocketSession session) {
        this.connection = session;
    }

    public void setSessionId(UUID sessionId2) {
        this.sessionId = sessionId2;
    }

    public void setName(String name2) {
        this.name = name2;
    }

    public void setTimeoutMillis(long timeoutMillis2) {
        this.timeoutMillis = timeoutMillis2;
    }

    public synchronized int getLastStatus() {
        return this.lastStatus;
    }

    @Override
    public Boolean call() throws Exception {
        this.connection.runWithListener(this, new Connection.Action() {
            @Override
            public void call() {
                List<byte[]> packets = ConnectionTask.this.connection.getCommandBuilder().serialize(new InitCommandRequest(ConnectionTask.this.sessionId, ConnectionTask.this.name, ConnectionTask.this.chunkSize));
                // An empty packet list skips both sending and waiting, so the result is whatever
                // succeeded already holds, normally false.
                if (packets.size() > 0) {
                    for (byte[] sendPacket : packets) {
                        // The first failed send stops the loop, so the remaining packets are not
                        // sent and the latch is never awaited.
                        if (!ConnectionTask.this.connection.sendPacket(sendPacket)) {
                            ConnectionTask.this.succeeded = false;
                            return;
                        }
                    }
                    try {
                        // A false return means neither onReceive nor onDisconnect counted down in
                        // time, so the result is forced to false.
                        if (!ConnectionTask.this.doneLatch.await(ConnectionTask.this.timeoutMillis, TimeUnit.MILLISECONDS)) {
                            PtpLog.warn(ConnectionTask.TAG, "await timeout");
                            ConnectionTask.this.succeeded = false;
                        }
                    } catch (InterruptedException e) {
                        // An interrupt is only logged, and succeeded keeps any value an event
                        // already set.
                        PtpLog.error(ConnectionTask.TAG, "await interrupt", e);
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
        if (ptpEvent instanceof ConnectionResponseEvent) {
            ConnectionResponseEvent connectionResponseEvent = (ConnectionResponseEvent) ptpEvent;
            synchronized (this) {
                this.succeeded = true;
                this.lastStatus = connectionResponseEvent.getStatus();
                this.responseId = connectionResponseEvent.getResponseId();
                this.responseName = connectionResponseEvent.getResponseName();
                this.responseCode = connectionResponseEvent.getResponseCode();
            }
        }
        // Every event releases the waiting call(), not just a ConnectionResponseEvent, so any
        // other event ends the wait with succeeded still false.
        this.doneLatch.countDown();
    }

    @Override
    public void onTimeout() {
    }

    @Override
    public void onDisconnect() {
        // Wakes call() without setting succeeded, so a disconnect yields false.
        this.doneLatch.countDown();
    }
}
