package com.belvelia.sage.backend.data.entities.camera;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.CameraParcelCreator;

/**
 * A registered camera as parceled by CameraParcelCreator kind 18. The creator reads no field from
 * the parcel, so nothing is written or read.
 */
public class RegisteredCameraInfo implements Parcelable {

    public RegisteredCameraInfo(Parcel parcel) {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<RegisteredCameraInfo> CREATOR = new CameraParcelCreator(18);
}
