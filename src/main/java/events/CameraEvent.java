package events;

import camera.ptpclient.PtpEvent;

/**
 * A camera event as the session hands it to its listeners: the PTP event code and its parameters
 * (for object and store events the first is the handle or storage id).
 */
public abstract class CameraEvent implements PtpEvent {
    public final short code;
    public final int[] params;

    protected CameraEvent(short code, int... params) {
        this.code = code;
        this.params = params;
    }
}
