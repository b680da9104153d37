package com.belvelia.sage.backend.data.entities.storage;

import android.os.Parcel;
import android.os.Parcelable;

import app.records.MultiParcelCreator;

/**
 * The memory cards in the camera: how many storages it reported and, for each slot, its storage
 * id (-1 when empty) and whether a card is there.
 */
public class CameraCardInSlotInfo implements Parcelable {
    public final int count;
    public final int slot1;
    public final int slot2;
    public final boolean slot1Available;
    public final boolean slot2Available;

    public CameraCardInSlotInfo(int count, int slot1, int slot2, boolean slot1Available, boolean slot2Available) {
        this.count = count;
        this.slot1 = slot1;
        this.slot2 = slot2;
        this.slot1Available = slot1Available;
        this.slot2Available = slot2Available;
    }

    public CameraCardInSlotInfo(Parcel in) {
        this(in.readInt(), in.readInt(), in.readInt(), in.readInt() == 1, in.readInt() == 1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(count);
        parcel.writeInt(slot1);
        parcel.writeInt(slot2);
        parcel.writeInt(slot1Available ? 1 : 0);
        parcel.writeInt(slot2Available ? 1 : 0);
    }

    public static final Creator<CameraCardInSlotInfo> CREATOR = (Creator) new MultiParcelCreator(17);
}
