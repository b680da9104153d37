/*
 * Wraps one CameraConnectionManager, given at construction, next to a class-wide logger tagged
 * with this class.
 */
package app.backend;

public final class CameraConnectionHolder {
    public static final TagLogger LOG = new TagLogger(CameraConnectionHolder.class);
    public final CameraConnectionManager connection;

    public CameraConnectionHolder(final CameraConnectionManager connection) {
        this.connection = connection;
    }
}
