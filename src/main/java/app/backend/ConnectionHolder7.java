/*
 * Holds a CameraConnectionManager, set once at construction, for an AutoCaptureErrorCodeMapper
 * implementation with a class-level logger.
 */
package app.backend;

public final class ConnectionHolder7 implements AutoCaptureErrorCodeMapper {
    public static final Logger2 LOG = new Logger2(ConnectionHolder7.class);

    public final CameraConnectionManager session;

    public ConnectionHolder7(CameraConnectionManager session) {
        this.session = session;
    }
}
