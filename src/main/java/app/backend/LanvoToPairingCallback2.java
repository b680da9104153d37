/*
 * Receives the outcome of a status request and routes it to the connect listener, an info consumer
 * and two runnables. An error is first folded from a repository code into one of four use-case
 * codes, and that code then picks the reaction. A success passes the camera name to the consumer
 * and then walks the listener through info, paused or resumed, and completed.
 */
package app.backend;

import com.belvelia.sage.backend.data.repositories.lanvoto.LanvoToControlRepository;
import com.belvelia.sage.backend.domain.usecases.lanvoto.LanvoToConnectUseCase;

import lanvoto.LanvoToStatusCallback;

import java.util.function.Consumer;

public final class LanvoToPairingCallback2 implements LanvoToStatusCallback {
    public final ConnectionPairingController owner;
    public final Consumer infoConsumer;
    public final app.lanvoto.LanvoToConnectListener listener;
    public final Runnable onExpired;
    public final Runnable onFailure;

    public LanvoToPairingCallback2(ConnectionPairingController owner, Consumer consumer, app.lanvoto.LanvoToConnectListener listener, Runnable onExpired, Runnable onFailure) {
        this.owner = owner;
        this.infoConsumer = consumer;
        this.listener = listener;
        this.onExpired = onExpired;
        this.onFailure = onFailure;
    }

    @Override
    public final void onError(LanvoToControlRepository.ErrorCode lanvoToControlRepository$ErrorCode) {
        LanvoToConnectUseCase.ErrorCode lanvoToConnectUseCase$ErrorCode;
        // Seven repository codes, such as USER_CODE_EXPIRED and AUTHORIZATION_PENDING, all
        // collapse to SYSTEM_ERROR. A repository constant with no case throws
        // IncompatibleClassChangeError.
        switch (lanvoToControlRepository$ErrorCode) {
            case ACCESS_TOKEN_EXPIRED:
                lanvoToConnectUseCase$ErrorCode = LanvoToConnectUseCase.ErrorCode.ACCESS_TOKEN_EXPIRED;
                break;
            case NETWORK_DISCONNECTED:
                lanvoToConnectUseCase$ErrorCode = LanvoToConnectUseCase.ErrorCode.NETWORK_DISCONNECTED;
                break;
            case ACCESS_TOKEN_REVOKED:
                lanvoToConnectUseCase$ErrorCode = LanvoToConnectUseCase.ErrorCode.ACCESS_TOKEN_REVOKED;
                break;
            case USER_CODE_EXPIRED:
            case NETWORK_UNREACHABLE:
            case AUTHORIZATION_PENDING:
            case UNABLE_TO_UPLOAD_DUE_TO_PAUSED:
            case USAGE_EXCEEDED:
            case URL_HAS_EXPIRED:
            case SYSTEM_ERROR:
                lanvoToConnectUseCase$ErrorCode = LanvoToConnectUseCase.ErrorCode.SYSTEM_ERROR;
                break;
            default:
                throw new IncompatibleClassChangeError();
        }
        switch (lanvoToConnectUseCase$ErrorCode) {
            case ACCESS_TOKEN_EXPIRED:
                // An expired token is handed to onExpired alone, and the listener is not told.
                this.onExpired.run();
                return;
            case NETWORK_DISCONNECTED:
            case SYSTEM_ERROR:
                // These errors reach the listener first, and only then does onFailure run.
                this.listener.onError(lanvoToConnectUseCase$ErrorCode);
                this.onFailure.run();
                return;
            case ACCESS_TOKEN_REVOKED:
                // A revoked token stops the heartbeat before the listener learns of the
                // revocation, and onFailure is not run.
                this.owner.connectionApi.api.stopHeartBeat();
                this.listener.onPairingRevoked();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onSuccess(String cameraName, String connectionStatus, String projectId, boolean isPaused) {
        // The order is fixed: the info consumer, then onGetInfo, then exactly one of onPaused or
        // onResumed, and onCompleted last.
        this.infoConsumer.accept(cameraName);
        this.listener.onGetInfo(connectionStatus, projectId);
        if (isPaused) {
            this.listener.onPaused();
        } else {
            this.listener.onResumed();
        }
        this.listener.onCompleted();
    }
}
