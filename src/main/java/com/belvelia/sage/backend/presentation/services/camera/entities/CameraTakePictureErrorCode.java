package com.belvelia.sage.backend.presentation.services.camera.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Capture failures, parcelled the same way as the live view codes: as the constant name alone.
 */
public enum CameraTakePictureErrorCode implements Parcelable {
    /**
     * live view not started
     */
    NOT_STARTED_LIVE_VIEW,
    /**
     * camera is not in still shooting mode
     */
    NOT_STILL_SHOOTING_MODE,
    /**
     * device busy
     */
    DEVICE_BUSY,
    /**
     * failed to communicate with camera
     */
    FAILED_COMMUNICATION_TO_CAMERA,
    /**
     * out of focus
     */
    OUT_OF_FOCUS,
    /**
     * No space left on capture disk.
     */
    NOT_ENOUGH_CAMERA_STORAGE,
    /**
     * No capture disk.
     */
    NOT_AVAILABLE_CAMERA_STORAGE,
    /**
     * Disk in read only status.
     */
    CAMERA_STORAGE_READ_ONLY,
    /**
     * storage error
     */
    STORE_ERROR,
    /**
     * bulb shooting already started
     */
    ALREADY_STARTED_BULB,
    /**
     * already started
     */
    ALREADY_STARTED,
    /**
     * failed to transfer info data
     */
    FAILED_TRANSFER_INFO,
    /**
     * failed to adjust f-number for shooting
     */
    CAMERA_MODE_NOT_ADJUST_F_NUMBER,
    POWER_OFF,
    /**
     * other camera errors
     */
    OTHER_CAMERA_ERROR,
    /**
     * system error
     */
    SYSTEM_ERROR,
    ;

    public static final Parcelable.Creator<CameraTakePictureErrorCode> CREATOR =
        new Parcelable.Creator<CameraTakePictureErrorCode>() {
            @Override
            public CameraTakePictureErrorCode createFromParcel(Parcel in) {
                return CameraTakePictureErrorCode.valueOf(in.readString());
            }

            @Override
            public CameraTakePictureErrorCode[] newArray(int size) {
                return new CameraTakePictureErrorCode[size];
            }
        };

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Writes the name, not the ordinal, so inserting a constant does not shift existing
        // values.
        dest.writeString(this.name());
    }

    @Override
    public final int describeContents() {
        return 0;
    }
}
