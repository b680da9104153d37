package deviceevents;

import events.CameraEvent;

/**
 * An event that CameraEventReceiver passes over.
 */
public final class SilentEvent extends CameraEvent {
    public SilentEvent(short code, int... params) {
        super(code, params);
    }
}
