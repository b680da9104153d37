package com.belvelia.sage.backend.domain.usecases.lanvoto;

public interface LanvoToUnpairingUseCase {

/**
 * Unpairing (token revoke) failures.
 */
enum ErrorCode {
    NETWORK_DISCONNECTED,
    SYSTEM_ERROR,
}
}
