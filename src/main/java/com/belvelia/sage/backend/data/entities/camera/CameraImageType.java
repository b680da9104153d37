package com.belvelia.sage.backend.data.entities.camera;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Constants read by the camera, image and upload code; parceled by name.
 */
public enum CameraImageType implements Parcelable {
    UNDEFINED,
    MOV,
    MP4,
    OTHER_VIDEO,
    RAW,
    STILL_JPEG,
    WAV;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name());
    }
}
