package com.belvelia.sage.backend.data.entities.analyzer;

import app.work.ipc.ParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

import app.backend.FormatUtils;

/**
 * Faces found in one image: how many, the size flags (1 close-up, 2 bust-up, 4 all-in), the count
 * of each size, of faces with closed eyes, in focus and near the centre. All zero when no face was
 * found.
 */
public class ImageFacesInfo implements Parcelable {

    public final int count;
    public final int info;
    public final int closeUp;
    public final int bustUp;
    public final int allIn;
    public final int eyesClosed;
    public final int focused;
    public final int center;

    public ImageFacesInfo() {
        this(0, 0, 0, 0, 0, 0, 0, 0);
    }

    public ImageFacesInfo(int count, int info, int closeUp, int bustUp, int allIn, int eyesClosed, int focused, int center) {
        this.count = count;
        this.info = info;
        this.closeUp = closeUp;
        this.bustUp = bustUp;
        this.allIn = allIn;
        this.eyesClosed = eyesClosed;
        this.focused = focused;
        this.center = center;
    }

    // Reads in the order writeToParcel writes.
    public ImageFacesInfo(Parcel parcel) {
        this(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(),
                parcel.readInt(), parcel.readInt(), parcel.readInt());
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        return FormatUtils.formatMessage("{ count=%d, info=%d, closeUp=%d, bustUp=%d, allIn=%d, eyesClosed=%d, focused=%d, center=%d }",
                count, info, closeUp, bustUp, allIn, eyesClosed, focused, center);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
        dest.writeInt(info);
        dest.writeInt(closeUp);
        dest.writeInt(bustUp);
        dest.writeInt(allIn);
        dest.writeInt(eyesClosed);
        dest.writeInt(focused);
        dest.writeInt(center);
    }

    public static final Parcelable.Creator<ImageFacesInfo> CREATOR = new ParcelCreator(21);
}
