package com.belvelia.sage.backend.domain.usecases.lanvoto;

public interface LanvoToUploadUseCase {

/**
 * Single upload failures. This is the cyclic queue set without UPDATE_PAIRING_FAILED, so code
 * mapping from that enum must handle that constant separately.
 */
enum ErrorCode {
    /** access token revoked */
    ACCESS_TOKEN_REVOKED,
    /** network disconnected */
    NETWORK_DISCONNECTED,
    /** unable to upload due to paused */
    UNABLE_TO_UPLOAD_DUE_TO_PAUSED,
    /** camera error */
    CAMERA_ERROR,
    /** camera disconnected */
    CAMERA_DISCONNECTED,
    /** invalid object handle */
    INVALID_OBJECT_HANDLE,
    /** storage not available */
    STORE_NOT_AVAILABLE,
    /** usage exceeded */
    USAGE_EXCEEDED,
    /** upload URL has expired */
    URL_HAS_EXPIRED,
    /** system error */
    SYSTEM_ERROR,
}
}
