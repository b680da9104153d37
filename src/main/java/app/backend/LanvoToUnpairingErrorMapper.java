/*
 * Turns repository error codes from an unpairing request into the unpairing use case's smaller
 * error set and passes the result to the stored listener.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.lanvoto.LanvoToControlRepository;
import com.belvelia.sage.backend.domain.usecases.lanvoto.LanvoToUnpairingUseCase;

/**
 * 連携Frame.io の解除イベント
 */
public final class LanvoToUnpairingErrorMapper implements lanvoto.LanvoToErrorCallback {
    public final LanvoToUnpairingAction owner;
    public final app.lanvoto.UnpairingListener callback;

    public LanvoToUnpairingErrorMapper(LanvoToUnpairingAction owner, app.lanvoto.UnpairingListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    /**
     * エラーハンドル
     */
    @Override
    public final void onError(LanvoToControlRepository.ErrorCode lanvoToControlRepository$ErrorCode) {
        app.lanvoto.UnpairingListener callback = this.callback;
        LanvoToUnpairingUseCase.ErrorCode lanvoToUnpairingUseCase$ErrorCode;
        switch (lanvoToControlRepository$ErrorCode) {
            // Only a dropped network connection keeps its own meaning for the listener.
            case NETWORK_DISCONNECTED:
                lanvoToUnpairingUseCase$ErrorCode = LanvoToUnpairingUseCase.ErrorCode.NETWORK_DISCONNECTED;
                break;
            // All remaining listed codes, from an unreachable network to expired or revoked tokens
            // and usage limits, are folded into SYSTEM_ERROR.
            case NETWORK_UNREACHABLE:
            case ACCESS_TOKEN_EXPIRED:
            case URL_HAS_EXPIRED:
            case USER_CODE_EXPIRED:
            case AUTHORIZATION_PENDING:
            case UNABLE_TO_UPLOAD_DUE_TO_PAUSED:
            case ACCESS_TOKEN_REVOKED:
            case USAGE_EXCEEDED:
            case SYSTEM_ERROR:
                lanvoToUnpairingUseCase$ErrorCode = LanvoToUnpairingUseCase.ErrorCode.SYSTEM_ERROR;
                break;
            // A constant not listed above throws IncompatibleClassChangeError instead of reaching
            // the listener; a null code throws NullPointerException at the switch.
            default:
                throw new IncompatibleClassChangeError();
        }
        callback.onError(lanvoToUnpairingUseCase$ErrorCode);
    }
}
