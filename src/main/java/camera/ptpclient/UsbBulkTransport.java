/*
 * Moves PTP containers over a pair of USB bulk endpoints in both directions. A dedicated thread
 * calls keepReceiving in a loop; each call reads from the in endpoint, rebuilds header and payload
 * into a PtpContainer and reports it to the listener. sendData writes outgoing bytes in 16384-byte
 * chunks through a single-thread executor. The receive path shares one 102400-byte buffer,
 * lastTransferred, retryCount and deadline across its helpers, and failed reads are retried until
 * a 180-second deadline before the listener is told of a disconnect. startReceiving must be called
 * first, and stopReceiving makes the loop end after its current iteration.
 */
package camera.ptpclient;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class UsbBulkTransport {
    private static final String LOG_TAG = "H5";

    public enum TransferResult {
        SUCCESS, // 成功：カメラからデータを受信した
        ERROR,
        TIME_OUT,
        DISCONNECT,
        /**
         * A read that completed with zero bytes; keepReceiving treats it like success for retry
         * purposes but delivers no packet.
         */
        NOTRECEIVE
    }

    /**
     * Called on the receive thread. onPacket gets each complete container, and onDisconnect fires
     * once, when the loop stops.
     */
    public interface BulkListener {
        void onPacket(PtpContainer data);

        void onDisconnect();

        void onTimeout();
    }

    private BulkListener listener = null;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Object sendLock = new Object();
    private final Object receiveLock = new Object();
    /**
     * Reused for every read on the in endpoint, so its contents are valid only until the next
     * bulkTransfer.
     */
    private byte[] buffer;
    UsbDeviceConnection connection;
    UsbEndpoint inEndpoint;
    UsbEndpoint outEndpoint;
    /**
     * Holds the byte count or negative error code of the latest read; receiveRemaining uses it to
     * size the payload piece that came with the header.
     */
    private int lastTransferred = 0;
    /**
     * Set by startReceiving and cleared by stopReceiving. receiveData and keepReceiving stop once
     * it is false.
     */
    private Boolean attached = false;
    /**
     * Counts consecutive failed reads within the current streak.
     */
    private int retryCount = 0;
    /**
     * Marks when a failure streak gives up. It is null when no window is open, and keepReceiving
     * opens a new one on its next call.
     */
    private Calendar deadline = null;

    public UsbBulkTransport(UsbDeviceConnection connection, UsbEndpoint inEndpoint,
                            UsbEndpoint outEndpoint) {
        this.connection = connection;
        this.inEndpoint = inEndpoint;
        this.outEndpoint = outEndpoint;
        this.buffer = new byte[1024 * 100];
    }

    public void setListener(BulkListener listener) {
        this.listener = listener;
    }

    private void resetRetry() {
        retryCount = 0;
        deadline = null;
    }

    /**
     * Parses the header from the start of the shared buffer, which the read in receivePacket has
     * just filled.
     */
    private TransferResult receiveHeader(PtpContainer response) {
        if (this.buffer.length < 12) {
            return TransferResult.ERROR;
        } else {
            response.parseHeader(buffer);
            return TransferResult.SUCCESS;
        }
    }

    /**
     * The first read already holds the header plus possibly part of the payload. Bytes after
     * offset 12 form the first piece, and further reads are appended until the declared payload
     * length is covered. Example: payload 250000 and a first read of 102400 gives 102388 bytes,
     * leaving 147612. A 102400 read leaves 45212, then a 45212 read reaches 0.
     */
    private TransferResult receiveRemaining(PtpContainer response) {
        int payloadLength = response.getPayloadLength();
        // A header-only container is complete, and nothing is appended.
        if (payloadLength == 0) {
            return TransferResult.SUCCESS;
        }
        final int payloadOffset = 12;
        int payloadBytes = lastTransferred - payloadOffset;
        response.appendPayload(buffer, payloadOffset, payloadBytes);
        int remaining = payloadLength - payloadBytes;

        // If a read returns more than is still needed, remaining goes negative and the loop simply
        // ends.
        while (remaining > 0) {
            // Follow-up reads go through receiveData. It retries -1 results until the deadline and
            // returns DISCONNECT on other errors or once attached is cleared.
            TransferResult result = receiveData(buffer, buffer.length, 15000);
            if (result != TransferResult.SUCCESS) {
                return result;
            }
            response.appendPayload(buffer, 0, lastTransferred);
            remaining -= lastTransferred;
        }
        return TransferResult.SUCCESS;
    }

    /**
     * Sets the deadline that many seconds from now and restarts the retry count.
     */
    private void setDeadlineSeconds(int seconds) {
        deadline = Calendar.getInstance();
        deadline.add(Calendar.SECOND, seconds);
        retryCount = 0;
    }

    /**
     * Makes one read attempt under receiveLock, so the buffer and lastTransferred stay consistent
     * through the follow-up payload reads. A result of -1 or below maps to ERROR, zero bytes to
     * NOTRECEIVE, and anything else is parsed into result.
     */
    private TransferResult receivePacket(PtpContainer result, long timeout) {
        synchronized (receiveLock) {
            var status = TransferResult.SUCCESS;
            lastTransferred = connection.bulkTransfer(inEndpoint, buffer, buffer.length,
                    (int) timeout);
            if (lastTransferred == -1) {
                return TransferResult.ERROR;
            }
            if (lastTransferred < -1) {
                // Results below -1 are logged with their code but returned as ERROR, the same as
                // -1, so keepReceiving retries both until the deadline.
                PtpLog.log(LOG_TAG, "disconnect from server at receive. error: " + lastTransferred);
                return TransferResult.ERROR;
            }
            if (lastTransferred == 0) {
                return TransferResult.NOTRECEIVE;
            }

            status = receiveHeader(result);
            if (status != TransferResult.SUCCESS)
                return status;
            PtpLog.log(LOG_TAG, String.format("receive[%d] header ", retryCount), result.getHeaderBytes());
            status = receiveRemaining(result);
            if (status != TransferResult.SUCCESS)
                return status;

            return status;
        }
    }

    /**
     * Reads until a positive byte count arrives. On -1 it sleeps 10 ms and retries until the
     * deadline passes, then returns DISCONNECT. Any other negative value, or attached being false,
     * returns DISCONNECT at once. A zero result reads again without sleeping or counting a retry.
     * On success the data is in resultBuffer and its size in lastTransferred.
     */
    private TransferResult receiveData(byte[] resultBuffer, int length, long timeout) {
        // Restarting the count here also restarts the counter keepReceiving uses for its ERROR
        // streak.
        retryCount = 0;
        do {
            if (!attached) {
                PtpLog.log(LOG_TAG, "disconnect from server at receiveData, use device detached. errorCount:" + retryCount);
                return TransferResult.DISCONNECT;
            }
            lastTransferred = connection.bulkTransfer(inEndpoint, resultBuffer, length, (int) timeout);

            if (lastTransferred == -1) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (retryCount % 30 == 0) {
                    PtpLog.log(LOG_TAG, "receive from server is failed at receiveData, retry = " + retryCount + " isUsbAttached:" + attached.toString());
                }
                // The deadline is never null here, because keepReceiving sets it before
                // receivePacket, the only path that reaches this method.
                if (Calendar.getInstance().compareTo(deadline) >= 0) {
                    PtpLog.log(LOG_TAG, "disconnect from server at receiveData, retry[" + retryCount + "] end.");
                    return TransferResult.DISCONNECT;
                }
                retryCount++;
            }
            if (lastTransferred < -1) {
                PtpLog.log(LOG_TAG, "disconnect from server at receiveData. error: " + lastTransferred);
                return TransferResult.DISCONNECT;
            }
        } while (lastTransferred <= 0);

        return TransferResult.SUCCESS;
    }

    /**
     * Performs one iteration of the receive loop. It reads a packet with a 15000 ms timeout,
     * updates the retry state, reports to the listener and returns whether to continue. It returns
     * false after calling onDisconnect on DISCONNECT, on ERROR past the deadline, or once attached
     * is false.
     */
    private boolean keepReceiving() {
        PtpContainer result = new PtpContainer();
        result.reset();
        if (deadline == null) {
            // The 180-second window opens on the first call after each reset. A run of ERROR
            // results therefore gives up about three minutes after the last successful or empty
            // read.
            setDeadlineSeconds(180);
        }
        TransferResult status = receivePacket(result, 15000);
        boolean keepLoop = true;
        switch (status) {
            case NOTRECEIVE:
            case SUCCESS:
            case TIME_OUT:
                // Any result other than DISCONNECT or ERROR ends the failure streak, so the next
                // failure gets a fresh window.
                if (retryCount > 0) {
                    PtpLog.log(LOG_TAG, "receive from server is " + status.name() + " at runReceive, retry = " + retryCount + " isUsbAttached:" + attached.toString());
                }
                resetRetry();
                break;

            case DISCONNECT:
                if (retryCount > 0) {
                    PtpLog.log(LOG_TAG, "receive from server is " + status.name() + " at runReceive, retry = " + retryCount + " isUsbAttached:" + attached.toString());
                }
                resetRetry();
                keepLoop = false;
                break;

            case ERROR:
                // Nothing received yet: keep retrying until the deadline has passed
                if (retryCount % 30 == 0) {
                    PtpLog.log(LOG_TAG, "receive from server is failed at runReceive, retry = " + retryCount + " isUsbAttached:" + attached.toString());
                }
                // With the 10 ms pause between iterations, the failure message above is logged
                // once every 30 failed calls.
                retryCount++;

                // Past the deadline, the status becomes DISCONNECT, so neither onPacket nor
                // onTimeout fires and the loop ends through onDisconnect.
                if (Calendar.getInstance().compareTo(deadline) >= 0) {
                    PtpLog.log(LOG_TAG, "disconnect from server at runReceive, retry[" + retryCount + "] end.");
                    status = TransferResult.DISCONNECT;
                    resetRetry();
                    keepLoop = false;
                }
                break;
        }

        // Only SUCCESS reaches onPacket. NOTRECEIVE, and ERROR before the deadline, produce no
        // callback.
        if (listener != null && status == TransferResult.SUCCESS) {
            // 正常時にはこっち
            listener.onPacket(result);
        } else if (listener != null && status == TransferResult.TIME_OUT) {
            listener.onTimeout();
        }
        // A cleared attached flag ends the loop here even after a good read, and onDisconnect is
        // still called.
        if (keepLoop && attached) {
            return keepLoop;
        }
        if (listener != null) {
            listener.onDisconnect();
        }
        return false;
    }

    /**
     * Runs keepReceiving with a 10 ms pause between iterations, then shuts the send executor down.
     * A later sendData then fails, because submit is rejected and caught as an exception.
     */
    private final Thread receiveThread = new Thread() {
        @Override
        public void run() {
            while (keepReceiving()) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            executor.shutdown();
        }
    };

    /**
     * The thread can be started only once; a second call throws IllegalThreadStateException.
     */
    public void startReceiving() {
        attached = true;
        receiveThread.start();
    }

    /**
     * Clears attached, stops the executor accepting new sends and waits 100 ms without joining the
     * receive thread. That thread may still be inside a read of up to 15000 ms.
     */
    public void stopReceiving() {
        attached = false;
        executor.shutdown();
         try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends data in 16384-byte chunks, each on the executor with a 180000 ms transfer timeout and
     * a matching wait. A negative result, timeout or exception returns false and skips the
     * remaining chunks. For example, 40000 bytes go as 16384, 16384 and 7232. sendLock keeps
     * chunks of concurrent callers from interleaving, and empty data returns true without sending
     * anything.
     */
    public boolean sendData(byte[] data) {
        synchronized (sendLock) {
            PtpLog.log(LOG_TAG, "<usb bulk> send " + data.length + "Bytes ", data);
            for (int offset = 0; offset < data.length; offset += 16384) {
                // A fresh array per chunk gives the lambda an effectively final copy that the next
                // iteration cannot overwrite.
                byte[] chunk = new byte[16384];
                int len = Math.min(data.length - offset, chunk.length);
                System.arraycopy(data, offset, chunk, 0, len);
                try {
                    int r = executor.submit(() -> connection.bulkTransfer(
                            outEndpoint, chunk, len, 180000))
                            .get(180000, TimeUnit.MILLISECONDS);
                    if (r < 0) {
                        PtpLog.warn(LOG_TAG, "BulkTransfer send error");
                        return false;
                    }
                } catch (TimeoutException e) {
                    PtpLog.log(LOG_TAG, "BulkTransfer send timeout error", e);
                    return false;
                } catch (Exception e) {
                    PtpLog.log(LOG_TAG, "BulkTransfer send error", e);
                    return false;
                }
            }
            return true;
        }

    }

}
