package app.backend;

/**
 * Holds a single ConnectionHolder5 next to a class-wide logger; the field is final.
 */
public final class ServiceHolder6 {
    public static final Logger2 log = new Logger2(ServiceHolder6.class);
	public final ConnectionHolder5 service;
    public ServiceHolder6(ConnectionHolder5 service2) {
		this.service = service2;
    }
}
