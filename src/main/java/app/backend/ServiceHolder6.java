package app.backend;

/**
 * Holds a single ServiceHolder3 next to a class-wide logger; the field is final.
 */
public final class ServiceHolder6 {
    public static final Logger2 log = new Logger2(ServiceHolder6.class);
	public final ServiceHolder3 service;
    public ServiceHolder6(ServiceHolder3 service2) {
		this.service = service2;
    }
}
