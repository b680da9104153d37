package com.belvelia.sage.backend.domain.usecases.camera.storage;

/**
 * Listing the folders of a camera storage. The error codes follow the repository's directory
 * errors by name (CameraDirectoryFetcher.toUseCaseErrorCode); any other failure is SYSTEM_ERROR.
 */
public interface CameraDirectoryUseCase {
    enum ErrorCode {
        FAILED_COMMUNICATION_TO_CAMERA,
        TIMEOUT,
        PARAMETER_NOT_SUPPORTED,
        SESSION_NOT_OPEN,
        INVALID_TRANSACTION_ID,
        INCOMPLETE_TRANSFER,
        INVALID_OBJECT_HANDLE,
        STORE_NOT_AVAILABLE,
        NOT_EXIST_DCIM_DIRECTORY,
        ACCESS_DENIED,
        UNSUPPORTED_ACTION,
        CAMERA_ERROR,
        SYSTEM_ERROR
    }
}
