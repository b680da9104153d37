/*
 * Wraps a single camera connection manager in a public final field.
 */
package app.backend;

public final class CameraConnectionHolder3
{
    public final CameraConnectionManager connection;

    public CameraConnectionHolder3(CameraConnectionManager connection) {
        this.connection = connection;
    }
}
