package com.belvelia.sage.backend.data.entities.camera;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Constants read by the camera, image and upload code; parceled by name.
 */
public enum CameraActiveDLighting implements Parcelable {
    UNKNOWN,
    AUTO,
    NOT,
    STANDARD,
    STRENGTHENING,
    STRONGER1,
    STRONGER2,
    WEAKENING;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name());
    }
}
