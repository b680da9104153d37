/*
 * Reads PTP containers from a USB bulk IN endpoint on its own thread. start launches receiveLoop,
 * which resets one reused PtpContainer, reads a transfer into a 100 KiB buffer, decodes the header
 * and copies the payload, then passes the container to the listener. The waits for each transfer
 * run on a single-thread executor so that a timeout can bound them. A timeout keeps the loop
 * going, while an error or a disconnect ends it and reports onDisconnect.
 */
package camera.ptpclient;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbRequest;

import java.nio.ByteBuffer;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class UsbBulkReader {

    private static final String LOG_TAG = "K5";

    public enum ReadResult {
        SUCCESS,
        ERROR,
        TIME_OUT,
        DISCONNECT
    }

    public interface ReceiveListener {
        void onPacket(PtpContainer container);

        void onTimeout();

        void onDisconnect();
    }

    private ReceiveListener listener = null;

    /**
     * Runs only the requestWait calls, one at a time. Once it is shut down, further submits are
     * rejected.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Guards rcvBuf for the whole of one readPacket.
     */
    private final Object lock = new Object();
    UsbDeviceConnection connection;
    UsbEndpoint endpoint;
    private ByteBuffer rcvBuf;
    private final Thread readerThread = new Thread() {
        @Override
        public void run() {
            receiveLoop();
        }
    };

    public void start() {
        readerThread.start();
    }

    private ReadResult readPayload(PtpContainer container) {
        int payloadLength = container.getPayloadLength();
        if (payloadLength == 0) {
            return ReadResult.SUCCESS;
        }
        // The payload is taken from the same transfer as the header, right after its 12 bytes, so
        // it can be at most 102400 - 12 = 102388 bytes. A larger length returns ERROR, which ends
        // the loop.
        if (payloadLength > rcvBuf.array().length - PtpContainer.HEADER_SIZE) {
            PtpLog.log(LOG_TAG, "payload length exceeds receive buffer");
            return ReadResult.ERROR;
        }
        container.appendPayload(rcvBuf.array(), PtpContainer.HEADER_SIZE, payloadLength);
        return ReadResult.SUCCESS;
    }

    public void setListener(ReceiveListener listener) {
        this.listener = listener;
    }

    /** Stops the reader: no packet reaches the listener any more, and the next read ends the loop. */
    public void stopReceiving() {
        listener = null;
        executor.shutdown();
    }

    private void receiveLoop() {
        PtpContainer container = new PtpContainer();
        boolean isRunning = true;
        do {
            // The same container is reused, so a listener must finish with it inside onPacket,
            // before the next read overwrites it.
            container.reset();
            ReadResult readResult = readPacket(container);
            switch (readResult) {
                case TIME_OUT:
                case SUCCESS:
                    isRunning = true;
                    break;
                case ERROR:
                case DISCONNECT:
                default:
                    isRunning = false;
                    break;
            }
            if (isRunning) {
                if (listener != null && readResult == ReadResult.SUCCESS) {
                    listener.onPacket(container);
                } else if (listener != null && readResult == ReadResult.TIME_OUT) {
                    listener.onTimeout();
                }
            }
        } while (isRunning);
        // Reached only after ERROR or DISCONNECT. onDisconnect is skipped when stopReceiving has
        // already cleared the listener.
        executor.shutdown();
        if (listener != null) {
            listener.onDisconnect();
        }
    }

    private ReadResult bulkRead(ByteBuffer rcvBuf, long timeoutMs) {
        final UsbRequest request = new UsbRequest();
        request.initialize(connection, endpoint);
        rcvBuf.clear();
        // queue only submits the request. Completion is observed through requestWait below, and
        // the request is closed in finally on every path.
        request.queue(rcvBuf);
        try {
            int count;
            // requestWait may hand back another request; wait again until ours completes
            do {
                Future<Integer> result = executor.submit(new Callable<Integer>() {
                    @Override
                    public Integer call() throws Exception {
                        UsbRequest rcv_request = connection.requestWait();
                        if (rcv_request == null) {
                            // A null from requestWait becomes -1, which ends the read as
                            // DISCONNECT.
                            return -1;
                        }
                        return rcv_request == request ? 1 : 0;
                    }
                });
                // A wait longer than timeoutMs throws TimeoutException, which maps to TIME_OUT. An
                // exception from requestWait, or a submit rejected after shutdown, arrives here
                // and maps to ERROR.
                count = result.get(timeoutMs, TimeUnit.MILLISECONDS);
                if (count < 0) {
                    PtpLog.log(LOG_TAG, "disconnect from server");
                    return ReadResult.DISCONNECT;
                }
            } while (count == 0);
        } catch (TimeoutException e) {
            PtpLog.log(LOG_TAG, "bulkTransfer read timeout error", e);
            return ReadResult.TIME_OUT;
        } catch (Exception e) {
            PtpLog.log(LOG_TAG, "bulkTransfer read error", e);
            return ReadResult.ERROR;
        } finally {
            request.close();
        }
        return ReadResult.SUCCESS;
    }

    private ReadResult readHeader(PtpContainer container) {
        container.parseHeader(rcvBuf.array());
        return ReadResult.SUCCESS;
    }

    public UsbBulkReader(UsbDeviceConnection conn, UsbEndpoint ep) {
        connection = conn;
        endpoint = ep;
        // Fixed 100 KiB receive buffer; its size sets the largest payload that readPayload
        // accepts.
        rcvBuf = ByteBuffer.allocate(100 * 1024);

    }

    private ReadResult readPacket(PtpContainer container) {
        ReadResult result;
        synchronized (lock) {
            // Long.MAX_VALUE leaves the wait unbounded in practice, so this call does not time
            // out.
            result = bulkRead(rcvBuf, Long.MAX_VALUE);
            if (result != ReadResult.SUCCESS) {
                return result;
            }
            result = readHeader(container);
            if (result != ReadResult.SUCCESS) {
                return result;
            }
            PtpLog.log(LOG_TAG, "receive header ", container.getHeaderBytes());
            result = readPayload(container);
            if (result != ReadResult.SUCCESS) {
                return result;
            }
        }
        return result;
    }
}
