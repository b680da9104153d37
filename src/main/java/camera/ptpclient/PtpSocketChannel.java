/*
 * Exchanges framed messages over a TCP socket made by the given factory. After start, a dedicated
 * thread repeatedly reads an 8-byte header into a PtpDataBuffer, then reads the payload length
 * that buffer reports, and hands each complete message to the listener. The loop ends at the first
 * failed read and then reports onDisconnect. Writes and reads each run on their own single-thread
 * executor, so the calling thread can stop waiting after a timeout. close shuts the streams,
 * socket and both executors, and requestStop makes a pending wait for data fail.
 */
package camera.ptpclient;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.net.SocketFactory;

public class PtpSocketChannel {
    private static final String TAG = "p3";

    public interface Listener {
        void onData(PtpDataBuffer fileManager);

        void onDisconnect();

        void onTimeout();
    }

    public enum ResultCode {
        SUCCESS,
        ERROR,
        TIME_OUT,
        DISCONNECT
    }

    /**
     * Scratch buffer for payload chunks, whose length caps each body read. It is guarded by
     * bufferLock because setBufferSize may replace it while a message is being received.
     */
    private byte[] buffer;
    private final String host;
    private final int port;
    private final Socket socket;
    private final InputStream inputStream;
    private final OutputStream outputStream;
    private final String label;
    /**
     * One executor serializes writes and the other serializes reads. The calling thread waits on
     * each submitted task with a timeout.
     */
    private final ExecutorService sendExecutor = Executors.newSingleThreadExecutor();
    private final ExecutorService receiveExecutor = Executors.newSingleThreadExecutor();
    private final Object bufferLock = new Object();
    /**
     * Volatile because requestStop sets it from another thread while the read task polls it.
     */
    private volatile boolean stopRequested = false;
    /**
     * Runs receiveLoop. A Thread can be started only once, so start must not be called twice.
     */
    private final Thread receiveThread = new Thread() {
        @Override
        public void run() {
            receiveLoop();
        }
    };
    /**
     * Null until setListener is called. receiveLoop checks it before each callback, so events that
     * arrive earlier are dropped.
     */
    private Listener listener = null;

    /**
     * Connects during construction with a default buffer of 102400 bytes (10240 * 10). A failure
     * to connect, or to get either stream, throws IOException out of the constructor.
     */
    public PtpSocketChannel(SocketFactory socketFactory, String host, int port, String label) throws IOException {
        this.label = label;
        this.host = host;
        this.port = port;
        this.buffer = new byte[10240 * 10];
        this.socket = openSocket(socketFactory, host, port);
        try {
            this.inputStream = this.socket.getInputStream();
        } catch (IOException e2) {
            PtpLog.error(TAG, "getInputStream error", e2);
            throw e2;
        }
        try {
            this.outputStream = this.socket.getOutputStream();
        } catch (IOException e) {
            PtpLog.error(TAG, "getOutputStream error", e);
            throw e;
        }
    }

    /**
     * Same as the other constructor but with a caller-chosen buffer size. Note that bufferSize
     * comes before port in the argument list.
     */
    public PtpSocketChannel(SocketFactory socketFactory, String host, int bufferSize, int port, String label) throws IOException {
        this.label = label;
        this.host = host;
        this.port = port;
        this.buffer = new byte[bufferSize];
        this.socket = openSocket(socketFactory, host, port);
        try {
            this.inputStream = this.socket.getInputStream();
        } catch (IOException e2) {
            PtpLog.error(TAG, "getInputStream error", e2);
            throw e2;
        }
        try {
            this.outputStream = this.socket.getOutputStream();
        } catch (IOException e) {
            PtpLog.error(TAG, "getOutputStream error", e);
            throw e;
        }
    }

