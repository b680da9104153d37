package app.backend;

/**
 * Holds one NsdDiscoveryManager reference, fixed at construction.
 */
public final class SessionHolder7 {
    public final NsdDiscoveryManager session;

    public SessionHolder7(NsdDiscoveryManager session) {
        this.session = session;
    }
}
