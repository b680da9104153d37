/*
 * Opens an RFCOMM socket to a Bluetooth device and turns its input stream into packets delivered
 * to a PacketListener on a background thread. The constructor connects and takes both streams.
 * start() launches readLoop, which reads each header with readPacket and each payload with
 * readBody. Both are built on readFully, which runs every blocking read on a single-thread
 * executor so it can give up after a timeout. Timeouts are reported and reading goes on; an error
 * or end of stream stops the loop with one disconnect callback, and send() writes on the caller's
 * thread.
 */
package camera.ptpclient;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class BluetoothPtpTransport {
    private static final String LOG_TAG = "u";
    private final BluetoothSocket socket;
    private final InputStream inputStream;
    private final OutputStream outputStream;
    private final byte[] readBuffer = new byte[1024 * 1];
    /**
     * While null, packets, timeouts and disconnects are dropped, so set it before start().
     */
    private PacketListener listener = null;
    /**
     * A Thread can be started only once, so start() may be called once per transport.
     */
    private final Thread readerThread = new Thread() {
        @Override
        public void run() {
            BluetoothPtpTransport.this.readLoop();
        }
    };

    public enum ReadResult {
        SUCCESS,
        ERROR,
        TIME_OUT,
        DISCONNECT,
    }

    public interface PacketListener {
        void onPacket(final ActivityUiTask packet);

        void onDisconnect();

        void onTimeout();
    }

    @SuppressLint("MissingPermission")
    public BluetoothPtpTransport(final BluetoothDevice remote) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException, IOException {
        this.socket = createSocket(remote);

        try {
            socket.connect();
        } catch (IOException e) {
            PtpLog.exception(LOG_TAG, "rfcomm socket connect error", e);
            // The socket is closed before the connect error is rethrown, and a close failure is
            // only logged so it cannot replace that error.
            try {
                socket.close();
            } catch (Exception e2) {
                PtpLog.exception(LOG_TAG, "unable to close()", e2);
            }
            throw e;
        }

        try {
            this.inputStream = socket.getInputStream();
        } catch (IOException e) {
            PtpLog.exception(LOG_TAG, "getInputStream error", e);
            throw e;
        }

        try {
            this.outputStream = socket.getOutputStream();
        } catch (IOException e) {
            PtpLog.exception(LOG_TAG, "getOutputStream error", e);
            throw e;
        }
    }

    @SuppressLint("MissingPermission")
    public BluetoothSocket createSocket(final BluetoothDevice remote)
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException, IOException {
        final Method method;
        try {
            // Reflection reaches createInsecureRfcommSocket(int) to use a fixed channel; only a
            // missing method falls back to the service record lookup.
            method = remote.getClass().getMethod("createInsecureRfcommSocket", int.class);
        } catch (NoSuchMethodException e) {
            PtpLog.exception(LOG_TAG, "rfcomm socket reflection error", e);
            try {
                return remote.createInsecureRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
            } catch (IOException e2) {
                PtpLog.exception(LOG_TAG, "createInsecureRfcommSocketToServiceRecord call error", e2);
                throw e2;
            }
        }

        try {
            // Opens channel 1; failures from invoke or the cast are logged and rethrown.
            return (BluetoothSocket) method.invoke(remote, 1);
        } catch (Exception e) {
            PtpLog.exception(LOG_TAG, "rfcomm socket method call error", e);
            throw e;
        }
    }

    /**
     * 3000 * 10 = 30000 ms, the limit for each single read call.
     */
    private static final int READ_TIMEOUT_MSEC = 3000 * 10;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Loops until length bytes fill buffer from offset, since one read() may return fewer. The
     * timeout applies to each read, not to the whole loop: 6 bytes arriving as 4 then 2 get two 30
     * s windows. End of stream gives DISCONNECT, a thrown read or an interrupted wait gives ERROR,
     * and an expired wait gives TIME_OUT.
     */
    private ReadResult readFully(final byte[] buffer, final int offset, int length, final long timoutMil) {
        int lengthRead = 0;
        try {
            do {
                // Effectively final copy, because the anonymous Callable cannot capture the
                // changing lengthRead.
                final int alreadyRead = lengthRead;
                int count = executor.submit(new Callable<Integer>() {
                    @Override
                    public Integer call() throws Exception {
                        return inputStream.read(buffer, offset + alreadyRead, length - alreadyRead);
                    }
                }).get(timoutMil, TimeUnit.MILLISECONDS); //Blocking

                if (count < 0) {
                    PtpLog.error(LOG_TAG, "disconnect from server");
                    return ReadResult.DISCONNECT;
                }
                lengthRead += count;

            } while (lengthRead < length);

        } catch (final ExecutionException | InterruptedException e) {
            PtpLog.exception(LOG_TAG, "inputStream read error", e);
            return ReadResult.ERROR;

        } catch (final TimeoutException e) {
            PtpLog.exception(LOG_TAG, "inputStream read timeout error", e);
            return ReadResult.TIME_OUT;
        }

        return ReadResult.SUCCESS;
    }

    private ReadResult readBody(final ActivityUiTask packet) {
        int remaining = packet.getBodyLength();

        if (remaining == 0) {
            return ReadResult.SUCCESS;
        }

        // Chunks are at most readBuffer.length: a 2500-byte body is read as 1024, 1024 and 452.
        while (remaining > 0) {
            final int length;

            if (remaining < readBuffer.length) {
                length = remaining;
            } else {
                length = readBuffer.length;
            }

            final ReadResult lastRead = readFully(readBuffer, 0, length, READ_TIMEOUT_MSEC);
            if (lastRead != ReadResult.SUCCESS) {
                return lastRead;
            }

            // A chunk is appended only after it is complete, so on failure packet keeps just the
            // earlier chunks.
            packet.append(readBuffer, 0, length);
            remaining -= length;
        }

        return ReadResult.SUCCESS;
    }

    /**
     * Reads a 2-byte code; if isBusyResponse accepts it, six more bytes go to offsets 2 to 7,
     * making an 8-byte header. Any other code is logged and dropped and the next two bytes are
     * tried, so the stream is scanned two bytes at a time until a known code or a failed read.
     */
    private ReadResult readPacket(final ActivityUiTask packet) {
        ReadResult lastRead;
        while (true) {
            lastRead = readFully(packet.getBuffer(), 0, 2, READ_TIMEOUT_MSEC);
            if (lastRead != ReadResult.SUCCESS) {
                return lastRead;
            }

            if (isBusyResponse(packet)) {
                return readFully(packet.getBuffer(), 2, 6, READ_TIMEOUT_MSEC);
            }

            PtpLog.dump(LOG_TAG, "invalid PacketID", packet.getBuffer());
        }
    }

    /**
     * Accepts just three fixed codes; anything else makes readPacket skip ahead.
     */
    private boolean isBusyResponse(final ActivityUiTask packet) {
        short responseCode = packet.getCode();
        return (responseCode == (short) 0xA1A1)
                || (responseCode == (short) 0xA2A2)
                || (responseCode == (short) 0xA5A5);
    }

    private void readLoop() {
        // One packet object serves every message and is reset each pass, so a listener must copy
        // anything it keeps after onPacket returns.
        final ActivityUiTask packet = new ActivityUiTask();

        ReadResult lastRead;
        boolean cont = true;
        while (cont) {
            packet.reset();
            lastRead = readPacket(packet);

            if (lastRead == ReadResult.SUCCESS) {
                final String LOG_TAG = BluetoothPtpTransport.LOG_TAG;
                PtpLog.dump(LOG_TAG, "receive header ", packet.getBuffer());
                lastRead = readBody(packet);

                if (lastRead == ReadResult.SUCCESS) {
                    dispatchPacket(packet);
                } else if (lastRead == ReadResult.TIME_OUT) {
                    PtpLog.warn(LOG_TAG, "receive body timeout");
                    notifyTimeout();
                } else {
                    // ERROR or DISCONNECT stops the loop; a timeout only notifies and goes on to
                    // the next header.
                    cont = false;
                }
            } else if (lastRead == ReadResult.TIME_OUT) {
                PtpLog.warn(LOG_TAG, "receive header timeout");
                notifyTimeout();
            } else {
                cont = false;
            }
        }

        // Reached only after ERROR or DISCONNECT; onDisconnect fires once, then shutdownNow stops
        // the read executor.
        notifyDisconnect();
        executor.shutdownNow();
    }

    private void dispatchPacket(final ActivityUiTask packet) {
        if (listener != null) {
            listener.onPacket(packet);
        }
    }

    public void start() {
        readerThread.start();
    }

    private void notifyDisconnect() {
        if (listener != null) {
            listener.onDisconnect();
        }
    }

    private void notifyTimeout() {
        if (listener != null) {
            listener.onTimeout();
        }
    }

    public void setListener(final PacketListener listener) {
        this.listener = listener;
    }

    /**
     * Each close has its own try, so one failure does not skip the rest; the socket is closed only
     * while it reports connected.
     */
    public void closeStreams() {
        try {
            inputStream.close();
        } catch (IOException e) {
            PtpLog.exception(LOG_TAG, "inputStream close error", e);
        }

        try {
            outputStream.close();
        } catch (IOException e) {
            PtpLog.exception(LOG_TAG, "outputStream close error", e);
        }

        if (socket.isConnected()) {
            try {
                socket.close();
            } catch (IOException e) {
                PtpLog.exception(LOG_TAG, "socket close error", e);
            }
        }
    }

    /**
     * Returns false only on IOException, with no retry.
     */
    public boolean send(final byte[] data) {
        PtpLog.dump(LOG_TAG, "send           ", data);
        try {
            outputStream.write(data);
        } catch (IOException e) {
            PtpLog.exception(LOG_TAG, "outputStream write error", e);
            return false;
        }

        return true;
    }
}
