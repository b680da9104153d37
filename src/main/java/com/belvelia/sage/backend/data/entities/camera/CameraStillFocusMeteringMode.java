package com.belvelia.sage.backend.data.entities.camera;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Constants read by the camera, image and upload code; parceled by name.
 */
public enum CameraStillFocusMeteringMode implements Parcelable {
    AUTO,
    DYNAMIC_L,
    DYNAMIC_M,
    DYNAMIC_S,
    MODE_3D,
    PINPOINT,
    SINGLE,
    WIDE_C1,
    WIDE_C2,
    WIDE_L,
    WIDE_S;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name());
    }
}
