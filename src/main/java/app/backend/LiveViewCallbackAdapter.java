/*
 * Receives live view events and forwards them. Each stop reason becomes a DISCONNECTED entry on
 * the frame queue. Each image is converted, then queued only while the owner is ready. Property
 * updates are applied to the owner's settings under its lock, and the start event counts down a
 * latch. A failed conversion and an unknown stop reason are reported as SYSTEM_ERROR through
 * callback.queue.config.onError and do not reach the caller.
 */
package app.backend;

import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewData;
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewUpdateResult;
import com.belvelia.sage.backend.data.repositories.camera.remote.LiveViewConnectionManagementRepository;
import app.liveview.actions.LiveViewListener;

import java.util.concurrent.CountDownLatch;

public final class LiveViewCallbackAdapter implements app.liveview.actions.LiveViewListener {
    public LiveViewCallbackAdapter(LiveViewSettingsSync $outer, CountDownLatch startLatch, LiveViewFrameQueue callback2) {
        this.owner$ = $outer;
        this.startLatch = startLatch;
        this.callback = callback2;
    }

    @Override
    public final void onStop(app.action.factories.CameraSession session, LiveViewListener.Reason reason) {
        // A null reason throws NullPointerException here, outside the try, so that case is not
        // turned into SYSTEM_ERROR.
        reason.name();
        LiveViewSettingsSync.LOG.getClass();
        CameraLiveViewData data = null;
        try {
            // All four named reasons produce the same DISCONNECTED entry with no payload. Any
            // other reason throws, and the catch below turns it into SYSTEM_ERROR.
            switch (reason) {
                case DISCONNECT:
                    data = new CameraLiveViewData(CameraLiveViewUpdateResult.DISCONNECTED, null);
                    break;
                case FAILURE_TO_START:
                    data = new CameraLiveViewData(CameraLiveViewUpdateResult.DISCONNECTED, null);
                    break;
                case CONTINUOUS_FAILURE:
                    data = new CameraLiveViewData(CameraLiveViewUpdateResult.DISCONNECTED, null);
                    break;
                case LIVE_VIEW_STOP:
                    data = new CameraLiveViewData(CameraLiveViewUpdateResult.DISCONNECTED, null);
                    break;
                default:
                    throw new IllegalArgumentException(reason.name());
            }

            // A stop entry carries no raw data. This call sits inside the try, so an
            // IllegalArgumentException thrown while enqueueing is reported as SYSTEM_ERROR too.
            this.callback.enqueueFrame(data, null);
        }catch (IllegalArgumentException ex){
            ex.toString();
            LiveViewSettingsSync.LOG.getClass();
            this.callback.queue.config.onError(LiveViewConnectionManagementRepository.ErrorCode.SYSTEM_ERROR);
       }

    }

    @Override
    public final void onStarted(app.action.factories.CameraSession session) {
        // Each call lowers the latch count by one and wakes any thread awaiting the latch once the
        // count reaches zero.
        this.startLatch.countDown();
    }

    @Override
    public final void onLiveViewProperty(app.action.factories.CameraSession session, app.liveview.DeviceStatus status) {
        // Holding the owner's lock means applySettings cannot overlap any other code that
        // synchronizes on the same lock. It also keeps listener from changing between the null
        // check and the call.
        synchronized(this.owner$.lock) {
            LiveViewSettingsSync owner = this.owner$;
            if(owner.listener != null)
            {
                // Updates are dropped, not buffered, while the owner has no listener.
                owner.applySettings(status);

            }
        }

    }

    @Override
    public final void onLiveViewImage(app.action.factories.CameraSession session, app.liveview.LiveViewState liveViewState) {
        CameraLiveViewData data;
        try {
            // Conversion runs even while the owner is not ready, so a bad state is still reported
            // as SYSTEM_ERROR in that case. The return then skips queuing.
            data = LiveViewSettingsSync.toLiveViewData(liveViewState);
        } catch (IllegalArgumentException ex) {
            ex.toString();
            LiveViewSettingsSync.LOG.getClass();
            this.callback.queue.config.onError(LiveViewConnectionManagementRepository.ErrorCode.SYSTEM_ERROR);
            return;
        }
        // Frames that arrive before the owner is ready are discarded. ready is read without taking
        // the owner's lock.
        if(this.owner$.ready) {
            this.callback.enqueueFrame(data, liveViewState.rawData);
        }


    }

    /**
     * These three fields are set only by the constructor and shared with the owner that created
     * this adapter.
     */
    public final LiveViewSettingsSync owner$;
    public final CountDownLatch startLatch;
    public final LiveViewFrameQueue callback;
}
