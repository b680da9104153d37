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

    /** The MIME type a file of this type is uploaded with. */
    public String mimeType() {
        switch (this) {
            case STILL_JPEG:
                return "image/jpeg";
            case MOV:
                return "video/quicktime";
            case MP4:
                return "video/mp4";
            case WAV:
                return "audio/wav";
            default:
                return "application/octet-stream";
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name());
    }
}
