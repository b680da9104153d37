package deviceevents;

import events.CameraEvent;

/**
 * A storage was added on the camera (PTP StoreAdded); params[0] is its storage id.
 */
public final class StoreAddedEvent extends CameraEvent {
    public StoreAddedEvent(short code, int... params) {
        super(code, params);
    }
}
