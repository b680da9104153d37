package com.belvelia.sage.backend.domain.usecases.lanvoto;

public interface LanvoToConnectUseCase {

/**
 * Connection (device information and heart beat) failures.
 */
enum ErrorCode {
    ACCESS_TOKEN_EXPIRED,
    ACCESS_TOKEN_REVOKED,
    NETWORK_DISCONNECTED,
    SYSTEM_ERROR,
}
}
