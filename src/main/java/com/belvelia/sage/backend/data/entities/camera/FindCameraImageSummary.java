/*
 * Describes an image found on the camera by handle, rating, image type and video type, and carries
 * all four through a Parcel: two ints, then the two enum names. Equality and hashing use only the
 * handle. Two results with the same handle therefore count as one in sets or maps, even when their
 * rating or types differ.
 */
package com.belvelia.sage.backend.data.entities.camera;

import android.os.Parcel;
import android.os.Parcelable;

import app.backend.FormatUtils;

/**
 * find camera image summary data structure.
 */
public class FindCameraImageSummary implements Parcelable {

    public final int handle;
    public final int rating;
    public final CameraImageType imageType;
    public final CameraVideoType videoType;

    public FindCameraImageSummary(int handle, int rating, CameraImageType imageType, CameraVideoType videoType) {
        this.handle = handle;
        this.rating = rating;
        this.imageType = imageType;
        this.videoType = videoType;
    }

    public FindCameraImageSummary(Parcel parcel) {
        handle = parcel.readInt();
        rating = parcel.readInt();
        imageType = CameraImageType.valueOf(parcel.readString());
        // Both names must match constants of their enums. writeToParcel produces them with name(),
        // so both types must be non-null when written.
        videoType = CameraVideoType.valueOf(parcel.readString());
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FindCameraImageSummary that = (FindCameraImageSummary) o;

        // For example, handle 7 with rating 3 equals handle 7 with rating 0.
        return handle == that.handle;
    }

    @Override
    public final int hashCode() {
        // Returning the handle keeps hashCode consistent with an equals that compares handles
        // only.
        return handle;
    }

    @Override
    public final String toString() {
        return FormatUtils.formatMessage("{handle=%d, rating=%d, imageType=%s, videoType=%s}",
                handle, rating, imageType, videoType);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(handle);
        dest.writeInt(rating);
        dest.writeString(imageType.name());
        dest.writeString(videoType.name());
    }

    /**
     * The creator builds instances through the Parcel constructor, and newArray returns a typed
     * array of the requested size whose slots are all null.
     */
    public static final Creator<FindCameraImageSummary> CREATOR = new Creator<FindCameraImageSummary>() {
        @Override
        public FindCameraImageSummary createFromParcel(Parcel in) {
            return new FindCameraImageSummary(in);
        }

        @Override
        public FindCameraImageSummary[] newArray(int size) {
            return new FindCameraImageSummary[size];
        }
    };
}
