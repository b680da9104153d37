/*
 * Carries an image id, an album key and five category confidence scores for one analyzed image,
 * and moves them across a Parcel. writeToParcel and the Parcel constructor use the same field
 * order: a long, a string, then five floats. Any change to one side must be mirrored on the other.
 * The other two constructors build instances with id 0 and an empty album key, either with all
 * scores zero or with scores the caller supplies.
 */
package com.belvelia.sage.backend.data.entities.analyzer;

import app.work.ipc.ParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

import app.backend.FormatUtils;

public class AnalyzedImageLabelInfo implements Parcelable {

    public final Long imageId;
    public final String albumKey;
    public final Float animalConfidence;
    public final Float vehicleConfidence;
    public final Float sportsConfidence;
    public final Float flowerConfidence;
    public final Float foodConfidence;

    /**
     * Reads the fields in exactly the order writeToParcel writes them; each primitive read is
     * boxed into its Long or Float field.
     */
    public AnalyzedImageLabelInfo(Parcel parcel) {
        imageId = parcel.readLong();
        albumKey = parcel.readString();
        animalConfidence = parcel.readFloat();
        vehicleConfidence = parcel.readFloat();
        sportsConfidence = parcel.readFloat();
        flowerConfidence = parcel.readFloat();
        foodConfidence = parcel.readFloat();
    }

    public AnalyzedImageLabelInfo() {
        imageId = 0L;
        albumKey = "";
        animalConfidence = (float) 0;
        vehicleConfidence = (float) 0;
        sportsConfidence = (float) 0;
        flowerConfidence = (float) 0;
        foodConfidence = (float) 0;
    }

    /**
     * The Float arguments are stored as given, including null.
     */
    public AnalyzedImageLabelInfo(Float animalConfidence, Float vehicleConfidence, Float sportsConfidence, Float flowerConfidence, Float foodConfidence) {
        imageId = 0L;
        albumKey = "";
        this.animalConfidence = animalConfidence;
        this.vehicleConfidence = vehicleConfidence;
        this.sportsConfidence = sportsConfidence;
        this.flowerConfidence = flowerConfidence;
        this.foodConfidence = foodConfidence;
    }

    /**
     * CREATOR is the static hook Android looks up to rebuild instances from a Parcel; here it is a
     * ParcelCreator built with the integer 17.
     */
    public static final Creator<AnalyzedImageLabelInfo> CREATOR = new ParcelCreator(17);


    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        return FormatUtils.formatMessage("{ imageId=%d, albumKey=%s, " +
                        "animalConfidence=%f, vehicleConfidence=%f, sportsConfidence=%f, flowerConfidence=%f, foodConfidence=%f }",
                imageId, albumKey, animalConfidence, vehicleConfidence, sportsConfidence, flowerConfidence, foodConfidence);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // writeLong and writeFloat take primitives, so imageId and every confidence is unboxed
        // here and must be non-null when written. albumKey may be null, since writeString accepts
        // null.
        dest.writeLong(imageId);
        dest.writeString(albumKey);
        dest.writeFloat(animalConfidence);
        dest.writeFloat(vehicleConfidence);
        dest.writeFloat(sportsConfidence);
        dest.writeFloat(flowerConfidence);
        dest.writeFloat(foodConfidence);
    }

}
