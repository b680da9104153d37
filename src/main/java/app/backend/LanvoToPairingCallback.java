/*
 * Finishes a token refresh owned by TokenRefresher by completing its pendingFuture. On success,
 * CredentialStore encrypts both tokens and they are saved to its preferences before the future
 * completes with UpdatePairingNone. On error, the preferences are cleared and the future completes
 * with an UpdatePairingFailure. Its code is narrowed to the update-pairing use case's codes.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.lanvoto.LanvoToControlRepository;
import com.belvelia.sage.backend.domain.usecases.lanvoto.LanvoToUpdatePairingUseCase;
import app.lanvoto.UpdatePairingFailure;
import app.lanvoto.UpdatePairingNone;
import lanvoto.LanvoToErrorCallback;

import java.util.concurrent.CompletableFuture;

public final class LanvoToPairingCallback implements LanvoToErrorCallback {

    public final TokenRefresher owner;

    public LanvoToPairingCallback(TokenRefresher connector) {
        this.owner = connector;
    }

    public final void onSuccess(String accessToken, String refreshToken) {
        TokenRefresher.LOGGER.getClass();
        CredentialStore pairingStore = this.owner.pairingStore;
        // createKeyIfMissing runs before each encrypt call, so a key exists before either token is
        // encrypted.
        CredentialStore.createKeyIfMissing();
        String encodedAccessToken = CredentialStore.encrypt(accessToken);
        pairingStore.prefs.setAccessToken(encodedAccessToken);
        CredentialStore pairingStore2 = this.owner.pairingStore;
        CredentialStore.createKeyIfMissing();
        String encodedRefreshToken = CredentialStore.encrypt(refreshToken);
        pairingStore2.prefs.setRefreshToken(encodedRefreshToken);
        // The future completes only after both setters have run, so a waiter resumes after the
        // tokens were handed to the preferences.
        this.owner.pendingFuture.complete(new UpdatePairingNone());
    }

    @Override
    public final void onError(LanvoToControlRepository.ErrorCode errorCode) {
        TokenRefresher.LOGGER.getClass();
        // Every entry in these preferences is cleared on any error, not only the tokens. Android's
        // apply() updates memory at once and writes to disk later.
        this.owner.pairingStore.prefs.preferences.edit().clear().apply();
        TokenRefresher owner = this.owner;
        CompletableFuture pendingFuture = owner.pendingFuture;
        owner.getClass();
        LanvoToUpdatePairingUseCase.ErrorCode code;
        // Only the two network codes keep their meaning. For example, ACCESS_TOKEN_EXPIRED and
        // USAGE_EXCEEDED both become SYSTEM_ERROR.
        switch (errorCode) {
            case NETWORK_UNREACHABLE:
                code = LanvoToUpdatePairingUseCase.ErrorCode.NETWORK_UNREACHABLE;
                break;
            case NETWORK_DISCONNECTED:
                code = LanvoToUpdatePairingUseCase.ErrorCode.NETWORK_DISCONNECTED;
                break;
            case USER_CODE_EXPIRED:
            case ACCESS_TOKEN_EXPIRED:
            case AUTHORIZATION_PENDING:
            case UNABLE_TO_UPLOAD_DUE_TO_PAUSED:
            case USAGE_EXCEEDED:
            case ACCESS_TOKEN_REVOKED:
            case URL_HAS_EXPIRED:
            case SYSTEM_ERROR:
                code = LanvoToUpdatePairingUseCase.ErrorCode.SYSTEM_ERROR;
                break;
            default:
                // A constant not listed here throws before complete is called, leaving
                // pendingFuture unfinished.
                throw new IncompatibleClassChangeError();
        }
        pendingFuture.complete(new UpdatePairingFailure(code));
    }
}
