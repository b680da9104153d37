/*
 * Extends the common live-view detail with an autofocus mode, an int afNumber and a raw byte
 * array. Only a copy-style constructor and a Parcel constructor exist, so callers first build a
 * CameraLiveViewDetailCommon. Parcelling writes the superclass block, then afMode, afNumber and
 * the array, and reads them back in that order.
 */
package com.belvelia.sage.backend.data.entities.camera.liveview;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.IndexedParcelableCreator;

import app.backend.ParcelCompat;

public class CameraLiveViewDetail0201 extends CameraLiveViewDetailCommon {

    public final CameraLiveViewAfMode afMode;
    public final int afNumber;
    public final byte[] autoCaptureObjectDetectionFocusPoint;

    public CameraLiveViewDetail0201(CameraLiveViewDetailCommon c, CameraLiveViewAfMode afMode, int afNumber, byte[] autoCaptureObjectDetectionFocusPoint) {
        super(c);
        this.afMode = afMode;
        this.afNumber = afNumber;
        // The array is kept by reference, so later changes made by the caller show through the
        // getter.
        this.autoCaptureObjectDetectionFocusPoint = autoCaptureObjectDetectionFocusPoint;
    }

    public CameraLiveViewDetail0201(Parcel in) {
        super(in);
        afMode = ParcelCompat.readParcelableCompat(in, CameraLiveViewAfMode.class);
        afNumber = in.readInt();
        // readByteArray fills an array that was allocated beforehand and requires the stored
        // length to equal it, so the writer must supply exactly 52 bytes.
        autoCaptureObjectDetectionFocusPoint = new byte[52];
        in.readByteArray(autoCaptureObjectDetectionFocusPoint);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public CameraLiveViewAfMode getAfMode() {
        return afMode;
    }

    public int getAfNumber() {
        return afNumber;
    }

    public byte[] getAutoCaptureObjectDetectionFocusPoint() {
        return autoCaptureObjectDetectionFocusPoint;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeParcelable(afMode, 0);
        out.writeInt(afNumber);
        out.writeByteArray(autoCaptureObjectDetectionFocusPoint);
    }

    public static final Parcelable.Creator<CameraLiveViewDetail0201> CREATOR = new IndexedParcelableCreator(3);
}
