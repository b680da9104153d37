/*
 * Holds one face as an immutable value that is sent across processes as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same field order: floats first, then the
 * nine ints, then the tracking id. trackingId is the only nullable field. It travels as an int,
 * with null written as -1.
 */
package com.belvelia.sage.backend.data.entities.analyzer;

import app.work.ipc.ParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

import app.backend.FormatUtils;

/**
 * One face found by the image analysis: the head's Y and Z angles, its box (edges, height, width
 * and centre, in pixels) and the detector's tracking id (null when none).
 */
public class AnalyzedFaceInfo implements Parcelable {

    public final float eulerY;
    public final float eulerZ;
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;
    /**
     * height, width and the centre are stored as given; the constructor neither derives them from
     * the edges nor checks them against the edges.
     */
    public final int height;
    public final int width;
    public final int centerX;
    public final int centerY;
    public final Integer trackingId;

    public AnalyzedFaceInfo(float eulerY, float eulerZ, int left, int top, int right, int bottom, int height, int width, int centerX, int centerY, Integer trackingId) {
        this.eulerY = eulerY;
        this.eulerZ = eulerZ;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.height = height;
        this.width = width;
        this.centerX = centerX;
        this.centerY = centerY;
        this.trackingId = trackingId;
    }

    // Reads in the order writeToParcel writes; a tracking id of -1 stands for none.
    public AnalyzedFaceInfo(Parcel parcel) {
        this.eulerY = parcel.readFloat();
        this.eulerZ = parcel.readFloat();
        this.left = parcel.readInt();
        this.top = parcel.readInt();
        this.right = parcel.readInt();
        this.bottom = parcel.readInt();
        this.height = parcel.readInt();
        this.width = parcel.readInt();
        this.centerX = parcel.readInt();
        this.centerY = parcel.readInt();
        int id = parcel.readInt();
        this.trackingId = id == -1 ? null : id;
    }

    @Override
    public final int describeContents() {
        // This returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public final String toString() {
        // The rect is printed in the order left, top, right, bottom.
        return FormatUtils.formatMessage("{ eulerY=%f, eulerZ=%f, rect=(%d, %d, %d, %d), height=%d, width=%d, center=(%d, %d), trackingId=%s }",
                eulerY, eulerZ, left, top, right, bottom, height, width, centerX, centerY, trackingId);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(eulerY);
        dest.writeFloat(eulerZ);
        dest.writeInt(left);
        dest.writeInt(top);
        dest.writeInt(right);
        dest.writeInt(bottom);
        dest.writeInt(height);
        dest.writeInt(width);
        dest.writeInt(centerX);
        dest.writeInt(centerY);
        // The id is unboxed only when it is non-null. A null id is written as -1, which the Parcel
        // constructor turns back into null.
        dest.writeInt(trackingId == null ? -1 : trackingId);
    }

    /**
     * Android rebuilds instances from a parcel through this static CREATOR field.
     */
    public static final Parcelable.Creator<AnalyzedFaceInfo> CREATOR = new ParcelCreator(16);
}
