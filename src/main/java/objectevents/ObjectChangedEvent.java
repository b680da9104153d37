package objectevents;

import events.CameraEvent;

/**
 * An object's information changed on the camera (PTP ObjectInfoChanged); params[0] is its handle.
 */
public final class ObjectChangedEvent extends CameraEvent {
    public ObjectChangedEvent(short code, int... params) {
        super(code, params);
    }
}
