package deviceevents;

import events.CameraEvent;

/**
 * An event that CameraEventReceiver passes over.
 */
public final class UnhandledEvent extends CameraEvent {
    public UnhandledEvent(short code, int... params) {
        super(code, params);
    }
}
