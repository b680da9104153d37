package app.backend;

import app.lanvoto.LanvoToConnectListener;

/**
 * The paired client's connection to the cloud.
 */
public interface LanvoToPairing {

    interface LanvoToClient {
        void connect(LanvoToConnectListener callback);
    }
}
