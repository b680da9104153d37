/*
 * Holds an event's type, which is null after the no-argument constructor and is assigned directly.
 * Parceling writes only that one field.
 */
package com.belvelia.sage.backend.data.entities.camera.events;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.CameraParcelCreator;

/**
 * A camera's auto-transfer instruction event; only its type is parceled (CameraParcelCreator
 * kind 25).
 */
public class PtpAutoTransferInstructionLssEvent implements Parcelable {

    public PtpAutoTransferInstructionLssEventType type;

    public PtpAutoTransferInstructionLssEvent() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // writeParcelable writes the value's class name and then its own fields. A null type is
        // written as a null marker instead.
        dest.writeParcelable(type, flags);
    }

    public static final Creator<PtpAutoTransferInstructionLssEvent> CREATOR = new CameraParcelCreator(25);
}
