/*
 * Sink for error events and for events tagged with an integer and a payload.
 */
package app.device2;

public interface ImageEventListener {
    void onError2(ErrorEvent error);

    void onEvent(int event, CameraConnectionSettings data);
}
