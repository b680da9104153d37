/*
 * Carries one final CameraConnectionManager reference alongside a class-wide logger, with no
 * behaviour of its own.
 */
package app.backend;

public final class ClientHolder4 {
    public static final Logger2 log = new Logger2(ClientHolder4.class);
    public final CameraConnectionManager client;
    public ClientHolder4(CameraConnectionManager client) { this.client = client; }
}
