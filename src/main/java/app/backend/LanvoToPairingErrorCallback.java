/*
 * Receives control-repository errors during pairing, converts each one to the pairing use case's
 * error code, and passes it to the PairingListener unless the owning DeviceAuthFlow has been
 * cancelled. USER_CODE_EXPIRED, AUTHORIZATION_PENDING and NETWORK_DISCONNECTED keep their meaning.
 * The other seven listed codes all become SYSTEM_ERROR.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.lanvoto.LanvoToControlRepository;
import com.belvelia.sage.backend.domain.usecases.lanvoto.LanvoToPairingUseCase;

import lanvoto.LanvoToErrorCallback;
import app.lanvoto.PairingListener;

public final class LanvoToPairingErrorCallback implements LanvoToErrorCallback {
    public final PairingListener callback;
    public final String deviceCode;
    public final DeviceAuthFlow owner;

    public LanvoToPairingErrorCallback(DeviceAuthFlow owner, PairingListener callback, String deviceCode) {
        this.owner = owner;
        this.callback = callback;
        this.deviceCode = deviceCode;
    }

    @Override
    public final void onError(LanvoToControlRepository.ErrorCode errorCode) {
        DeviceAuthFlow owner = this.owner;
        PairingListener callback = this.callback;
        LanvoToPairingUseCase.ErrorCode useCaseError;
        // A null errorCode throws NullPointerException at this switch. A constant not listed here
        // reaches default and throws IncompatibleClassChangeError.
        switch (errorCode) {
            case USER_CODE_EXPIRED:
                useCaseError = LanvoToPairingUseCase.ErrorCode.USER_CODE_EXPIRED;
                break;
            case AUTHORIZATION_PENDING:
                useCaseError = LanvoToPairingUseCase.ErrorCode.AUTHORIZATION_PENDING;
                break;
            case NETWORK_DISCONNECTED:
                useCaseError = LanvoToPairingUseCase.ErrorCode.NETWORK_DISCONNECTED;
                break;
            // For example, ACCESS_TOKEN_REVOKED and USAGE_EXCEEDED both arrive as SYSTEM_ERROR, so
            // the listener cannot tell these causes apart.
            case ACCESS_TOKEN_EXPIRED:
            case NETWORK_UNREACHABLE:
            case UNABLE_TO_UPLOAD_DUE_TO_PAUSED:
            case USAGE_EXCEEDED:
            case ACCESS_TOKEN_REVOKED:
            case URL_HAS_EXPIRED:
            case SYSTEM_ERROR:
                useCaseError = LanvoToPairingUseCase.ErrorCode.SYSTEM_ERROR;
                break;
            default:
                throw new IncompatibleClassChangeError();
        }
        // Cancellation is checked only after the mapping, so a cancelled flow still throws for an
        // unknown code. Only the callback is suppressed.
        if (!owner.cancelled) {
            callback.onError(useCaseError);
        }
    }
}
