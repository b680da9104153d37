/*
 * Holds the same twenty-one constant names as CameraWideAreaAFC1. Because the two are separate
 * types, a value of one cannot be passed as the other, even though their parceled names match.
 */
package com.belvelia.sage.backend.data.entities.camera;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Constants read by the camera, image and upload code; parceled by name.
 */
public enum CameraWideAreaAFC2 implements Parcelable {
    UNKNOWN,
    SIZE_13_1,
    SIZE_13_11,
    SIZE_13_3,
    SIZE_13_7,
    SIZE_19_1,
    SIZE_19_11,
    SIZE_19_3,
    SIZE_19_7,
    SIZE_1_1,
    SIZE_1_11,
    SIZE_1_3,
    SIZE_1_7,
    SIZE_5_1,
    SIZE_5_11,
    SIZE_5_3,
    SIZE_5_7,
    SIZE_9_1,
    SIZE_9_11,
    SIZE_9_3,
    SIZE_9_7;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name());
    }
}
