package com.belvelia.sage.backend.domain.usecases.lanvoto;

public interface LanvoToCyclicUploadQueuedFilesUseCase {

/**
 * Cyclic queued upload failures. This is the same set as LanvoToUploadUseCase.ErrorCode plus
 * UPDATE_PAIRING_FAILED, with no ACCESS_TOKEN_EXPIRED.
 */
enum ErrorCode {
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
