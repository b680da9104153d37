/*
 * Wraps one write of live-view data and its bytes as a Callable; any IOException from the writer
 * propagates out of call(), which otherwise returns null.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewData;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class LiveViewDataWriteTask implements Callable<Object> {

    public final LiveViewPipeWriter writer;

    public final CameraLiveViewData data;

    public final byte[] bytes;

    public LiveViewDataWriteTask(LiveViewPipeWriter writer, CameraLiveViewData data, byte[] bytes) {
        this.writer = writer;
        this.data = data;
        this.bytes = bytes;
    }

    @Override
    public final Object call() throws IOException {
        this.writer.writeLiveViewData(this.data, this.bytes);
        return null;
    }
}
