package com.belvelia.sage.backend.presentation.services.camera.listener;

/**
 * Told the result of changing one camera setting.
 */
public interface ISetCameraSettingPropListener {
    /**
     * Why a camera setting could not be changed.
     */
    enum ErrorCode {
        UNSUPPORTED_ACTION,
        FAILED_COMMUNICATION_TO_CAMERA,
        DEVICE_BUSY,
        SYSTEM_ERROR
    }
}
