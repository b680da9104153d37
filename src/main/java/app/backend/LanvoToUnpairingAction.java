/*
 * Unpairs this device from LanvoTo, but only when a device key is available; the client id and
 * refresh token sent with the revoke request come from the injected credential store.
 */
package app.backend;

import app.lanvoto.UnpairingListener;

import com.belvelia.sage.backend.domain.usecases.lanvoto.LanvoToUnpairingUseCase;

public final class LanvoToUnpairingAction {
    public final LanvoToClient api;
    public final LanvoToDeviceKeyProvider accountInfo;
    public final CredentialStore tokens;

    public LanvoToUnpairingAction(LanvoToClient lanvoToClient, CredentialStore lanvoToTokenStore, LanvoToDeviceKeyProvider lanvoToDeviceKeyProvider) {
        this.api = lanvoToClient;
        this.tokens = lanvoToTokenStore;
        this.accountInfo = lanvoToDeviceKeyProvider;
    }

    /**
     * Revokes the stored refresh token for this device; results reach the listener through
     * LanvoToUnpairingErrorMapper.
     */
    public final void unpair(UnpairingListener unpairingListener) {
        String deviceKey = this.accountInfo.getDeviceKey();
        // Without a device key no request is sent, and SYSTEM_ERROR is reported at once on the
        // caller's thread.
        if (deviceKey == null) {
            unpairingListener.onError(LanvoToUnpairingUseCase.ErrorCode.SYSTEM_ERROR);
            return;
        }
        LanvoToClient lanvoToClient = this.api;
        // Client id and refresh token are read from the store on every call, so a token replaced
        // after construction is still the one revoked.
        String clientId = this.tokens.getClientId();
        String refreshToken = this.tokens.getRefreshToken();
        LanvoToUnpairingErrorMapper lanvoToUnpairingErrorMapper = new LanvoToUnpairingErrorMapper(this, unpairingListener);
        lanvoToClient.api.revokeAccessToken(clientId, deviceKey, refreshToken, new RevokeTokenCallback(lanvoToClient, lanvoToUnpairingErrorMapper));
    }
}
