/*
 * Maps Wi-Fi connect errors, pairing errors and pairing progress from the camera use cases onto
 * backend codes and forwards them to the download manager's event sink. Errors go out through
 * onError2 as ErrorEvent and also reset manager state: a connect error clears transferFuture and
 * initialized, and a pairing error clears detailFuture. Progress steps go out as ImageEvent with
 * event number 4, and any unlisted step becomes INVALID_EVENT.
 */
package app.device2;

import com.belvelia.sage.backend.connection.ImageConnectionListener;
import com.belvelia.sage.backend.connection.ImageConnectionListener.ErrorCode;
import com.belvelia.sage.backend.connection.ImageConnectionListener.EventCode;
import com.belvelia.sage.backend.domain.usecases.camera.connection.CameraConnectByWifiUseCase;
import com.belvelia.sage.backend.domain.usecases.camera.connection.CameraPairingUseCase;

import app.camera.callback.ErrorCallback;
import connectcallbacks.PairingCallback;
import connectcallbacks.WifiConnectCallback;

public final class WifiConnectionAdapter
        implements WifiConnectCallback, ErrorCallback, PairingCallback {

    public final ImageDownloadManager connection;

    public WifiConnectionAdapter(ImageDownloadManager manager) {
        this.connection = manager;
    }

    public void onWifiConnectError(CameraConnectByWifiUseCase.ErrorCode errorCode) {
        ImageDownloadManager parent = connection;
        ErrorCode backendCode;

        switch (errorCode) {
            // Both connect failure codes collapse into one backend code, and a use-case cancel
            // becomes CANCEL_CONNECT rather than a plain cancel.
            case COULD_NOT_CONNECTED_BY_WIFI:
            case FAILED_WIFI_CONNECT:
                backendCode = ImageConnectionListener.ErrorCode.COULD_NOT_CONNECTED_BY_WIFI;
                break;
            case CANCEL:
                backendCode = ImageConnectionListener.ErrorCode.CANCEL_CONNECT;
                break;
            default:
                backendCode = ImageConnectionListener.ErrorCode.SYSTEM_ERROR;
        }

        parent.eventSink.onError2(new ErrorEvent(backendCode));
        // Cleared only after onError2 returns, so the sink still sees the manager's earlier state
        // while handling the error.
        parent.transferFuture = null;
        parent.initialized = false;
    }

    public void onPairingError(CameraPairingUseCase.ErrorCode errorCode) {
        ImageDownloadManager parent = connection;
        ErrorCode backendCode;

        switch (errorCode) {
            case COULD_NOT_CONNECTED_BY_WIFI:
                backendCode = ImageConnectionListener.ErrorCode.COULD_NOT_CONNECTED_BY_WIFI;
                break;
            case FAILED_WIFI_PAIRING:
                backendCode = ImageConnectionListener.ErrorCode.FAILED_WIFI_PAIRING;
                break;
            // A pairing cancel maps to CANCEL_PAIRING, which keeps it distinct from a connect
            // cancel.
            case CANCEL:
                backendCode = ImageConnectionListener.ErrorCode.CANCEL_PAIRING;
                break;
            default:
                backendCode = ImageConnectionListener.ErrorCode.SYSTEM_ERROR;
        }

        parent.eventSink.onError2(new ErrorEvent(backendCode));
        // Only detailFuture is cleared here; transferFuture and initialized keep their values.
        parent.detailFuture = null;
    }

    public void onPairingProgress(CameraPairingUseCase.Progress progress) {
        progress.toString();
        ImageDownloadManager.LOG.getClass();

        EventCode backendEvent;
        switch (progress) {
            case START:
                backendEvent = ImageConnectionListener.EventCode.WIFI_PAIRING_START;
                break;
            case WIFI_CONNECT_START:
                backendEvent = ImageConnectionListener.EventCode.WIFI_CONNECT_START;
                break;
            case WIFI_CONNECT_END:
                backendEvent = ImageConnectionListener.EventCode.WIFI_CONNECT_END;
                break;
            case END:
                backendEvent = ImageConnectionListener.EventCode.WIFI_PAIRING_END;
                break;
            default:
                backendEvent = ImageConnectionListener.EventCode.INVALID_EVENT;
        }

        ImageDownloadManager parent = connection;
        // Uses event number 4, the same number PtpConnectionAdapter uses for a disconnect of an
        // initialized manager.
        parent.eventSink.onEvent(4, new ImageEvent(backendEvent));
    }
}
