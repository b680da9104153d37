package com.belvelia.norvabex.presentation.top

/**
 * Wi-Fi 自動接続状態
 *
 */
enum class WifiAutoConnectSate {
    /**
     * The trailing comma after END is legal Kotlin and adds no entry.
     */
    NON,
    EXECUTE,
    TIME_OUT,
    END,
}
