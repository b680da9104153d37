package app.backend;

import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewData;
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewUpdateResult;

public final class LiveViewFrameQueue {
    public final LiveViewThread queue;

    public LiveViewFrameQueue(LiveViewThread queue) {
        this.queue = queue;
    }

    /**
     * Frames that arrive after the live view thread has stopped are discarded before any enqueue
     * is tried.
     */
    public final void enqueueFrame(CameraLiveViewData liveViewData, byte[] jpegData) {
        if (!this.queue.running) {
            return;
        }
        // Failed frames must not be dropped, so they wait for space; successful ones are dropped when the queue is full.
        if (!liveViewData.getResult().equals(CameraLiveViewUpdateResult.SUCCESS)) {
            try {
                this.queue.pendingRequests.put(new LiveViewFrame(liveViewData, jpegData));
                return;
            } catch (InterruptedException e) {
                // An interrupt while waiting drops this failed frame.
                Thread.currentThread().interrupt();
                return;
            }
        }
        // The false result from offer on a full queue is ignored, so the frame is lost silently.
        this.queue.pendingRequests.offer(new LiveViewFrame(liveViewData, jpegData));
    }
}
