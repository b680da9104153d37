package com.belvelia.norvabex.presentation.top

/**
 * WifiIcon表示状態(Ｗｉ－Ｆｉマーク表示状態)
 *
 */
enum class WifiIconState {
    /**
     * NON comes first, and the rest run from STOP to CONNECTED.
     */
    NON,
    STOP,
    SEARCH,
    CONNECTING,
    CONNECTED
}
