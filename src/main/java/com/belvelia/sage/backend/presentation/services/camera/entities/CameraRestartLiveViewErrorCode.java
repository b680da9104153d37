package com.belvelia.sage.backend.presentation.services.camera.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Restart failures. These are the start codes without ALREADY_STARTED_LIVE_VIEW,
 * NOT_CONNECTED_BY_WIFI, OLD_FTZ_FIRMWARE and IMAGING_ERROR, plus NOT_STARTED_LIVE_VIEW.
 */
public enum CameraRestartLiveViewErrorCode implements Parcelable {
    /**
     * not started live view
     */
    NOT_STARTED_LIVE_VIEW,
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
    SYSTEM_ERROR,
    ;
    public static final Parcelable.Creator<CameraRestartLiveViewErrorCode> CREATOR =
        new Parcelable.Creator<CameraRestartLiveViewErrorCode>() {
            @Override
            public CameraRestartLiveViewErrorCode createFromParcel(Parcel in) {
                return CameraRestartLiveViewErrorCode.valueOf(in.readString());
            }

            @Override
            public CameraRestartLiveViewErrorCode[] newArray(int size) {
                return new CameraRestartLiveViewErrorCode[size];
            }
        };

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Only the name is written, so adding or reordering constants changes nothing in the
        // parcel, while renaming one changes its parcelled form.
        dest.writeString(this.name());
    }

    @Override
    public final int describeContents() {
        // Zero because the parcel holds no file descriptors.
        return 0;
    }
}
