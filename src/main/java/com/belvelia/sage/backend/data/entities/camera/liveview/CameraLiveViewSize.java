/*
 * Immutable width and height pair used for live-view frame sizes, parcelled as two ints with width
 * first, and read back by the Parcel constructor in that order.
 */
package com.belvelia.sage.backend.data.entities.camera.liveview;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.IndexedParcelableCreator;

import java.io.Serializable;

public class CameraLiveViewSize implements Parcelable, Serializable {

    public final int width;
    public final int height;

    public CameraLiveViewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * The values read are not checked, so zero or negative dimensions pass through unchanged.
     */
    public CameraLiveViewSize(Parcel in) {
        this.width = in.readInt();
        this.height = in.readInt();
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(width);
        out.writeInt(height);
    }

    public static final Parcelable.Creator<CameraLiveViewSize> CREATOR = new IndexedParcelableCreator(9);
}
