package app.backend;

/**
 * Holds the CameraConnectionManager given at construction (ImageDownloadManager builds one for
 * its setting helpers); the field is final.
 */
public final class ClientHolder2 {
    public final CameraConnectionManager connection;

    public ClientHolder2(CameraConnectionManager connection) {
        this.connection = connection;
    }
}
