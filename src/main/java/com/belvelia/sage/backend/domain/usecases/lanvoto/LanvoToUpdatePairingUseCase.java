/*
 * Lists access token refresh failures; NETWORK_UNREACHABLE appears in no other lanvoto error enum.
 */
package com.belvelia.sage.backend.domain.usecases.lanvoto;

public interface LanvoToUpdatePairingUseCase {

/**
 * Access token refresh failures.
 */
enum ErrorCode {
    NETWORK_UNREACHABLE,
    NETWORK_DISCONNECTED,
    SYSTEM_ERROR,
}
}
