package connectcallbacks;

import com.belvelia.sage.backend.domain.usecases.camera.connection.CameraConnectByWifiUseCase;

/**
 * Hears a Wi-Fi connect fail (CameraWifiConnector, WifiConnectListener, ConnectByWifiTask).
 */
public interface WifiConnectCallback {
    void onWifiConnectError(CameraConnectByWifiUseCase.ErrorCode errorCode);
}
