/*
 * Holds the parts of one pairing attempt and refreshes the access token before reporting the
 * outcome. Success runs a callback supplied by the caller, and failure notifies the request's
 * source.
 */
package app.backend;

import android.os.Handler;
import android.os.HandlerThread;

import kotlinx.coroutines.Job;

/**
 * One pairing attempt. stop() stops the heart beat and releases the handler thread and the
 * coroutine job, whichever of them exist.
 */
public final class PairingSession {

    public static final Logger2 log = new Logger2(PairingSession.class);

    public final LanvoToClient transport;
    public final CredentialStore store;
    public final TokenRefresher pairingClient;
    /**
     * Set by stop() and not reset in this class.
     */
    public boolean stopped = false;
    public HandlerThread handlerThread = null;
    public Handler handler = null;
    public Job pairingJob;

    public PairingSession(LanvoToClient transport, CredentialStore store, TokenRefresher pairingClient) {
        this.transport = transport;
        this.store = store;
        this.pairingClient = pairingClient;
    }

    // -- Handler thread lifecycle ----------------

    public final void stop() {
        stopped = true;
        if (handlerThread != null) {
            // quitSafely lets messages already due finish before the thread exits. Clearing the
            // field keeps a second stop() from quitting it again.
            handlerThread.quitSafely();
            handlerThread = null;
        }
        transport.api.stopHeartBeat();
        if (pairingJob != null) {
            pairingJob.cancel(null);
        }
    }

    public final void onPairingReady(PairingRequest request, Runnable onSuccess) {
        // Returns immediately. The refresh result is cast to UpdatePairingResult and handled by
        // dispatchResult.
        pairingClient.refreshAccessToken().thenAccept(result -> PairingSession.dispatchResult(onSuccess, request, (app.lanvoto.UpdatePairingResult) result));
    }

    // -- Result dispatch -----------------

    public static void dispatchResult(Runnable onSuccess, PairingRequest request, app.lanvoto.UpdatePairingResult result) {
        // Only the none and failure results trigger anything; any other result type is ignored. On
        // the failure path the request must be a PropertySource.
        if (result instanceof app.lanvoto.UpdatePairingNone) {
            onSuccess.run();
        } else if (result instanceof app.lanvoto.UpdatePairingFailure) {
            ((PropertySource) request).source.onPairingUpdateFailed();
        }
    }
}
