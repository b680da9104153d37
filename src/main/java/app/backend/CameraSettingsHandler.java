/*
 * Keeps the CameraConnectionManager passed at construction and a class-wide logger, and declares
 * no methods itself.
 */
package app.backend;

public final class CameraSettingsHandler implements AutoCaptureErrorCodeMapper {
    public static final Logger2 LOG = new Logger2(CameraSettingsHandler.class);
    public final CameraConnectionManager service;

    public CameraSettingsHandler(CameraConnectionManager service2) {
        this.service = service2;
    }
}
