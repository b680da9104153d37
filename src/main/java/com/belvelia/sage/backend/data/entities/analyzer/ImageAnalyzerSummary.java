/*
 * Groups an image id with its face and label info and writes them to a Parcel as a long followed
 * by two nested Parcelables. No constructor sets the fields, so callers assign them directly
 * before use.
 */
package com.belvelia.sage.backend.data.entities.analyzer;

import app.work.ipc.ParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

import app.backend.FormatUtils;

public class ImageAnalyzerSummary implements Parcelable {

    public long imageId;
    public ImageFacesInfo faceInfo;
    public ImageLabelInfo labelInfo;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        // Dereferences both faceInfo and labelInfo, so both must be set before this is called.
        return FormatUtils.formatMessage("{ imageId=%d, imageFaceslInfo=%s, imageLabelInfo=%s }",
                imageId, faceInfo.toString(), labelInfo.toString()) ;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(imageId);
        // The incoming flags are passed on to each nested object.
        dest.writeParcelable(faceInfo, flags);
        dest.writeParcelable(labelInfo, flags);
    }

    public static final Creator<ImageAnalyzerSummary> CREATOR = new ParcelCreator(20);

}
