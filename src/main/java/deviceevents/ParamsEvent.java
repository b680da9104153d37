package deviceevents;

import events.CameraEvent;

/**
 * An event on which CameraEventReceiver registers an auto-capture mode task.
 */
public final class ParamsEvent extends CameraEvent {
    public ParamsEvent(short code, int... params) {
        super(code, params);
    }
}
