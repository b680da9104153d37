/*
 * Pairing progress runs START, then the Wi-Fi connect start and end pair, then END; ErrorCode
 * gives the reasons pairing can stop.
 */
package com.belvelia.sage.backend.domain.usecases.camera.connection;

public interface CameraPairingUseCase {
    enum Progress {
        START,
        WIFI_CONNECT_START,
        WIFI_CONNECT_END,
        END
    }

    enum ErrorCode {
        COULD_NOT_CONNECTED_BY_WIFI,
        FAILED_WIFI_PAIRING,
        CANCEL,
        SYSTEM_ERROR,
    }
}
