/*
 * Holds the camera connection manager for settings work and shares a logger tagged with this
 * class.
 */
package app.backend;

public final class CameraSettingHandler implements AutoCaptureErrorCodeMapper {
    public static final TagLogger LOGGER = new TagLogger(CameraSettingHandler.class);
    public final CameraConnectionManager client;

    public CameraSettingHandler(CameraConnectionManager client) {
        this.client = client;
    }
}
