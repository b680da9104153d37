package app.device2;

/**
 * The payload of a connection, camera or transfer event (USB and NSD connect requests, camera
 * settings, image, upload, import, PTP and error events all extend it). Handlers receive it as
 * this type and cast it to the event they expect.
 */
public abstract class CameraConnectionSettings {
}
