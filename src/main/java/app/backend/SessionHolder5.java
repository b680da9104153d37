/*
 * Carries one CameraConnectionManager in a single final field.
 */
package app.backend;

public final class SessionHolder5 {
	public final CameraConnectionManager session;
    public SessionHolder5(CameraConnectionManager session2) {
		this.session = session2;
    }
}
