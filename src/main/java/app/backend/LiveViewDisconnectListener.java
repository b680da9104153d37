/*
 * Turns a camera disconnect into a live view frame and ignores connect events. On disconnect it
 * enqueues a CameraLiveViewData marked DISCONNECTED, with no payload, on the frame queue. If
 * enqueueing throws IllegalArgumentException, SYSTEM_ERROR goes to the queue's configured error
 * listener instead.
 */
package app.backend;

import cameraconnection.ConnectionListener;

import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewData;
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewUpdateResult;
import com.belvelia.sage.backend.data.repositories.camera.remote.LiveViewConnectionManagementRepository;

public final class LiveViewDisconnectListener implements ConnectionListener {
    public final LiveViewFrameQueue liveViewHandler;

    public LiveViewDisconnectListener(LiveViewFrameQueue handler) {
        this.liveViewHandler = handler;
    }

    @Override
    public final void onConnect() {
    }

    @Override
    public final void onDisconnect() {
        LiveViewSettingsSync.LOG.getClass();
        try {
            CameraLiveViewData data = new CameraLiveViewData(CameraLiveViewUpdateResult.DISCONNECTED, null);
            this.liveViewHandler.enqueueFrame(data, null);
        } catch (IllegalArgumentException e) {
            TagLogger log = LiveViewSettingsSync.LOG;
            e.toString();
            log.getClass();
            // Only IllegalArgumentException is caught. Other exceptions from enqueueFrame
            // propagate to whoever called onDisconnect.
            this.liveViewHandler.queue.config.onError(LiveViewConnectionManagementRepository.ErrorCode.SYSTEM_ERROR);
        }

    }
}
