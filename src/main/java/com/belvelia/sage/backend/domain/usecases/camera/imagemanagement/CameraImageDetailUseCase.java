/*
 * Defines the result of fetching one camera image's details: the listener gets either a
 * CameraImageDetail through onDetail or an ErrorCode through onError.
 */
package com.belvelia.sage.backend.domain.usecases.camera.imagemanagement;

import com.belvelia.sage.backend.data.entities.camera.CameraImageDetail;

public interface CameraImageDetailUseCase {
    /**
     * UNEXPECTED_OBJECT_INFO and INTERRUPTED_ACTION have no equal-named constant in
     * CameraReceiveImageImmediatelyUseCase.ReceiveErrorCode. The other twelve constants do.
     */
    enum ErrorCode {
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
        SYSTEM_ERROR,
    }

    interface ImageDetailListener {
        void onDetail(CameraImageDetail image);

        void onError(ErrorCode error);
    }
}
