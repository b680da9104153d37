/*
 * Lists device information fetch failures, with the same four names as
 * LanvoToConnectUseCase.ErrorCode, so a by-name mapping covers every constant.
 */
package com.belvelia.sage.backend.domain.usecases.lanvoto;

public interface LanvoToFetchConnectionInfoService {

/**
 * Device information failures.
 */
enum ErrorCode {
    ACCESS_TOKEN_EXPIRED,
    ACCESS_TOKEN_REVOKED,
    NETWORK_DISCONNECTED,
    SYSTEM_ERROR,
}
}
