package objectevents;

import events.CameraEvent;

/**
 * The camera stored a new object (PTP ObjectAdded); params[0] is its handle.
 */
public final class ObjectAddedEvent extends CameraEvent {
    public ObjectAddedEvent(short code, int... params) {
        super(code, params);
    }
}
