/*
 * Unlike the other repositories' error enums, this code set includes OK, so one value reports
 * success as well as each kind of failure.
 */
package com.belvelia.sage.backend.data.repositories.camera.camerasettingmanagement;

/**
 * Error codes reported by the camera setting calls of this repository.
 */
public interface CameraSettingManagementRepository {

    enum CameraSettingResponseCode {
        ACCESS_DENIED,
        CAMERA_ERROR,
        FAILED_COMMUNICATION_TO_CAMERA,
        INCOMPLETE_TRANSFER,
        INTERRUPTED_ACTION,
        INVALID_TRANSACTION_ID,
        OBJECT_WRITE_PROTECT,
        /**
         * The single success value; every other constant names a failure.
         */
        OK,
        PARAMETER_NOT_SUPPORTED,
        SESSION_NOT_OPEN,
        STORE_NOT_AVAILABLE,
        SYSTEM_ERROR,
        TIMEOUT,
        UNSUPPORTED_ACTION
    }
}
