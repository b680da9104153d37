package com.belvelia.sage.backend.data.entities.autocapture;

import android.os.Parcel;
import android.os.Parcelable;

import app.work.ipc.ParcelCreator;

/**
 * An auto-capture focus distance (near or far) as the camera reports it: the current value, the
 * first and last of the values it offers (-1 when it offers none) and whether it offers more (1) or
 * not (0). A focus that could not be read keeps the unset values, count 0 and limit -1, as
 * CaptureSettings starts its distances.
 */
public class AutoCaptureFocus implements Parcelable {

    public final int count;
    public final int min;
    public final int max;
    public final int limit;

    public AutoCaptureFocus() {
        this(0, -1, -1, -1);
    }

    public AutoCaptureFocus(int count, int min, int max, int limit) {
        this.count = count;
        this.min = min;
        this.max = max;
        this.limit = limit;
    }

    public AutoCaptureFocus(Parcel parcel) {
        // Read in the order writeToParcel writes.
        this(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt());
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
        dest.writeInt(min);
        dest.writeInt(max);
        dest.writeInt(limit);
    }

    public static final Creator<AutoCaptureFocus> CREATOR = new ParcelCreator(26);
}
