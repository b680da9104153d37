/*
 * Refreshes the access token. Callers that arrive while the last future is not yet done get that
 * same future back instead of starting another request. The future is created under the lock. It
 * is then filled either at once with a SYSTEM_ERROR failure when no device key exists, or later
 * through the pairing callback given to the client.
 */
package app.backend;

import com.belvelia.sage.backend.domain.usecases.lanvoto.LanvoToUpdatePairingUseCase;

import java.util.concurrent.CompletableFuture;

public final class TokenRefresher {
    public static final TagLogger LOGGER = new TagLogger(TokenRefresher.class);
    /**
     * This is null until the first call, and it is replaced only after the previous future is
     * done.
     */
    public CompletableFuture pendingFuture = null;
    public final Object lock = new Object();
    public final LanvoToClient tokenProvider;
    public final CredentialStore pairingStore;
    public final LanvoToDeviceKeyProvider config;

    public TokenRefresher(LanvoToClient lanvoToClient, CredentialStore credentialStore, LanvoToDeviceKeyProvider lanvoToDeviceKeyProvider) {
        this.tokenProvider = lanvoToClient;
        this.pairingStore = credentialStore;
        this.config = lanvoToDeviceKeyProvider;
    }

    public final CompletableFuture refreshAccessToken() {
        LOGGER.getClass();
        synchronized (this.lock) {
            CompletableFuture completableFuture = this.pendingFuture;
            if (completableFuture != null && !completableFuture.isDone()) {
                return this.pendingFuture;
            }
            this.pendingFuture = new CompletableFuture<>();
        }
        // The device key and the credentials are read outside the lock, after the new future has
        // been published.
        String devicekey = this.config.getDeviceKey();
        if (devicekey == null) {
            this.pendingFuture.complete(new app.lanvoto.UpdatePairingFailure(LanvoToUpdatePairingUseCase.ErrorCode.SYSTEM_ERROR));
            return this.pendingFuture;
        }
        LanvoToClient lanvoToClient = this.tokenProvider;
        String clientId = this.pairingStore.getClientId();
        String refreshtoken = this.pairingStore.getRefreshToken();
        LanvoToPairingCallback pairingcallback = new LanvoToPairingCallback(this);
        // The callback is given this refresher, which lets it reach pendingFuture. This method
        // returns before the request finishes.
        lanvoToClient.api.refreshAccessTokenForJava(clientId, devicekey, refreshtoken, new RefreshAccessTokenCallbackAdapter(lanvoToClient, pairingcallback));
        return this.pendingFuture;
    }
}
