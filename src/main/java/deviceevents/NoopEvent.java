package deviceevents;

import events.CameraEvent;

/**
 * An event that CameraEventReceiver passes over.
 */
public final class NoopEvent extends CameraEvent {
    public NoopEvent(short code, int... params) {
        super(code, params);
    }
}
