/*
 * Sends one operation over a BluetoothPtpConnection and blocks until a response, a disconnect or a
 * timeout arrives. call registers this object as listener while the connection's command builder
 * serializes code, params and payload and every packet is sent. It then waits up to 10 seconds on
 * a one-shot latch. onReceive stores code, data and extra from an IndexedView reply and sets
 * responseReady, which becomes call's result. Set code, params and payload before call. The latch
 * counts down only once, so each instance serves a single transaction.
 */
package camera.ptpclient;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class TransactionTask implements ResponseListener {
    private static final String TAG = "k";
    /**
     * Count 1: the first receive, disconnect or timeout releases the waiting thread.
     */
    private final CountDownLatch responseLatch = new CountDownLatch(1);
    private boolean responseReady = false;
    private short operationCode = 0;
    /**
     * Params and payload default to eight bytes each, used when setParams or setPayload is never
     * called.
     */
    private byte[] params = new byte[8];
    private byte[] payload = new byte[8];
    private short responseCode = 0;
    private byte[] responseData = null;
    private byte[] responseExtra = null;
    private final BluetoothPtpConnection transport;

    public TransactionTask(BluetoothPtpConnection bluetoothPtpConnection) {
        this.transport = bluetoothPtpConnection;
    }

    @Override
    public Boolean call() {
        // The action runs with this object as the connection's listener, so replies to the packets
        // sent here reach onReceive.
        this.transport.runWithListener(this, new Connection.Action() {
            @Override
            public void call() {
                List packets = TransactionTask.this.transport.getCommandBuilder().serialize(new CategoryGroup(TransactionTask.this.operationCode, TransactionTask.this.params, TransactionTask.this.payload));
                // An empty packet list skips sending and waiting, and call then returns
                // responseReady as it stands.
                if (packets.size() > 0) {
                    for (byte[] packet : (List<byte[]>) packets) {
                        // A failed send clears the flag, but the loop still sends the remaining
                        // packets and then waits.
                        if (!TransactionTask.this.transport.sendPacket(packet)) {
                            TransactionTask.this.responseReady = false;
                        }
                    }
                    // Blocks inside the action, so the wait happens while this object is still
                    // registered as listener.
                    TransactionTask.this.awaitResponse();
                }
            }
        });
        // Synchronized to read the flag that onReceive sets under the same lock.
        synchronized (this) {
            if (this.responseReady) {
                return Boolean.TRUE;
            }
            return Boolean.FALSE;
        }
    }

    public void setCode(short code) {
        this.operationCode = code;
    }

    public void setParams(byte[] params) {
        this.params = params;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public synchronized short getResponseCode() {
        return this.responseCode;
    }

    public synchronized byte[] getResponseData() {
        return this.responseData;
    }

    public synchronized byte[] getResponseExtra() {
        return this.responseExtra;
    }

    @Override
    public void onReceive(PtpEvent ptpEvent) {
        // Only an IndexedView fills the response fields. Other event types leave them unchanged.
        if (ptpEvent instanceof IndexedView) {
            IndexedView indexedView = (IndexedView) ptpEvent;
            synchronized (this) {
                this.responseCode = indexedView.getCode();
                this.responseData = indexedView.getData();
                this.responseExtra = indexedView.getExtra();
                this.responseReady = true;
            }
        }
        // Counted down for any event, even one that is not an IndexedView. Such an event ends the
        // wait with responseReady unchanged.
        this.responseLatch.countDown();
    }

    /**
     * A disconnect ends the wait at once. call then reports false unless a response already
     * arrived.
     */
    @Override
    public void onDisconnect() {
        this.responseLatch.countDown();
    }

    /**
     * A connection timeout also releases the wait early.
     */
    @Override
    public void onTimeout() {
        this.responseLatch.countDown();
    }

    private void awaitResponse() {
        try {
            // If nothing arrives within 10000 ms, await returns false and the transaction reports
            // failure.
            if (!this.responseLatch.await(10000L, TimeUnit.MILLISECONDS)) {
                PtpLog.error(TAG, "receive timeout error");
                this.responseReady = false;
            }
        } catch (InterruptedException e) {
            PtpLog.error(TAG, "await interrupt", e);
            this.responseReady = false;
        }
    }
}
