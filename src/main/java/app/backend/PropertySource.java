package app.backend;

import app.backend.LanvoToCallback;
import app.backend.PairingRequest;

/**
 * Pairing request that keeps only the frame I/O callback given at construction.
 */
public final class PropertySource implements PairingRequest {
    public final LanvoToCallback callback;

    public PropertySource(ConnectionPairingController command, LanvoToCallback lanvoToCallback) {
        this.callback = lanvoToCallback;
    }
}
