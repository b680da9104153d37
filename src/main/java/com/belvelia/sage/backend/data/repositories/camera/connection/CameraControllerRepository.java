/*
 * Declares the shared vocabulary for camera connections over Bluetooth, Wi-Fi and USB:
 * per-transport error and progress enums, a connect/disconnect listener and a progress callback
 * base class.
 */
package com.belvelia.sage.backend.data.repositories.camera.connection;

public interface CameraControllerRepository  {

    enum ConnectionType {
        BTC,
        WIFI,
        USB
    }

    enum BtcErrorCode {
        ALREADY_CONNECTED_BY_WIFI,
        COULD_NOT_CONNECTED,
        COULD_NOT_OPENED_SESSION,
        CANCEL
    }

    enum WiFiErrorCode {
        ALREADY_CONNECTED_BY_BTC,
        COULD_NOT_CONNECTED,
        COULD_NOT_OPENED_SESSION,
    }

    enum UsbErrorCode {
        COULD_NOT_CONNECTED,
        COULD_NOT_OPENED_SESSION,
        COULD_NOT_SET_APPLICATIONMODE,
    }

    enum RecordingInterruptedErrorCode {
        FAILED_COMMUNICATION_TO_CAMERA,
        CARD_LOW_SPEED,
        OTHER_CAMERA_ERROR
    }

    enum WiFiProgress {
        WIFI_CONNECT_START,
        WIFI_CONNECT_END,
        OPEN_PTP_SESSION_START,
        OPEN_PTP_SESSION_END,
        /**
         * SET_APPLICATION_MODE_END is declared before SET_APPLICATION_MODE_START here, so ordinal
         * order does not follow step order for these two.
         */
        SET_APPLICATION_MODE_END,
        SET_APPLICATION_MODE_START,
    }

    enum BtcProgress {
        BTC_CONNECT_START,
        BTC_CONNECT_END,
        OPEN_PTP_SESSION_START,
        OPEN_PTP_SESSION_END,
    }

    enum UsbProgress {
        USB_CONNECT_START,
        USB_CONNECT_END,
        OPEN_PTP_SESSION_START,
        OPEN_PTP_SESSION_END,
        SET_APPLICATION_MODE_START,
        SET_APPLICATION_MODE_END,
    }

    interface ConnectionListener {
        void onConnected();
        void onDisconnected();
    }
    /**
     * Both methods have empty bodies, so a subclass overrides only the ones it needs; the
     * completion code is a raw int, not one of the enums above.
     */
    abstract class ProgressCallback {
        public void onProgress(int currentProgress) {}
        public void onCompleted(int errorCode) {}
    }
}
