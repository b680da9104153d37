package objectevents;

import events.CameraEvent;

/**
 * An object was deleted on the camera (PTP ObjectRemoved); params[0] is its handle.
 */
public final class ObjectRemovedEvent extends CameraEvent {
    public ObjectRemovedEvent(short code, int... params) {
        super(code, params);
    }
}
