/*
 * Streams live-view data through an Android pipe. createPipe makes the pipe and a single-thread
 * executor. submitWrite passes the data and frame to a LiveViewDataWriteTask on that executor and
 * waits up to three seconds. Each message is a length-prefixed serialized CameraLiveViewData,
 * optionally followed by a length-prefixed image frame. Nothing here assigns outputStream, and
 * while it is null writeLiveViewData returns without writing.
 */
package app.backend;

import android.os.ParcelFileDescriptor;

import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewData;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class LiveViewPipeWriter {

    public DataOutputStream outputStream = null;
    public ExecutorService executor = null;
    public ParcelFileDescriptor[] pipe;

    public static final TagLogger logger = new TagLogger(LiveViewPipeWriter.class);


    /**
     * Returns the read/write descriptor pair, or null if creation fails. The executor is created
     * only on success, so calling submitWrite before a successful createPipe throws
     * NullPointerException.
     */
    public final ParcelFileDescriptor[] createPipe() {
        ParcelFileDescriptor[] pipeFd = null;
        try {
            pipeFd = ParcelFileDescriptor.createPipe();
        } catch (IOException e) {
            // handled below as a missing pipe
        }
        if (pipeFd != null) {
            pipe = pipeFd;
            executor = Executors.newSingleThreadExecutor();
            return pipeFd;
        }
        return null;
    }


    /**
     * Blocks the caller until the task finishes. After 3000 ms it throws TimeoutException, but the
     * task is not cancelled and can still write afterwards. An exception inside the task surfaces
     * as ExecutionException.
     */
    public final void submitWrite(CameraLiveViewData data, byte[] frame) throws InterruptedException, ExecutionException, TimeoutException {
        executor.submit(new LiveViewDataWriteTask(this, data, frame)).get(3000L, TimeUnit.MILLISECONDS);
    }

    /**
     * Writes a 4-byte big-endian length and then the bytes, so a 1000-byte frame puts 1004 bytes
     * on the pipe. A null stream or a null frame is caught and returns false instead of throwing.
     */
    public final boolean writeFrame(byte[] frame) throws IOException {
        try {
            outputStream.writeInt(frame.length);
            outputStream.write(frame);
            return true;
        } catch (NullPointerException e) {
            return false;
        }
    }

    public final void writeLiveViewData(CameraLiveViewData data, byte[] frame) throws IOException {
        byte[] serialized = null;
        DataOutputStream dataOutputStream = outputStream;
        if (dataOutputStream == null) {
            return;
        }
        try (ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
             ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteStream)) {
            // If CameraLiveViewData cannot be serialized, writeObject throws
            // NotSerializableException, which is an IOException. serialized then stays null and
            // the whole message is dropped.
            objectOutputStream.writeObject(data);
            serialized = byteStream.toByteArray();
        } catch (IOException | NullPointerException e) {
            // serialization errors are ignored
        }
        if (serialized == null) {
            return;
        }
        // The frame is written only after the metadata write succeeds, and a null frame sends
        // metadata alone. flush runs only when every write returned true.
        if (writeFrame(serialized) && (frame == null || writeFrame(frame))) {
            try {
                outputStream.flush();
            } catch (IOException e2) {
                // flush errors are ignored
            }
        }
    }

}
