/*
 * Declares only a nested ErrorCode enum of failure kinds, covering token, authorization, network,
 * usage, upload and system errors.
 */
package com.belvelia.sage.backend.data.repositories.lanvoto;

public interface LanvoToControlRepository {

enum ErrorCode {
    ACCESS_TOKEN_EXPIRED,
    ACCESS_TOKEN_REVOKED,
    USER_CODE_EXPIRED,
    AUTHORIZATION_PENDING,
    UNABLE_TO_UPLOAD_DUE_TO_PAUSED,
    NETWORK_DISCONNECTED,
    NETWORK_UNREACHABLE,
    USAGE_EXCEEDED,
    URL_HAS_EXPIRED,
    SYSTEM_ERROR,
}
}
