package com.belvelia.sage.backend.domain.usecases.camera.connection;

public interface CameraConnectByWifiUseCase {
    /**
     * Each stage has a START and END pair, listed in order: Wi-Fi, PTP session, application mode.
     */
    enum Progress {
        WIFI_CONNECT_START,
        WIFI_CONNECT_END,
        OPEN_PTP_SESSION_START,
        OPEN_PTP_SESSION_END,
        SET_APPLICATION_MODE_START,
        SET_APPLICATION_MODE_END,
    }

    enum ErrorCode {
        COULD_NOT_CONNECTED_BY_WIFI,
        FAILED_WIFI_CONNECT,
        CANCEL,
        SYSTEM_ERROR,
    }
}
