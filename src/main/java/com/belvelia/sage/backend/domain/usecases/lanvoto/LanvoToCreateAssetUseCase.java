package com.belvelia.sage.backend.domain.usecases.lanvoto;

public interface LanvoToCreateAssetUseCase {

/**
 * Asset creation failures. Unlike the upload enums, it has ACCESS_TOKEN_EXPIRED and has no
 * URL_HAS_EXPIRED.
 */
enum ErrorCode {
    /** access token expired */
    ACCESS_TOKEN_EXPIRED,
    /** access token revoked */
    ACCESS_TOKEN_REVOKED,
    /** failed to update pairing information */
    UPDATE_PAIRING_FAILED,
    /** network error occurred */
    NETWORK_DISCONNECTED,
    /** Unable to upload entity due to paused. */
    UNABLE_TO_UPLOAD_DUE_TO_PAUSED,
    /** camera error */
    CAMERA_ERROR,
    /** usage exceeded */
    USAGE_EXCEEDED,
    /** system error */
    SYSTEM_ERROR,
}
}
