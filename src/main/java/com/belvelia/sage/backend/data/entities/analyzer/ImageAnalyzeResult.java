/*
 * Holds one image's analysis result (size, orientation, lens name, timestamp, rating, protect
 * flag, and lists of face and label results) and writes it to a Parcel. The no-argument
 * constructor gives every field a non-null starting value: id and timestamp -1, orientation
 * UNDEFINED, an empty lens name and empty lists. The int constructor skips that setup.
 */
package com.belvelia.sage.backend.data.entities.analyzer;

import app.work.ipc.ParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.backend.FormatUtils;

public class ImageAnalyzeResult implements Parcelable {

    public long imageId;
    public long imageWidth;
    public long imageHeight;
    public ImageAnalyzeOrientType imageOrientation;
    public String lensName;
    public long timestamp;
    public int rating;
    public boolean protect;

    public ArrayList<AnalyzedFaceInfo> analyzedFaceInfo;
    public ArrayList<AnalyzedImageLabelInfo> analyzedImageLabelInfo;

    public ImageAnalyzeResult() {
        imageId = -1;
        imageWidth = 0;
        imageHeight = 0;
        imageOrientation = ImageAnalyzeOrientType.UNDEFINED;
        lensName = "";
        timestamp = -1;
        rating = 0;
        protect = false;
        analyzedFaceInfo = new ArrayList<>();
        analyzedImageLabelInfo = new ArrayList<>();
    }

    // Leaves every field at its Java default.
    public ImageAnalyzeResult(int unused) {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        // Calls toString on both lists, so they must be non-null here; timestamp is not part of
        // this text.
        return FormatUtils.formatMessage("{ imageId=%d, imageWidth=%d, imageHeight=%d, imageOrientation=%s, lensName=%s, rating=%d, protect=%b, " +
                        "analyzedFaceInfo=%s, analyzedImageLabelInfo=%s }",
                imageId, imageWidth, imageHeight, imageOrientation, lensName, rating, protect, analyzedFaceInfo.toString(),
                analyzedImageLabelInfo.toString()) ;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(imageId);
        dest.writeLong(imageWidth);
        dest.writeLong(imageHeight);
        // The orientation goes out as its constant name, so it must be non-null when written.
        dest.writeString(imageOrientation.name());
        dest.writeString(lensName);
        dest.writeLong(timestamp);
        dest.writeInt(rating);
        // The boolean travels as an int: 1 for true, 0 for false.
        dest.writeInt(protect ? 1 : 0);
        // writeList writes each list element by element, the face list first and then the label
        // list; any reader must take them in that order.
        dest.writeList(analyzedFaceInfo);
        dest.writeList(analyzedImageLabelInfo);
    }

    public static final Creator<ImageAnalyzeResult> CREATOR = new ParcelCreator(19);

}
