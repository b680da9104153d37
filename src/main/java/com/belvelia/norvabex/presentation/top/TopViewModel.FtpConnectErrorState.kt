package com.belvelia.norvabex.presentation.top

/**
 * FTP接続エラー状態
 *
 */
enum class FtpConnectErrorState {
    /**
     * NON is the no-error state. TIMEOUT is the only error kind.
     */
    NON,
    TIMEOUT
}
