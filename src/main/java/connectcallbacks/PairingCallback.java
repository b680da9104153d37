package connectcallbacks;

import com.belvelia.sage.backend.domain.usecases.camera.connection.CameraPairingUseCase;

/**
 * Hears how a Wi-Fi pairing goes (CameraPairingHandler, CameraPairingListener).
 */
public interface PairingCallback {
    void onPairingProgress(CameraPairingUseCase.Progress progress);

    void onPairingError(CameraPairingUseCase.ErrorCode errorCode);
}
