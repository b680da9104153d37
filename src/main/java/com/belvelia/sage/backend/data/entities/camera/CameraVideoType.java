package com.belvelia.sage.backend.data.entities.camera;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Constants read by the camera, image and upload code; parceled by name.
 */
public enum CameraVideoType implements Parcelable {
    UNDEFINED,
    H264_AVC_8_BIT,
    H265_HEVC_10_BIT,
    H265_HEVC_8_BIT,
    MOV,
    MP4,
    N_RAW_12_BIT,
    PRO_RAW_HQ_12_BIT,
    PRO_RES_422_HQ_10_BIT;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name());
    }
}