    public void start() {
        this.receiveThread.start();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Blocks the caller until the write finishes or 180000 ms pass. On a timeout it returns false,
     * though the submitted write may still complete later on the executor.
     */
    public boolean send(byte[] data) {
        PtpLog.dumpBytes(TAG, "<" + this.label + "> send           ", data);
        try {
            this.sendExecutor.submit(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    getOutputStream(PtpSocketChannel.this).write(data);
                    return null;
                }
            }).get(180000, TimeUnit.MILLISECONDS);
            return true;
        } catch (TimeoutException e) {
            PtpLog.error(TAG, "outputStream timeout error", e);
            return false;
        } catch (Exception e2) {
            PtpLog.error(TAG, "outputStream write error", e2);
            return false;
        }
    }

    /**
     * Takes bufferLock, so a resize waits for any body chunk in progress and applies from the next
     * chunk.
     */
    public void setBufferSize(int size) {
        synchronized (this.bufferLock) {
            this.buffer = new byte[size];
        }
    }

    /**
     * Each step logs its own failure and carries on, so a failed stream close does not stop the
     * socket close or the executor shutdown. The socket is closed only if it ever connected.
     */
    public void close() {
        try {
            this.inputStream.close();
        } catch (IOException e) {
            PtpLog.error(TAG, "inputStream close error", e);
        }
        try {
            this.outputStream.close();
        } catch (IOException e2) {
            PtpLog.error(TAG, "outputStream close error", e2);
        }
        if (this.socket.isConnected()) {
            try {
                this.socket.close();
            } catch (IOException e3) {
                PtpLog.error(TAG, "socket close error", e3);
            }
        }
        this.sendExecutor.shutdownNow();
        this.receiveExecutor.shutdownNow();
    }

    /**
     * Runs on receiveThread until a read ends with ERROR, DISCONNECT or TIME_OUT, then calls
     * onDisconnect once. A TIME_OUT reports onTimeout first.
     */
    private void receiveLoop() {
        boolean isHeader;
        PtpDataBuffer manager = new PtpDataBuffer();
        do {
            // A single PtpDataBuffer serves the whole loop, so it is reset before each message.
            manager.reset();
            ResultCode result = receiveResponse(manager);
            // only a success keeps the loop running; a timeout leaves the stream mid-message
            switch (result) {
                case SUCCESS:
                    isHeader = true;
                    break;
                default:
                    isHeader = false;
                    break;
            }
            if (isHeader && this.listener != null && result == ResultCode.SUCCESS) {
                this.listener.onData(manager);
            } else if (this.listener != null && result == ResultCode.TIME_OUT) {
                this.listener.onTimeout();
            }
        } while (isHeader);
        if (this.listener != null) {
            this.listener.onDisconnect();
        }
    }

    /**
     * Reads the header, then the body. The first non-success result is returned unchanged so
     * receiveLoop can tell a timeout from other failures.
     */
    private ResultCode receiveResponse(PtpDataBuffer manager) {
        ResultCode ret = receiveHeader(manager);
        if (ret != ResultCode.SUCCESS) {
            return ret;
        }
        PtpLog.dumpBytes(TAG, "<" + this.label + "> receive header ", manager.getHeaderBytes());
        ResultCode ret2 = receiveBody(manager);
        if (ret2 != ResultCode.SUCCESS) {
            return ret2;
        }
        return ResultCode.SUCCESS;
    }

    private ResultCode receiveHeader(PtpDataBuffer manager) {
        // A timeout of Long.MAX_VALUE puts no practical limit on waiting for a header. An idle
        // connection therefore ends only through an error, a disconnect or requestStop.
        return readBytes(manager.getHeaderBytes(), 8, Long.MAX_VALUE);
    }

    private ResultCode receiveBody(PtpDataBuffer manager) {
        int readBytes;
        int requiredBytes = manager.getPayloadLength();
        // A zero-length payload succeeds without any further read.
        if (requiredBytes == 0) {
            return ResultCode.SUCCESS;
        }
        int restBytes = requiredBytes;
        // Reads in chunks no larger than the buffer, and each chunk gets its own 180000 ms limit.
        // Example: a 250000-byte payload with the default 102400-byte buffer is read as 102400,
        // 102400 and 45600 bytes, each appended in turn.
        while (restBytes > 0) {
            synchronized (this.bufferLock) {
                if (restBytes < this.buffer.length) {
                    readBytes = restBytes;
                } else {
                    readBytes = this.buffer.length;
                }
                ResultCode ret = readBytes(this.buffer, readBytes, 180000);
                if (ret != ResultCode.SUCCESS) {
                    return ret;
                }
                manager.append(this.buffer, 0, readBytes);
                restBytes -= readBytes;
            }
        }
        return ResultCode.SUCCESS;
    }

    public void requestStop() {
        this.stopRequested = true;
    }

    /**
     * Fills buffer from index 0 up to length by submitting reads until enough bytes arrive. Each
     * read may wait up to timeout ms, so the total can exceed it. End of stream gives DISCONNECT,
     * a timeout gives TIME_OUT, and any other failure, including a stop request, gives ERROR.
     */
    private ResultCode readBytes(final byte[] buffer, final int length, long timeout) {
        int readBytes = 0;
        do {
            try {
                final int offset = readBytes;
                int result = this.receiveExecutor.submit(new Callable<Integer>() {
                    @Override
                    public Integer call() throws Exception {
                        // wait for data until a stop is requested
                        while (PtpSocketChannel.getInputStream(PtpSocketChannel.this).available() <= 0) {
                            if (PtpSocketChannel.isStopRequested(PtpSocketChannel.this)) {
                                // The flag is cleared as it is consumed, so one requestStop aborts
                                // only one wait.
                                PtpSocketChannel.clearStopRequested(PtpSocketChannel.this);
                                throw new ExecutionException(new Throwable("socket is maybe disconnected."));
                            }
                        }
                        // The read starts only after available() is positive, so it has data
                        // ready. It may return fewer bytes than requested, and the outer loop
                        // keeps submitting until length is reached.
                        return Integer.valueOf(PtpSocketChannel.getInputStream(PtpSocketChannel.this).read(buffer, offset, length - offset));
                    }
                }).get(timeout, TimeUnit.MILLISECONDS);
                if (result < 0) {
                    PtpLog.warn(TAG, "disconnect from server");
                    return ResultCode.DISCONNECT;
                }
                readBytes += result;
            } catch (TimeoutException e) {
                PtpLog.error(TAG, "inputStream read timeout error", e);
                return ResultCode.TIME_OUT;
            } catch (Exception e2) {
                PtpLog.error(TAG, "inputStream read error", e2);
                return ResultCode.ERROR;
            }
        } while (readBytes < length);
        return ResultCode.SUCCESS;
    }

    /**
     * The socket is created unconnected so TCP_NODELAY can be set before connecting, and the
     * connect then waits at most 30000 ms. On failure, a socket that was created is closed and the
     * exception is rethrown.
     */
    public Socket openSocket(SocketFactory factory, String host, int port) throws IOException {
        Socket socket = null;
        try {
            socket = factory.createSocket();
            socket.setTcpNoDelay(true);
            socket.connect(new InetSocketAddress(host, port), 30000);
            return socket;
        } catch (IOException e) {
            PtpLog.error(TAG, "createSocket error", e);
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e2) {
                    PtpLog.error(TAG, "socket close error", e2);
                }
            }
            throw e;
        }
    }

    public static InputStream getInputStream(PtpSocketChannel channel) {
        return channel.inputStream;
    }

    public static OutputStream getOutputStream(PtpSocketChannel channel) {
        return channel.outputStream;
    }

    public static boolean isStopRequested(PtpSocketChannel channel) {
        return channel.stopRequested;
    }

    public static void clearStopRequested(PtpSocketChannel channel) {
        channel.stopRequested = false;
    }

    /**
     * Runs the receive loop on the caller's thread instead of receiveThread.
     */
    public static void runReceiveLoop(PtpSocketChannel channel) {
        channel.receiveLoop();
    }
}
