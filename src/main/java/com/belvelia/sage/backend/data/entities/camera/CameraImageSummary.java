/*
 * Identifies a camera image by its integer handle together with its image type, and carries both
 * through a Parcel: the handle as an int and the type as its constant name. Two summaries are
 * equal when their handles match, whatever their types. The hash is the handle itself, so
 * hash-based sets and maps treat summaries the same way equals does.
 */
package com.belvelia.sage.backend.data.entities.camera;

import android.os.Parcel;
import android.os.Parcelable;

import app.backend.FormatUtils;

/**
 * camera image summary data structure.
 */
public class CameraImageSummary implements Parcelable {

    public final int handle;
    public final CameraImageType imageType;

    public CameraImageSummary(int handle, CameraImageType imageType) {
        this.handle = handle;
        this.imageType = imageType;
    }

    public CameraImageSummary(Parcel parcel) {
        handle = parcel.readInt();
        // valueOf rebuilds the type from the name that writeToParcel wrote; the name must match a
        // CameraImageType constant.
        imageType = CameraImageType.valueOf(parcel.readString());
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CameraImageSummary that = (CameraImageSummary) o;

        // Only the handle is compared, so handle 5 with one image type equals handle 5 with
        // another.
        return handle == that.handle;
    }

    @Override
    public final int hashCode() {
        return handle;
    }

    @Override
    public final String toString() {
        return FormatUtils.formatMessage("{handle=%d, imageType=%s}",
                handle, imageType);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(handle);
        // imageType must be non-null here, because its name() is written.
        dest.writeString(imageType.name());
    }

    /**
     * The creator calls the Parcel constructor directly, and newArray returns a typed array whose
     * slots are all null.
     */
    public static final Creator<CameraImageSummary> CREATOR = new Creator<CameraImageSummary>() {
        @Override
        public CameraImageSummary createFromParcel(Parcel in) {
            return new CameraImageSummary(in);
        }

        @Override
        public CameraImageSummary[] newArray(int size) {
            return new CameraImageSummary[size];
        }
    };
}
