package com.belvelia.sage.backend.domain.usecases.lanvoto;

public interface LanvoToPairingUseCase {

/**
 * Pairing by device code failures.
 */
enum ErrorCode {
    AUTHORIZATION_PENDING,
    USER_CODE_EXPIRED,
    NETWORK_DISCONNECTED,
    SYSTEM_ERROR,
}
}
