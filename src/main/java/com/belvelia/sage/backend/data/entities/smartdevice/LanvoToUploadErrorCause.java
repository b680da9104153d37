package com.belvelia.sage.backend.data.entities.smartdevice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Constants read by the camera, image and upload code; parceled by name.
 */
public enum LanvoToUploadErrorCause implements Parcelable {
    CREATED_DURING_PAUSED,
    NO_SPACE_IN_LANVOTO_5GB_LIMIT,
    NO_SPACE_IN_STORAGE_SPACE,
    NO_SUCH_FILE_IN_CAMERA,
    OTHER;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name());
    }
}
