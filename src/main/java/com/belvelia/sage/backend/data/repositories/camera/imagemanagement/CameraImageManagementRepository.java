/*
 * Groups the error codes for each camera storage operation: storage, directory, image, thumbnail,
 * image detail, receiving an image and reading an object property. Several enums share a core set
 * of transport and PTP response failures, and some add operation-specific codes. Because each is a
 * separate enum type, a constant with the same name in two of them is a different value, so
 * converting between them has to go through a mapping or the constant name.
 */
package com.belvelia.sage.backend.data.repositories.camera.imagemanagement;

public interface CameraImageManagementRepository {
    /**
     * Declares no methods, so an implementation only marks itself as a listener.
     */
    interface ImageManagementListener { }

    /**
     * The base set: every constant here also appears under the same name in DirectoryErrorCode,
     * ImageErrorCode, ThumbnailErrorCode and ImageDetailErrorCode, which each add their own codes.
     */
    enum StorageErrorCode {
        FAILED_COMMUNICATION_TO_CAMERA,
        TIMEOUT,
        PARAMETER_NOT_SUPPORTED,
        SESSION_NOT_OPEN,
        INVALID_TRANSACTION_ID,
        INCOMPLETE_TRANSFER,
        INVALID_OBJECT_HANDLE,
        STORE_NOT_AVAILABLE,
        ACCESS_DENIED,
        UNSUPPORTED_ACTION,
        CAMERA_ERROR,
        SYSTEM_ERROR
    }

    enum DirectoryErrorCode {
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

    enum ImageErrorCode {
        FAILED_COMMUNICATION_TO_CAMERA,
        TIMEOUT,
        PARAMETER_NOT_SUPPORTED,
        SESSION_NOT_OPEN,
        INVALID_TRANSACTION_ID,
        INCOMPLETE_TRANSFER,
        INVALID_OBJECT_HANDLE,
        STORE_NOT_AVAILABLE,
        SPECIFICATION_BY_FORMAT_UNSUPPORTED,
        ACCESS_DENIED,
        UNSUPPORTED_ACTION,
        CAMERA_ERROR,
        SYSTEM_ERROR
    }

    enum ThumbnailErrorCode {
        FAILED_COMMUNICATION_TO_CAMERA,
        TIMEOUT,
        PARAMETER_NOT_SUPPORTED,
        SESSION_NOT_OPEN,
        INVALID_TRANSACTION_ID,
        INCOMPLETE_TRANSFER,
        INVALID_OBJECT_HANDLE,
        STORE_NOT_AVAILABLE,
        NO_THUMBNAIL_PRESENT,
        ACCESS_DENIED,
        UNSUPPORTED_ACTION,
        CAMERA_ERROR,
        SYSTEM_ERROR,
        HEVC,
    }

    enum ImageDetailErrorCode {
        FAILED_COMMUNICATION_TO_CAMERA,
        TIMEOUT,
        PARAMETER_NOT_SUPPORTED,
        SESSION_NOT_OPEN,
        INVALID_TRANSACTION_ID,
        INCOMPLETE_TRANSFER,
        INVALID_OBJECT_HANDLE,
        STORE_NOT_AVAILABLE,
        ACCESS_DENIED,
        UNEXPECTED_OBJECT_INFO,
        INTERRUPTED_ACTION,
        UNSUPPORTED_ACTION,
        CAMERA_ERROR,
        SYSTEM_ERROR
    }

    /**
     * Covers a whole receive operation, so besides camera response codes it holds local causes
     * such as cancellation, failed reconnection or retry, disabled Bluetooth, lack of storage and
     * failure to save.
     */
    enum ReceiveImageErrorCode {
        CANCEL,
        FAILED_RECONNECTION,
        PARAMETER_NOT_SUPPORTED,
        SESSION_NOT_OPEN,
        INVALID_TRANSACTION_ID,
        INCOMPLETE_TRANSFER,
        FAILED_RETRY_RECEIVE,
        FAILED_COMMUNICATION_TO_CAMERA,
        DISABLED_BLUETOOTH,
        FAILED_IMAGE_DETAIL,
        INVALID_OBJECT_HANDLE,
        NOT_ENOUGH_STORAGE,
        STORE_NOT_AVAILABLE,
        FAILED_SAVE_IMAGE,
        NO_ACCESS,
        TIMEOUT,
        NO_THUMBNAIL_PRESENT,
        ACCESS_DENIED,
        UNSUPPORTED_ACTION,
        CAMERA_ERROR,
        SYSTEM_ERROR
    }

    /**
     * Lacks TIMEOUT, INCOMPLETE_TRANSFER and CAMERA_ERROR, so Enum.valueOf with one of those names
     * taken from another enum here throws IllegalArgumentException.
     */
    enum GetObjectPropValueErrorCode {
        ACCESS_DENIED,
        FAILED_COMMUNICATION_TO_CAMERA,
        INVALID_OBJECT_HANDLE,
        INVALID_TRANSACTION_ID,
        PARAMETER_NOT_SUPPORTED,
        SESSION_NOT_OPEN,
        STORE_NOT_AVAILABLE,
        SYSTEM_ERROR,
        UNSUPPORTED_ACTION
    }
}
