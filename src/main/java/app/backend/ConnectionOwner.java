/*
 * Keeps a single CameraConnectionManager reference, set once at construction, alongside a class
 * logger.
 */
package app.backend;

public final class ConnectionOwner {
    public static final Logger2 LOG = new Logger2(ConnectionOwner.class);

    public final CameraConnectionManager session;

    public ConnectionOwner(CameraConnectionManager session) {
        this.session = session;
    }
}
