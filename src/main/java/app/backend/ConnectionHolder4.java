/*
 * Keeps one connection manager reference, fixed at construction, beside a static tagged logger for
 * this class.
 */
package app.backend;

public final class ConnectionHolder4 {
    public static final TagLogger LOG = new TagLogger(ConnectionHolder4.class);
    public final CameraConnectionManager connection;

    public ConnectionHolder4(CameraConnectionManager cameraConnectionManager) {
        this.connection = cameraConnectionManager;
    }
}
