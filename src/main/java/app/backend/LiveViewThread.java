/*
 * Runs live view on its own thread. At start it submits a CameraConnectionTask that feeds frames
 * to frameListener. It then hands each frame taken from the queue to the pipe writer. When the
 * loop ends, it drains the queue, cancels the connection task if that task is still running, and
 * blocks until StopLiveViewTask completes.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewData;
import app.camera.callback.ErrorCallback;
import app.camera.callback.LiveViewConnectionCallback;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeoutException;

public final class LiveViewThread extends Thread {

    public static final Logger2 log = new Logger2(LiveViewThread.class);

    /**
     * A SynchronousQueue has no capacity, so each producer's put waits until this thread takes the
     * frame.
     */
    public final SynchronousQueue<LiveViewFrame> pendingRequests = new SynchronousQueue<>();
    /**
     * Set only by this thread: true while frames are being streamed, false once shutdown begins.
     */
    public boolean running = false;
    public final LiveViewFrameQueue frameListener = new LiveViewFrameQueue(this);

    public final LiveViewController cameraSession;
    public final LiveViewPipeWriter liveViewSink;
    public final LiveViewConnectionCallback config;
    public final ErrorCallback frameConfig;
    public final TaskExecutor2 taskExecutor;

    public LiveViewThread(LiveViewController cameraSession,
                          LiveViewPipeWriter liveViewSink,
                          LiveViewConnectionCallback config,
                          ErrorCallback frameConfig,
                          TaskExecutor2 taskExecutor) {
        this.cameraSession = cameraSession;
        this.liveViewSink = liveViewSink;
        this.config = config;
        this.frameConfig = frameConfig;
        this.taskExecutor = taskExecutor;
    }

    @Override
    public final void run() {
        Future connectionTask = taskExecutor.submit(
                new CameraConnectionTask(cameraSession, config, frameListener, frameConfig));

        running = true;
        try {
            // Stream frames until the thread is interrupted.
            while (!this.isInterrupted()) {
                // take blocks until a frame arrives. An interrupt while waiting throws
                // InterruptedException and ends the loop.
                LiveViewFrame req = pendingRequests.take();
                CameraLiveViewData viewData = req.viewData;
                liveViewSink.submitWrite(viewData, req.jpegBytes);
            }
        } catch (InterruptedException e) {
            log.getClass();
        } catch (TimeoutException e) {
            log.getClass();
        } catch (ExecutionException e) {
            log.getClass();
        }

        running = false;
        // poll returns elements only from producers currently waiting to hand off, and this loop
        // releases them.
        while (pendingRequests.poll() != null) {
        }

        if (!connectionTask.isDone()) {
            // cancel(true) interrupts the connection task if it is running.
            connectionTask.cancel(true);
        }

        // Wait for the live view shutdown task to complete.
        try {
            // get blocks, so the thread ends only after the stop task has finished or failed.
            taskExecutor.submit(new StopLiveViewTask(cameraSession, liveViewSink)).get();
        } catch (ExecutionException | InterruptedException e) {
            log.getClass();
        } catch (Exception ex) {
            log.getClass();
        }
    }
}
