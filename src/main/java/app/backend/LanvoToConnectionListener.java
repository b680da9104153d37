/*
 * Receives the result of a status query for the LanvoTo connection and routes it to the pairing
 * listener held by the property source. Errors are narrowed in two steps: first from the control
 * repository's codes to the fetch-info service's four codes, then, for network and system
 * failures, to the connect use case's codes. Token expiry and revocation take their own paths. The
 * finished callback runs after success and after network and system failures.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.lanvoto.LanvoToControlRepository;
import com.belvelia.sage.backend.domain.usecases.lanvoto.LanvoToConnectUseCase;
import com.belvelia.sage.backend.domain.usecases.lanvoto.LanvoToFetchConnectionInfoService;

import app.lanvoto.LanvoToConnectListener;
import lanvoto.LanvoToStatusCallback;

public final class LanvoToConnectionListener implements LanvoToStatusCallback {
    public final PairingSession presenter;
    public final PropertySource property;
    /**
     * Runs after a success or after a network or system error, but not after token expiry or
     * revocation.
     */
    public final Runnable onFinished;
    /**
     * Runs only when the access token has expired, in place of onFinished.
     */
    public final Runnable onTokenExpired;

    public LanvoToConnectionListener(PairingSession presenter, PropertySource property, Runnable onFinished, Runnable onTokenExpired) {
        this.presenter = presenter;
        this.property = property;
        this.onFinished = onFinished;
        this.onTokenExpired = onTokenExpired;
    }

    @Override
    public final void onError(LanvoToControlRepository.ErrorCode errorCode) {
        this.presenter.getClass();
        LanvoToFetchConnectionInfoService.ErrorCode infoErrorCode;
        // Seven repository codes, from USER_CODE_EXPIRED through SYSTEM_ERROR, all collapse to
        // SYSTEM_ERROR. A constant not listed throws IncompatibleClassChangeError, and a null code
        // throws NullPointerException.
        switch (errorCode) {
            case USER_CODE_EXPIRED:
            case NETWORK_UNREACHABLE:
            case AUTHORIZATION_PENDING:
            case UNABLE_TO_UPLOAD_DUE_TO_PAUSED:
            case USAGE_EXCEEDED:
            case URL_HAS_EXPIRED:
            case SYSTEM_ERROR:
                infoErrorCode = LanvoToFetchConnectionInfoService.ErrorCode.SYSTEM_ERROR;
                break;
            case NETWORK_DISCONNECTED:
                infoErrorCode = LanvoToFetchConnectionInfoService.ErrorCode.NETWORK_DISCONNECTED;
                break;
            case ACCESS_TOKEN_EXPIRED:
                infoErrorCode = LanvoToFetchConnectionInfoService.ErrorCode.ACCESS_TOKEN_EXPIRED;
                break;
            case ACCESS_TOKEN_REVOKED:
                infoErrorCode = LanvoToFetchConnectionInfoService.ErrorCode.ACCESS_TOKEN_REVOKED;
                break;
            default:
                throw new IncompatibleClassChangeError();
        }
        switch (infoErrorCode) {
            case ACCESS_TOKEN_EXPIRED:
                this.onTokenExpired.run();
                return;
            case ACCESS_TOKEN_REVOKED:
                // Revocation clears the stored preferences before telling the listener, and
                // onFinished is not run.
                this.presenter.store.prefs.clearPreferences();
                this.property.source.onPairingRevoked();
                return;
            case NETWORK_DISCONNECTED:
            case SYSTEM_ERROR:
                LanvoToConnectListener lanvoToCallback = this.property.source;
                LanvoToConnectUseCase.ErrorCode errorCode2;
                // Only NETWORK_DISCONNECTED and SYSTEM_ERROR reach this switch, and each maps to
                // the use-case constant of the same name.
                switch (infoErrorCode) {
                    case ACCESS_TOKEN_EXPIRED:
                        errorCode2 = LanvoToConnectUseCase.ErrorCode.ACCESS_TOKEN_EXPIRED;
                        break;
                    case ACCESS_TOKEN_REVOKED:
                        errorCode2 = LanvoToConnectUseCase.ErrorCode.ACCESS_TOKEN_REVOKED;
                        break;
                    case NETWORK_DISCONNECTED:
                        errorCode2 = LanvoToConnectUseCase.ErrorCode.NETWORK_DISCONNECTED;
                        break;
                    case SYSTEM_ERROR:
                        errorCode2 = LanvoToConnectUseCase.ErrorCode.SYSTEM_ERROR;
                        break;
                    default:
                        throw new IncompatibleClassChangeError();
                }
                lanvoToCallback.onError(errorCode2);
                this.onFinished.run();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onSuccess(String email, String account, String storage, boolean isPause) {
        // Passes account and storage but not email. The pause flag then picks exactly one of
        // onPaused or onResumed, and onFinished runs last.
        this.property.source.onGetInfo(account, storage);
        if (isPause) {
            this.property.source.onPaused();
        } else {
            this.property.source.onResumed();
        }
        this.onFinished.run();
    }
}
