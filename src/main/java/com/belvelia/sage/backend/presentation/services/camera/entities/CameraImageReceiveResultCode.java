/*
 * Lists the outcomes of receiving an image from a camera and makes the enum Parcelable by writing
 * each constant as its name string. The CREATOR turns that string back into a constant with
 * valueOf, so renaming or removing a constant breaks reading a parcel that holds the old name.
 */
package com.belvelia.sage.backend.presentation.services.camera.entities;

import android.os.Parcel;
import android.os.Parcelable;

public enum CameraImageReceiveResultCode implements Parcelable {
    SUCCESS,
    CANCEL,
    FAILED_COMMUNICATION_TO_CAMERA,
    DISABLED_BLUETOOTH,
    FAILED_RECONNECTION,
    FAILED_RETRY_RECEIVE,
    FAILED_IMAGE_DETAIL,
    INVALID_IMAGE,
    NOT_ENOUGH_STORAGE,
    FAILED_SAVE_IMAGE,
    NO_ACCESS,
    TIMEOUT,
    NO_THUMBNAIL_PRESENT,
    ACCESS_DENIED,
    WRITE_STORAGE_PERMISSION_DENIED,
    FILE_TOO_LARGE,
    UNSUPPORTED_ACTION,
    SYSTEM_ERROR,
    ;

    public static final Parcelable.Creator<CameraImageReceiveResultCode> CREATOR =
        new Parcelable.Creator<CameraImageReceiveResultCode>() {
            @Override
            public CameraImageReceiveResultCode createFromParcel(Parcel in) {
                // A null string makes valueOf throw NullPointerException, and an unknown name
                // makes it throw IllegalArgumentException.
                return CameraImageReceiveResultCode.valueOf(in.readString());
            }

            @Override
            public CameraImageReceiveResultCode[] newArray(int size) {
                return new CameraImageReceiveResultCode[size];
            }
        };

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Adding or reordering constants still yields the same value when read, because the name
        // is written rather than the ordinal.
        dest.writeString(this.name());
    }

    @Override
    public final int describeContents() {
        return 0;
    }
}
