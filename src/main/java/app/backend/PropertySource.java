/*
 * Wraps a LanvoToConnectListener so it can be passed wherever a PairingRequest is expected.
 */
package app.backend;

import app.lanvoto.LanvoToConnectListener;

public final class PropertySource implements PairingRequest {
    public final LanvoToConnectListener source;

    public PropertySource(ConnectionPairingController command, LanvoToConnectListener lanvoToCallback) {
        this.source = lanvoToCallback;
    }
}
