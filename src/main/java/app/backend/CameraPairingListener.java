/*
 * Turns Wi-Fi connection events from the camera controller repository into pairing use-case
 * callbacks on a WifiConnectionAdapter. Progress values are translated through
 * CameraPairingHandler.progressMap, and errors are collapsed to two pairing error codes. A success
 * triggers the final pairing step on CameraPairingHandler. Every method casts pairingCallback to
 * WifiConnectionAdapter, so the callback must be one.
 */
package app.backend;

import app.device2.ImageDownloadManager;
import app.device2.ImageEvent;
import app.device2.WifiConnectionAdapter;
import connectcallbacks.PairingCallback;
import wifi.WiFiControllerListener;

import com.belvelia.sage.backend.connection.ImageConnectionListener;
import com.belvelia.sage.backend.data.repositories.camera.connection.CameraControllerRepository;
import com.belvelia.sage.backend.data.repositories.camera.connection.CameraControllerRepository;
import com.belvelia.sage.backend.domain.usecases.camera.connection.CameraPairingUseCase;


public final class CameraPairingListener implements WiFiControllerListener {
    public final CameraPairingHandler pairingController;
    public final PairingCallback pairingCallback;

    public CameraPairingListener(CameraPairingHandler pairingController, PairingCallback pairingCallback) {
        this.pairingController = pairingController;
        this.pairingCallback = pairingCallback;
    }

    @Override
    public final void onProgress(CameraControllerRepository.WiFiProgress progress) {
        // Progress steps that have no entry in progressMap are dropped rather than forwarded.
        if (CameraPairingHandler.progressMap.containsKey(progress)) {
            ((WifiConnectionAdapter) this.pairingCallback).onPairingProgress(CameraPairingHandler.progressMap.get(progress));
        }
    }

    @Override
    public final void onError(CameraControllerRepository.WiFiErrorCode exception) {
        CameraPairingUseCase.ErrorCode errorCode;
        // Session-open and connect failures both map to COULD_NOT_CONNECTED_BY_WIFI; every other
        // Wi-Fi error becomes SYSTEM_ERROR.
        switch (exception) {
            case COULD_NOT_OPENED_SESSION:
            case COULD_NOT_CONNECTED:
                errorCode = CameraPairingUseCase.ErrorCode.COULD_NOT_CONNECTED_BY_WIFI;
                break;
            default:
                errorCode = CameraPairingUseCase.ErrorCode.SYSTEM_ERROR;
                break;
        }
        ((WifiConnectionAdapter) this.pairingCallback).onPairingError(errorCode);
    }

    @Override
    public final void onSuccess() {
        // Thread.interrupted clears the interrupt flag as it reads it. An interrupted thread is
        // reported as CANCEL, and pairing is not completed.
        if (Thread.interrupted()) {
            CameraPairingHandler.LOGGER.getClass();
            PairingCallback pairingCallback = this.pairingCallback;
            CameraPairingUseCase.ErrorCode errorCode = CameraPairingUseCase.ErrorCode.CANCEL;
            ((WifiConnectionAdapter) pairingCallback).onPairingError(errorCode);
        } else {
            // Pairing is completed first. The session is then marked closed and the controller
            // disconnected whatever the outcome, and END progress is sent before the success or
            // failure result.
            boolean success = this.pairingController.completePairing();
            this.pairingController.getCameraController().sessionOpen = false;
            this.pairingController.getCameraController().disconnect();

            ((WifiConnectionAdapter) this.pairingCallback).onPairingProgress(CameraPairingUseCase.Progress.END);

            if (!success) {
                PairingCallback pairingCallback = this.pairingCallback;
                CameraPairingUseCase.ErrorCode errorCode = CameraPairingUseCase.ErrorCode.FAILED_WIFI_PAIRING;
                ((WifiConnectionAdapter) pairingCallback).onPairingError(errorCode);
            } else {
                // On success, event code 4 with a SUCCESS ImageEvent goes to the download
                // manager's event sink, and then detailFuture is cleared.
                ImageDownloadManager manager = ((WifiConnectionAdapter) this.pairingCallback).connection;
                ImageEvent event = new ImageEvent(ImageConnectionListener.EventCode.SUCCESS);
                manager.eventSink.onEvent(4, event);
                manager.detailFuture = null;
            }
        }
    }
}
