/*
 * Carries the result and the trigger of a camera image transfer as a Parcelable. Both enums travel
 * as constant-name strings: writeToParcel writes resultCode and then trigger, and the Parcel
 * constructor reads them back in that order. The writer and the reader must stay in step.
 */
package com.belvelia.sage.backend.presentation.notification.camera;

import android.os.Parcel;
import android.os.Parcelable;

import app.backend.ParcelableBase;

public final class CameraImageTransferNotification extends ParcelableBase {

    public enum ResultCode {
        SUCCESS,
        CANCEL,
        FAILED_COMMUNICATION_TO_CAMERA,
        DISABLED_BLUETOOTH,
        NOT_ENOUGH_STORAGE,
        FAILED_SAVE_IMAGE,
        NO_ACCESS,
        INVALID_FORMAT,
        WRITE_STORAGE_PERMISSION_DENIED,
        ACCESS_DENIED,
        FILE_TOO_LARGE,
        SYSTEM_ERROR,
    }

    public enum Trigger {
        AUTO,
        MANUAL,
        MANUAL_IMMEDIATELY,
        REMOTE_SHOOTING,
    }

    /**
     * Both fields are final but never checked, so the constructor accepts null. writeToParcel
     * would then throw NullPointerException when it calls name().
     */
    public final ResultCode resultCode;
    public final Trigger trigger;

    public CameraImageTransferNotification(ResultCode resultCode, Trigger trigger) {
        this.resultCode = resultCode;
        this.trigger = trigger;
    }

    /**
     * Enum.valueOf throws IllegalArgumentException for a string that names no constant and
     * NullPointerException for a null string.
     */
    public CameraImageTransferNotification(Parcel parcel) {
        resultCode = ResultCode.valueOf(parcel.readString());
        trigger = Trigger.valueOf(parcel.readString());
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Writing names keeps the parcel independent of constant order, though a renamed constant
        // breaks it. For example, SUCCESS with AUTO is written as the strings SUCCESS and then
        // AUTO.
        parcel.writeString(resultCode.name());
        parcel.writeString(trigger.name());
    }

    /**
     * Android needs this static CREATOR field to rebuild instances, and createFromParcel hands the
     * work to the Parcel constructor.
     */
    public static final Parcelable.Creator<CameraImageTransferNotification> CREATOR = new Parcelable.Creator<CameraImageTransferNotification>() {
        @Override
        public CameraImageTransferNotification createFromParcel(Parcel parcel) {
            return new CameraImageTransferNotification(parcel);
        }

        @Override
        public CameraImageTransferNotification[] newArray(int size) {
            // The array's slots start out null.
            return new CameraImageTransferNotification[size];
        }
    };
}
