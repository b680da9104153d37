/*
 * Holds the disconnect use case's single progress step and single error code.
 */
package com.belvelia.sage.backend.domain.usecases.ftp;

public interface FtpDisconnectUseCase {

    enum Progress {
        SERVER_DISCONNECT_START,
    }

    enum ErrorCode {
        COULD_NOT_DISCONNECTED,
    }
}
