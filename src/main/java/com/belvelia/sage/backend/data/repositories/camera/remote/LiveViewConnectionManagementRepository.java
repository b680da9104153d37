package com.belvelia.sage.backend.data.repositories.camera.remote;

/**
 * Error codes reported by the camera setting calls of this repository.
 */
public interface LiveViewConnectionManagementRepository {

    enum ErrorCode {
        ALREADY_STARTED_LIVE_VIEW,
        CANCEL,
        CHANGE_CAMERA_MODE_FAILED,
        COULD_NOT_GET_LIVE_VIEW_IMAGE,
        FAILED_COMMUNICATION_TO_CAMERA,
        FAILED_RETRY,
        FOCUS_SHIFT_SHOOTING,
        IMAGING_ERROR,
        INCOMPATIBLE_EXPOSURE_MODE,
        INTERVAL_TIMER_SHOOTING,
        LENS_IN_THE_RETRACTED,
        MINIMUM_APERTURE_WARNING,
        NOT_CONNECTED_BY_WIFI,
        OTHER_CAMERA_ERROR,
        SYSTEM_ERROR,
        TIME_LAPSE_SHOOTING,
        UNSUPPORTED_ACTION
    }

    enum RestartErrorCode {
        NOT_STARTED_LIVE_VIEW
    }

    enum WarningCode {
        UNSUPPORTED_EXPOSURE_INDEX,
        UNSUPPORTED_WHITE_BALANCE
    }
}
