package app.backend;

/**
 * Holds one DiscoveryManager reference, fixed at construction.
 */
public final class SessionHolder7 {
    public final DiscoveryManager session;

    public SessionHolder7(DiscoveryManager session) {
        this.session = session;
    }
}
