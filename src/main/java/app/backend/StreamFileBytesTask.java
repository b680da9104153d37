/*
 * Streams a file's bytes for the given slot, starting at a byte offset, into a ReceiveErrorStream
 * as a priority-30 task, passing a ReceiveListenerForwarder built on this task as the listener. If
 * streaming throws, the task closes the stream, reports SYSTEM_ERROR to the StreamBytesCallback
 * and returns FALSE.
 */
package app.backend;

import app.callbacks2.StreamBytesCallback;

import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.StreamFileBytesFromCameraUseCase;

import java.io.IOException;

public final class StreamFileBytesTask extends BaseSettingTask {
    public static final TagLogger LOG = new TagLogger(StreamFileBytesTask.class);
    public final StreamBytesCallback errorListener;
    public final long offset;
    public final ReceiveErrorStream outputStream;
    public final int slot;
    public final FileBytesStreamer transfer;

    public StreamFileBytesTask(FileBytesStreamer fileBytesStreamer, int i, long j, ReceiveErrorStream receiveErrorStream, StreamBytesCallback streamBytesCallback) {
        this.transfer = fileBytesStreamer;
        this.slot = i;
        this.offset = j;
        this.errorListener = streamBytesCallback;
        this.outputStream = receiveErrorStream;
    }

    @Override
    public final Object call() {
        try {
            this.transfer.streamFileBytes(this.slot, this.offset, this.outputStream, new ReceiveListenerForwarder(this));
            return Boolean.TRUE;
        } catch (Exception unused) {
            LOG.getClass();
            try {
                // Close comes first and its IOException is caught on its own, so onError is still
                // reached even when closing fails.
                this.outputStream.close();
            } catch (IOException unused2) {
                LOG.getClass();
            }
            this.errorListener.onError(StreamFileBytesFromCameraUseCase.ReceiveErrorCode.SYSTEM_ERROR);
            return Boolean.FALSE;
        }
    }

    @Override
    public final int getPriority() {
        return 30;
    }
}
