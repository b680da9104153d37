/*
 * Error callback for a device-code authorization step: it maps the control repository's error code
 * onto the pairing use case's code and decides what happens next. A pending authorization
 * schedules another poll with the same device code, user code and interval. Expired codes, network
 * loss and other failures go to the pairing listener unless the DeviceAuthFlow has been cancelled.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.lanvoto.LanvoToControlRepository;
import com.belvelia.sage.backend.domain.usecases.lanvoto.LanvoToPairingUseCase;

import lanvoto.LanvoToErrorCallback;
import app.lanvoto.PairingListener;

public final class LanvoToPairingErrorListener implements LanvoToErrorCallback {
    public final DeviceAuthFlow pairingManager;
    public final String deviceCode;
    public final PairingListener callback;
    public final String userCode;
    /**
     * Passed back unchanged to pollForAuthorization, so every retry keeps the same poll interval.
     */
    public final int pollIntervalSeconds;

    public LanvoToPairingErrorListener(DeviceAuthFlow pairingManager, String deviceCode, PairingListener callback, String userCode, int pollIntervalSeconds) {
        this.pairingManager = pairingManager;
        this.deviceCode = deviceCode;
        this.callback = callback;
        this.userCode = userCode;
        this.pollIntervalSeconds = pollIntervalSeconds;
    }

    @Override
    public final void onError(LanvoToControlRepository.ErrorCode exception) {
        this.pairingManager.getClass();
        LanvoToPairingUseCase.ErrorCode errorCode;
        // Only three repository codes have a use-case counterpart; every other code becomes
        // SYSTEM_ERROR.
        switch (exception) {
            case AUTHORIZATION_PENDING:
                errorCode = LanvoToPairingUseCase.ErrorCode.AUTHORIZATION_PENDING;
                break;
            case USER_CODE_EXPIRED:
                errorCode = LanvoToPairingUseCase.ErrorCode.USER_CODE_EXPIRED;
                break;
            case NETWORK_DISCONNECTED:
                errorCode = LanvoToPairingUseCase.ErrorCode.NETWORK_DISCONNECTED;
                break;
            default:
                errorCode = LanvoToPairingUseCase.ErrorCode.SYSTEM_ERROR;
                break;
        }

        switch (errorCode) {
            case AUTHORIZATION_PENDING:
                // AUTHORIZATION_PENDING is a retry, not a failure. No error reaches the callback,
                // and the cancelled flag is not checked on this path.
                this.pairingManager.pollForAuthorization(this.deviceCode, this.userCode, this.pollIntervalSeconds, this.callback);
                return;
            case NETWORK_DISCONNECTED:
            case SYSTEM_ERROR:
                // The cancelled check keeps errors from reaching the listener once the flow has
                // been cancelled.
                if (!this.pairingManager.cancelled) {
                    this.callback.onError(errorCode);
                }
                return;
            case USER_CODE_EXPIRED:
                if (!this.pairingManager.cancelled) {
                    this.callback.onError(errorCode);
                }
                return;
            // No mapped code reaches default, since each of the four values the first switch
            // produces has a case above.
            default:
        }
    }
}
