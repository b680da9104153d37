package app.backend;

/**
 * Holds the CameraConnectionManager given at construction (ImageDownloadManager builds one for
 * its setting helpers); the field is final.
 */
public final class FocusNearLogger {
    public final CameraConnectionManager connection;

    public FocusNearLogger(CameraConnectionManager connection) {
        this.connection = connection;
    }
}
