/*
 * Pairs a live-view update result with one detail record so both can cross a Parcel or go through
 * Java serialization. writeToParcel and the Parcel constructor handle the result first and the
 * detail second.
 */
package com.belvelia.sage.backend.data.entities.camera.liveview;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.IndexedParcelableCreator;

import java.io.Serializable;

import app.backend.ParcelCompat;

public class CameraLiveViewData implements Parcelable, Serializable {

    public final CameraLiveViewUpdateResult result;
    public final CameraLiveViewDetail detail;

    public CameraLiveViewData(CameraLiveViewUpdateResult result, CameraLiveViewDetail detail) {
        this.result = result;
        this.detail = detail;
    }

    public CameraLiveViewData(Parcel in) {
        this.result = CameraLiveViewUpdateResult.valueOf(in.readString());
        this.detail = ParcelCompat.readParcelableCompat(in, CameraLiveViewDetail.class);
    }

    public CameraLiveViewDetail getDetail() {
        return detail;
    }

    public CameraLiveViewUpdateResult getResult() {
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The result travels as its constant name and is rebuilt with valueOf, so a null result
        // fails here.
        out.writeString(result.name());
        // writeParcelable records the concrete class name, so detail may be any subclass, such as
        // the numbered variants.
        out.writeParcelable(detail, 0);
    }

    public static final Parcelable.Creator<CameraLiveViewData> CREATOR = new IndexedParcelableCreator(0);
}
