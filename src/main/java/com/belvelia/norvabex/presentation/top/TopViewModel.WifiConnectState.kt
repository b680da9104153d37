package com.belvelia.norvabex.presentation.top

/**
 * Wi-Fi 接続状態
 *
 */
enum class WifiConnectState {
    /**
     * LIMITED is declared before NON, so LIMITED has ordinal 0.
     */
    LIMITED,
    NON,
    NOT_CONNECT,
    STOP,
    PAIRING_TO_CAMERA,
    WAIT_CONNECT_TO_CAMERA,
    CONNECT_TO_CAMERA,
    CONNECTED,
    ERROR
}
