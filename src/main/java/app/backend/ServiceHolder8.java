package app.backend;

/**
 * Holds one LanvoToPairingWorker reference, fixed at construction.
 */
public final class ServiceHolder8 {
    public final LanvoToPairingWorker service;

    public static final TagLogger logger = new TagLogger(ServiceHolder8.class);

    public ServiceHolder8(LanvoToPairingWorker service) {
        this.service = service;
    }
}
