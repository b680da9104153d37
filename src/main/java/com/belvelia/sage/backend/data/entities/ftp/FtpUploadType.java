package com.belvelia.sage.backend.data.entities.ftp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Constants read by the camera, image and upload code; parceled by name.
 */
public enum FtpUploadType implements Parcelable {
    AUTO_CAMERA,
    AUTO_SMARTPHONE;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name());
    }
}
