package lanvoto;

import app.lanvoto.PairingListener;

/**
 * Starts pairing by device code.
 */
public interface PairingStarter {

    void startPolling(PairingListener listener);
}
