/*
 * Carries two int flags across processes as a Parcelable. The constructor does not check its
 * values, so the 1-or-0 rule depends on the callers.
 */
package com.belvelia.sage.backend.data.entities.analyzer;

import app.work.ipc.ParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

import app.backend.FormatUtils;

/**
 * Whether one image shows an animal or a vehicle: 1 when the label's confidence passed the
 * threshold, else 0.
 */
public class ImageLabelInfo implements Parcelable {

    public final int animal;
    public final int vehicle;

    public ImageLabelInfo(int animal, int vehicle) {
        this.animal = animal;
        this.vehicle = vehicle;
    }

    /**
     * This reads animal and then vehicle, the order writeToParcel writes them; changing the order
     * on either side would swap the two flags.
     */
    public ImageLabelInfo(Parcel parcel) {
        this(parcel.readInt(), parcel.readInt());
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        return FormatUtils.formatMessage("{ animal=%d, vehicle=%d }", animal, vehicle);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(animal);
        dest.writeInt(vehicle);
    }

    public static final Parcelable.Creator<ImageLabelInfo> CREATOR = new ParcelCreator(22);
}
