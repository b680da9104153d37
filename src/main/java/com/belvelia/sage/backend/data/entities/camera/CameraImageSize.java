package com.belvelia.sage.backend.data.entities.camera;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Constants read by the camera, image and upload code; parceled by name.
 */
public enum CameraImageSize implements Parcelable {
    UNKNOWN,
    SIZE_16_9_L,
    SIZE_16_9_M,
    SIZE_16_9_S,
    SIZE_1_1_L,
    SIZE_1_1_M,
    SIZE_1_1_S,
    SIZE_DX_L,
    SIZE_DX_M,
    SIZE_DX_S,
    SIZE_FX_L,
    SIZE_FX_M,
    SIZE_FX_S;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name());
    }
}
