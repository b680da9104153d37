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
            // The stop command goes first. If it throws, cleanup still runs and the result is FALSE.
            Object result = Boolean.TRUE;
            try {
                this.cameraControl.sendStopLiveView(CameraStopLiveViewType.STOP_LIVE_VIEW_NORMAL);
            } catch (Exception exc) {
                LOGGER.getClass();
                result = Boolean.FALSE;
            }
            LiveViewPipeWriter writer = this.liveViewStream;
            // Close the pipe, its output stream and the writer's executor.
            try {
                // Each pipe end is closed on its own; the executor is shut down even if a close throws.
                ParcelFileDescriptor[] pipe = writer.pipe;
                if (pipe != null) {
                    try {
                        pipe[0].close();
                    } catch (IOException e) {
                        LiveViewPipeWriter.logger.getClass();
                    }
                    try {
                        writer.pipe[1].close();
                    } catch (IOException e) {
                        LiveViewPipeWriter.logger.getClass();
                    }
                }
                OutputStream outputStream = writer.outputStream;
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                LiveViewPipeWriter.logger.getClass();
            } finally {
                ExecutorService executor = writer.executor;
                if (executor != null) {
                    executor.shutdownNow();
                    // Clearing the field means a repeated stop finds no executor to shut down.
                    writer.executor = null;
                }
            }
            // TRUE only means the stop command did not throw.
            return result;
        } catch (Exception exc) {
            LOGGER.getClass();
            return Boolean.FALSE;
        }
    }
}
