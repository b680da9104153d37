package com.belvelia.sage.backend.presentation.services.camera.listener;

/**
 * Told the result of reading one camera setting.
 */
public interface IGetCameraSettingPropListener {
    /**
     * Why a camera setting could not be read.
     */
    enum ErrorCode {
        UNSUPPORTED_ACTION,
        FAILED_COMMUNICATION_TO_CAMERA,
        SYSTEM_ERROR
    }
}
