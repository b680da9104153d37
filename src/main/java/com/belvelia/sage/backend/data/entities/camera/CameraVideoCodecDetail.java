/*
 * Pairs a VideoCodec with a bit rate for passing through a Parcel. The codec is written as its
 * constant name, or as null, and the bit rate follows as an int.
 */
package com.belvelia.sage.backend.data.entities.camera;

import android.os.Parcel;
import android.os.Parcelable;

import com.belvelia.snapbridge.cmru.ptpclient.actions.cards.models.VideoCodec;

import app.parcel.CameraParcelCreator;

public class CameraVideoCodecDetail implements Parcelable {

    public final VideoCodec codec;
    public final int bitRate;

    public CameraVideoCodecDetail(VideoCodec codec, int bitRate) {
        this.codec = codec;
        this.bitRate = bitRate;
    }

    public CameraVideoCodecDetail(Parcel parcel) {
        String codecName = parcel.readString();
        // A null name, written for a null codec, comes back as a null codec. Any other name must
        // match a VideoCodec constant for valueOf to succeed.
        codec = codecName != null ? VideoCodec.valueOf(codecName) : null;
        bitRate = parcel.readInt();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Written as a name so that the Parcel constructor can read it back with valueOf.
        dest.writeString(codec != null ? codec.name() : null);
        dest.writeInt(bitRate);
    }

    public static final Creator<CameraVideoCodecDetail> CREATOR = new CameraParcelCreator(8);

}
