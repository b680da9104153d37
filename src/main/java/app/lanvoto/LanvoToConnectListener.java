/*
 * Declares eight callbacks. One takes a LanvoToConnectUseCase error code, one takes a shared token
 * and a camera id string, and the other six take no arguments.
 */
package app.lanvoto;

import com.belvelia.sage.backend.domain.usecases.lanvoto.LanvoToConnectUseCase;

public interface LanvoToConnectListener {

    void onError(LanvoToConnectUseCase.ErrorCode errorCode);

    void onResponse();

    void onCompleted();

    void onPairingRevoked();

    void onGetInfo(String inAppSharedToken, String cameraId);

    void onPairingUpdateFailed();

    void onPaused();

    void onResumed();
}
