package com.belvelia.sage.backend.data.entities.smartdevice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Constants read by the camera, image and upload code; parceled by name.
 */
public enum SmartDeviceImageSize implements Parcelable {
    IMAGE_2MP,
    IMAGE_ORIGINAL,
    VIDEO;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name());
    }
}
