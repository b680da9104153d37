/*
 * Wraps one CameraConnectionManager in a final field, beside a class-wide logger.
 */
package app.backend;

public final class ClientHolder3 {
    public static final Logger2 log = new Logger2(ClientHolder3.class);

	public final CameraConnectionManager client;
    public ClientHolder3(CameraConnectionManager client2) {
		this.client = client2;
    }
}
