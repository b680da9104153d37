/*
 * Handles the outcome of polling for pairing authorization. An error is converted to the app's
 * error code and forwarded. On success, the device code held by the pairing listener and the two
 * returned token strings are each encrypted and stored in preferences. Pairing completion is
 * signalled only after all three are stored.
 */
package app.backend;

import com.belvelia.norvabex.lanvoto.LanvoToC2cApiInterface;
import com.belvelia.norvabex.lanvoto.constant.BaseError;

public final class PairingAuthorizationListener implements LanvoToC2cApiInterface.IPollingForAuthorizationListener {
    public final LanvoToClient errorMapper;
    public final LanvoToPairingErrorListener callback;

    public PairingAuthorizationListener(LanvoToClient lanvoToClient, LanvoToPairingErrorListener lanvoToPairingErrorListener) {
        this.errorMapper = lanvoToClient;
        this.callback = lanvoToPairingErrorListener;
    }

    @Override
    public final void onError(BaseError baseError) {
        LanvoToPairingErrorListener lanvoToPairingErrorListener = this.callback;
        lanvoToPairingErrorListener.onError(LanvoToClient.toErrorCode(baseError));
    }

    /**
     * The first string is stored as the access token and the second as the refresh token, and they
     * reach onPairingCompleted in that same order.
     */
    @Override
    public final void onSuccess(String str, String str2) {
        LanvoToPairingErrorListener lanvoToPairingErrorListener = this.callback;
        CredentialStore deviceCodeStore = lanvoToPairingErrorListener.pairingManager.credentialStore;
        String deviceCode = lanvoToPairingErrorListener.deviceCode;
        // createKeyIfMissing is called before every encrypt call in this method.
        CredentialStore.createKeyIfMissing();
        String encodedDeviceCode = CredentialStore.encrypt(deviceCode);
        // The device code is stored through setClientId.
        deviceCodeStore.prefs.setClientId(encodedDeviceCode);
        CredentialStore accessTokenStore = lanvoToPairingErrorListener.pairingManager.credentialStore;
        CredentialStore.createKeyIfMissing();
        String encodedAccessToken = CredentialStore.encrypt(str);
        accessTokenStore.prefs.setAccessToken(encodedAccessToken);
        CredentialStore refreshTokenStore = lanvoToPairingErrorListener.pairingManager.credentialStore;
        CredentialStore.createKeyIfMissing();
        String encodedRefreshToken = CredentialStore.encrypt(str2);
        refreshTokenStore.prefs.setRefreshToken(encodedRefreshToken);
        // The completion callback receives the unencrypted token strings, not the encrypted forms
        // written above.
        lanvoToPairingErrorListener.callback.onPairingCompleted(str, str2);
    }
}
