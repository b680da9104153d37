/*
 * Callbacks a live view session uses to report that it started, that it stopped and why, each new
 * image state and device status updates, each passing the CameraSession concerned.
 */
package app.liveview.actions;

import app.action.factories.CameraSession;
import app.liveview.DeviceStatus;
import app.liveview.LiveViewState;

public interface LiveViewListener {
    void onStarted(CameraSession action);

    void onStop(CameraSession action, Reason reason);

    void onLiveViewImage(CameraSession action, LiveViewState state);

    void onLiveViewProperty(CameraSession action, DeviceStatus status);

    /** Why the live view stopped. */
    enum Reason {
        DISCONNECT,
        FAILURE_TO_START,
        CONTINUOUS_FAILURE,
        LIVE_VIEW_STOP
    }
}
