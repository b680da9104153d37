/*
 * Holds one CameraConnectionManager reference, fixed at construction, with a class-wide logger.
 */
package app.backend;

public final class CameraConnectionHolder4 {
    public static final Logger2 LOG = new Logger2(CameraConnectionHolder4.class);
    public final CameraConnectionManager connection;

    public CameraConnectionHolder4(CameraConnectionManager cameraConnectionManager) {
        this.connection = cameraConnectionManager;
    }
}
