package com.belvelia.norvabex.presentation.top

/**
 * 接続種別
 *
 */
enum class ConnectType {
    /**
     * NON means no connection type. USB and WIFI are the two transports.
     */
    NON,
    USB,
    WIFI
}
