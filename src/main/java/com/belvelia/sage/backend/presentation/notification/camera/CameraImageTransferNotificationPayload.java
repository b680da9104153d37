/*
 * Wraps a camera image transfer result code and its trigger as an Android Parcelable so the pair
 * can be passed in a parcel. Each enum is written as its constant name and read back with valueOf
 * in the same order. Both the Parcel constructor and writeToParcel must therefore keep resultCode
 * before trigger.
 */
package com.belvelia.sage.backend.presentation.notification.camera;

import android.os.Parcel;
import android.os.Parcelable;

import app.backend.ParcelableBase;

public final class CameraImageTransferNotificationPayload extends ParcelableBase {
    public static final Parcelable.Creator<CameraImageTransferNotificationPayload> CREATOR =
            new Parcelable.Creator<CameraImageTransferNotificationPayload>() {
            @Override
            public CameraImageTransferNotificationPayload createFromParcel(Parcel in) {
                return new CameraImageTransferNotificationPayload(in);
            }

            @Override
            public CameraImageTransferNotificationPayload[] newArray(int size) {
                return new CameraImageTransferNotificationPayload[size];
            }
        };

    public final CameraImageTransferNotification.ResultCode resultCode;

    public final CameraImageTransferNotification.Trigger trigger;

    public CameraImageTransferNotificationPayload(
            CameraImageTransferNotification.ResultCode resultCode,
            CameraImageTransferNotification.Trigger trigger
    ) {
        this.resultCode = resultCode;
        this.trigger = trigger;
    }

    /**
     * Reads resultCode first and then trigger, matching writeToParcel; a name that matches no
     * current constant makes valueOf throw IllegalArgumentException.
     */
    public CameraImageTransferNotificationPayload(Parcel in) {
        this.resultCode =
                CameraImageTransferNotification.ResultCode.valueOf(in.readString());
        this.trigger =
                CameraImageTransferNotification.Trigger.valueOf(in.readString());
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Calling name() on a null field throws NullPointerException, so both fields must be
        // non-null before writing.
        dest.writeString(resultCode.name());
        dest.writeString(trigger.name());
    }

    @Override
    public final int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }
}
