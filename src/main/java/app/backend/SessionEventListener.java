package app.backend;

/**
 * Holds the CameraConnectionManager given at construction (ImageDownloadManager hands it to
 * ShootingSupportHolder) next to a class-wide logger that the auto capture controller writes to.
 */
public final class SessionEventListener {
    public static final Logger2 log = new Logger2(SessionEventListener.class);
    public final CameraConnectionManager connection;

    public SessionEventListener(CameraConnectionManager connection) {
        this.connection = connection;
    }
}
