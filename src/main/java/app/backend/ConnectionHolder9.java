/*
 * Wraps a single CameraConnectionManager in a final field and keeps a shared class logger; it does
 * nothing else.
 */
package app.backend;

public final class ConnectionHolder9 {
    public static final Logger2 log = new Logger2(ConnectionHolder9.class);

    public final CameraConnectionManager client;

    public ConnectionHolder9(CameraConnectionManager client) { this.client = client; }
}
