package otherevents;

import events.CameraEvent;

/**
 * An event that CameraEventReceiver drops before looking at it.
 */
public final class IgnoredEvent extends CameraEvent {
    public IgnoredEvent(short code, int... params) {
        super(code, params);
    }
}
