package com.belvelia.sage.backend.presentation.services.camera.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Start failures. Unlike the restart codes, this enum has ALREADY_STARTED_LIVE_VIEW,
 * NOT_CONNECTED_BY_WIFI, OLD_FTZ_FIRMWARE and IMAGING_ERROR, but has no NOT_STARTED_LIVE_VIEW.
 */
public enum CameraStartLiveViewErrorCode implements Parcelable {
    /**
     * already started live view
     */
    ALREADY_STARTED_LIVE_VIEW,
    /**
     * not connected by wifi
     */
    NOT_CONNECTED_BY_WIFI,
    /**
     * failed to communicate with camera
     */
    FAILED_COMMUNICATION_TO_CAMERA,
    /**
     * unsupported action
     */
    UNSUPPORTED_ACTION,
    /**
     * sequence error
     */
    SEQUENCE_ERROR,
    /**
     * minimum aperture warning
     */
    MINIMUM_APERTURE_WARNING,
    /**
     * battery shortage
     */
    BATTERY_SHORTAGE,
    /**
     * old FTZ firmware
     */
    OLD_FTZ_FIRMWARE,
    /**
     * TTL error
     */
    TTL_ERROR,
    /**
     * CPU lens not mounted
     */
    CPU_LENS_NOT_MOUNTED,
    /**
     * image in sdram
     */
    IMAGE_IN_SDRAM,
    /**
     * no card release disabled
     */
    NO_CARD_RELEASE_DISABLED,
    /**
     * during shooting command
     */
    DURING_SHOOTING_COMMAND,
    /**
     * temperature rise
     */
    TEMPERATURE_RISE,
    /**
     * card protected
     */
    CARD_PROTECTED,
    /**
     * card error
     */
    CARD_ERROR,
    /**
     * card unformatted
     */
    CARD_UNFORMATTED,
    /**
     * shutter speed is time shooting
     */
    SHUTTER_SPEED_IS_TIME_SHOOTING,
    /**
     * during mirror up
     */
    DURING_MIRROR_UP,
    /**
     * power off
     */
    POWER_OFF,
    /**
     * lens in the retracted
     */
    LENS_IN_THE_RETRACTED,
    /**
     * incompatible exposure mode
     */
    INCOMPATIBLE_EXPOSURE_MODE,
    /**
     * change camera mode failed
     */
    CHANGE_CAMERA_MODE_FAILED,
    /**
     * could not get live view image
     */
    COULD_NOT_GET_LIVE_VIEW_IMAGE,
    /**
     * imaging error
     */
    IMAGING_ERROR,
    /**
     * Focus shift shooting
     */
    FOCUS_SHIFT_SHOOTING,
    /**
     * Time lapse shooting
     */
    TIME_LAPSE_SHOOTING,
    /**
     * Interval timer shooting
     */
    INTERVAL_TIMER_SHOOTING,
    /**
     * cancelled
     */
    CANCEL,
    SYSTEM_ERROR,;

    public static final Parcelable.Creator<CameraStartLiveViewErrorCode> CREATOR =
        new Parcelable.Creator<CameraStartLiveViewErrorCode>() {
            @Override
            public CameraStartLiveViewErrorCode createFromParcel(Parcel in) {
                return CameraStartLiveViewErrorCode.valueOf(in.readString());
            }

            @Override
            public CameraStartLiveViewErrorCode[] newArray(int size) {
                return new CameraStartLiveViewErrorCode[size];
            }
        };

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The parcel holds only the name, so constant order is free to change, but the name is the
        // parcelled form.
        dest.writeString(this.name());
    }

    @Override
    public final int describeContents() {
        // Zero because the parcel holds no file descriptors.
        return 0;
    }
}
