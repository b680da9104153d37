package com.belvelia.sage.backend.data.entities.camera;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Values of an image read from the camera's object property codes: the frame rate and the
 * duration, stored on the upload record as its priority and start offset.
 */
public class CameraImageDetailFromObjectPropCode implements Parcelable {
    public final int priority;
    public final long startOffset;

    public CameraImageDetailFromObjectPropCode(int priority, long startOffset) {
        this.priority = priority;
        this.startOffset = startOffset;
    }

    public CameraImageDetailFromObjectPropCode(Parcel in) {
        this.priority = in.readInt();
        this.startOffset = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(priority);
        parcel.writeLong(startOffset);
    }
}
