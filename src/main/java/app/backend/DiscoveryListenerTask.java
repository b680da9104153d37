package app.backend;

/**
 * The discovery a browse reports to: MulticastDiscoverer hands resolved services to handler, and
 * BonjourDiscoveryListener reaches the screen's callback through it.
 */
public final class DiscoveryListenerTask {
    public final DiscoveryManager handler;

    public DiscoveryListenerTask(DiscoveryManager handler) {
        this.handler = handler;
    }
}
