package app.backend;

import android.os.ParcelFileDescriptor;

import com.belvelia.sage.backend.data.entities.camera.CameraStopLiveViewType;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;

/**
 * Stops live view on the camera, then tears down the writer's pipe, output stream and executor.
 */
public final class StopLiveViewTask extends PrioritizedCallable {
    public static final Logger2 LOGGER = new Logger2(StopLiveViewTask.class);
    public final LiveViewController cameraControl;
    public final LiveViewPipeWriter liveViewStream;

    public StopLiveViewTask(LiveViewController cameraController, LiveViewPipeWriter liveViewPipeWriter) {
        this.cameraControl = cameraController;
        this.liveViewStream = liveViewPipeWriter;
    }

    @Override
    public final int getPriority() {
        return 20;
    }

    @Override
    public final Object call() {
        LOGGER.getClass();
        try {
            // The stop command goes first. If it throws, no cleanup runs and the result is FALSE.
            this.cameraControl.sendStopLiveView(CameraStopLiveViewType.STOP_LIVE_VIEW_NORMAL);
            LiveViewPipeWriter writer = this.liveViewStream;
            // Close the pipe, its output stream and the writer's executor.
            try {
                // If closing a pipe end throws IOException, the stream close and executor shutdown
                // are skipped.
                ParcelFileDescriptor[] pipe = writer.pipe;
                if (pipe != null) {
                    pipe[0].close();
                    writer.pipe[1].close();
                }
                OutputStream outputStream = writer.outputStream;
                if (outputStream != null) {
                    outputStream.close();
                }
                ExecutorService executor = writer.executor;
                if (executor != null) {
                    executor.shutdownNow();
                    // Clearing the field means a repeated stop finds no executor to shut down.
                    writer.executor = null;
                }
            } catch (IOException e) {
                LiveViewPipeWriter.logger.getClass();
            }
            // TRUE only means the stop command did not throw; cleanup may have ended early on an
            // IOException.
            return Boolean.TRUE;
        } catch (Exception exc) {
            LOGGER.getClass();
            return Boolean.FALSE;
        }
    }
}
