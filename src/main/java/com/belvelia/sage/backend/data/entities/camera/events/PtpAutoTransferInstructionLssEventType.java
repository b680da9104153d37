package com.belvelia.sage.backend.data.entities.camera.events;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.CameraParcelCreator;

/**
 * The type of a PtpAutoTransferInstructionLssEvent; parceled by name (CameraParcelCreator kind
 * 26). No code names a constant, so none is declared.
 */
public enum PtpAutoTransferInstructionLssEventType implements Parcelable {
    ;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name());
    }

    public static final Creator<PtpAutoTransferInstructionLssEventType> CREATOR = new CameraParcelCreator(26);
}
