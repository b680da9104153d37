/*
 * Keeps a CameraConnectionManager in a final field set by the constructor, together with a
 * class-wide logger.
 */
package app.backend;

public final class ServiceHolder3 {
    public static final Logger2 LOGGER = new Logger2(ServiceHolder3.class);
    public final CameraConnectionManager service;

    public ServiceHolder3(CameraConnectionManager cameraConnectionManager) {
        this.service = cameraConnectionManager;
    }
}
