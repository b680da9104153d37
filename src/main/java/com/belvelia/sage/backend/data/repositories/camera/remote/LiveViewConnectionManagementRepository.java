/*
 * Declares three separate code sets for live view: 32 error codes, 18 restart error codes and two
 * warning codes. Because they are distinct types, a value of one cannot be passed where another is
 * expected.
 */
package com.belvelia.sage.backend.data.repositories.camera.remote;

/**
 * Error codes reported by the camera setting calls of this repository.
 */
public interface LiveViewConnectionManagementRepository {

    enum ErrorCode {
        ALREADY_STARTED_LIVE_VIEW,
        BATTERY_SHORTAGE,
        CANCEL,
        CARD_ERROR,
        CARD_PROTECTED,
        CARD_UNFORMATTED,
        CHANGE_CAMERA_MODE_FAILED,
        COULD_NOT_GET_LIVE_VIEW_IMAGE,
        CPU_LENS_NOT_MOUNTED,
        DURING_MIRROR_UP,
        DURING_SHOOTING_COMMAND,
        FAILED_COMMUNICATION_TO_CAMERA,
        FAILED_RETRY,
        FOCUS_SHIFT_SHOOTING,
        IMAGE_IN_SDRAM,
        IMAGING_ERROR,
        INCOMPATIBLE_EXPOSURE_MODE,
        INTERVAL_TIMER_SHOOTING,
        LENS_IN_THE_RETRACTED,
        MINIMUM_APERTURE_WARNING,
        NOT_CONNECTED_BY_WIFI,
        NO_CARD_RELEASE_DISABLED,
        OLD_FTZ_FIRMWARE,
        OTHER_CAMERA_ERROR,
        POWER_OFF,
        SEQUENCE_ERROR,
        SHUTTER_SPEED_IS_TIME_SHOOTING,
        SYSTEM_ERROR,
        TEMPERATURE_RISE,
        TIME_LAPSE_SHOOTING,
        TTL_ERROR,
        UNSUPPORTED_ACTION
    }

    /**
     * This enum is neither in alphabetical order nor a subset of ErrorCode: NOT_STARTED_LIVE_VIEW
     * exists only here. Converting by ordinal therefore gives wrong values, and
     * ErrorCode.valueOf(name()) throws IllegalArgumentException for that constant.
     */
    enum RestartErrorCode {
        NOT_STARTED_LIVE_VIEW,
        SEQUENCE_ERROR,
        MINIMUM_APERTURE_WARNING,
        BATTERY_SHORTAGE,
        TTL_ERROR,
        CPU_LENS_NOT_MOUNTED,
        IMAGE_IN_SDRAM,
        NO_CARD_RELEASE_DISABLED,
        DURING_SHOOTING_COMMAND,
        TEMPERATURE_RISE,
        CARD_PROTECTED,
        CARD_ERROR,
        CARD_UNFORMATTED,
        SHUTTER_SPEED_IS_TIME_SHOOTING,
        DURING_MIRROR_UP,
        POWER_OFF,
        LENS_IN_THE_RETRACTED,
        INCOMPATIBLE_EXPOSURE_MODE
    }

    /**
     * This is a separate type from both error enums, so a warning cannot be mixed up with an error
     * result.
     */
    enum WarningCode {
        UNSUPPORTED_EXPOSURE_INDEX,
        UNSUPPORTED_WHITE_BALANCE
    }
}
