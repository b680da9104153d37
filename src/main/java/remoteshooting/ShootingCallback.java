package remoteshooting;

import com.belvelia.sage.backend.domain.usecases.camera.remote.RemoteShootingUseCase;

/**
 * Receives the end of one remote shot: the shots still to come, or the error that stopped it.
 */
public interface ShootingCallback {
    void onCompleted(int numberOfRemain);

    void onError(RemoteShootingUseCase.RemoteShootingErrorCode errorCode);
}
