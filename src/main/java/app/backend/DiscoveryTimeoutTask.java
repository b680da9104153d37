/*
 * Timer task that ends service discovery when it fires, by stopping the DiscoveryManager with
 * TIMEOUT_OCCURRED as the reason; the task does not schedule itself.
 */
package app.backend;

import com.belvelia.sage.backend.connection.BonjourServiceListener;

import java.util.TimerTask;

public final class DiscoveryTimeoutTask extends TimerTask {
    public final DiscoveryManager discoveryManager;

    public DiscoveryTimeoutTask(DiscoveryManager discoveryManager) {
        this.discoveryManager = discoveryManager;
    }

    @Override
    public final void run() {
        DiscoveryManager.LOGGER.getClass();
        this.discoveryManager.stop(BonjourServiceListener.DiscoveryStopReason.TIMEOUT_OCCURRED);
    }
}
