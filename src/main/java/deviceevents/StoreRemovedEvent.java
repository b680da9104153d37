package deviceevents;

import events.CameraEvent;

/**
 * A storage was removed from the camera (PTP StoreRemoved); params[0] is its storage id.
 */
public final class StoreRemovedEvent extends CameraEvent {
    public StoreRemovedEvent(short code, int... params) {
        super(code, params);
    }
}
