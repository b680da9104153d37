/*
 * Declares three callbacks: a start that carries a camera id, an int device code and a page URL; a
 * completion that carries two ids; and an error code.
 */
package app.lanvoto;

import com.belvelia.sage.backend.domain.usecases.lanvoto.LanvoToPairingUseCase;

public interface PairingListener {

    void onPairingStarted(String cameraId, int deviceCode, String verificationPageUrl);

    void onPairingCompleted(String cameraUserId, String cameraSerialId);

    void onError(LanvoToPairingUseCase.ErrorCode errorCode);
}
