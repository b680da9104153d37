/*
 * Carries a device image's file, size, type, date and orientation in final fields, plus six
 * optional shooting texts that the constructor leaves null and that are filled in later by direct
 * assignment. writeToParcel writes the nine constructor values and then the six texts, and the
 * Parcel constructor reads them back in that same order.
 */
package com.belvelia.sage.backend.data.entities.smartdevice;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import app.records.MultiParcelCreator;

/**
 * The stored details of an image on this device: its file, size, type, capture date and
 * orientation, and, when known, the lens name and the shooting texts the image detail shows
 * (capture date, camera model, shutter speed, aperture, ISO).
 */
public class SmartDeviceImageDetail implements Parcelable {
    public final long imageId;
    public final String fileName;
    public final String filePath;
    public final long fileSize;
    public final int width;
    public final int height;
    public final String mimeType;
    public final Date dateTaken;
    public final int orientation;
    public String lensName;
    public String captureDate;
    public String modelName;
    public String shutterSpeed;
    public String aperture;
    public String isoSensitivity;

    /**
     * The six shooting texts are not parameters here; they start null and are set afterwards.
     */
    public SmartDeviceImageDetail(long imageId, String fileName, String filePath, long fileSize, int width, int height,
            String mimeType, Date dateTaken, int orientation) {
        this.imageId = imageId;
        this.fileName = fileName;
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.width = width;
        this.height = height;
        this.mimeType = mimeType;
        this.dateTaken = dateTaken;
        this.orientation = orientation;
    }

    public SmartDeviceImageDetail(Parcel in) {
        // The reads must follow writeToParcel's order. Swapping two reads of the same type, such
        // as width and height, would not fail but would silently swap the values.
        this(in.readLong(), in.readString(), in.readString(), in.readLong(), in.readInt(), in.readInt(), in.readString(),
                (Date) in.readSerializable(), in.readInt());
        lensName = in.readString();
        captureDate = in.readString();
        modelName = in.readString();
        shutterSpeed = in.readString();
        aperture = in.readString();
        isoSensitivity = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(imageId);
        parcel.writeString(fileName);
        parcel.writeString(filePath);
        parcel.writeLong(fileSize);
        parcel.writeInt(width);
        parcel.writeInt(height);
        parcel.writeString(mimeType);
        // dateTaken goes through Serializable, so a null date is written and read back as null.
        parcel.writeSerializable(dateTaken);
        parcel.writeInt(orientation);
        parcel.writeString(lensName);
        parcel.writeString(captureDate);
        parcel.writeString(modelName);
        parcel.writeString(shutterSpeed);
        parcel.writeString(aperture);
        parcel.writeString(isoSensitivity);
    }

    /**
     * The cast is unchecked, so the generic type of the objects that MultiParcelCreator kind 6
     * returns is not checked here.
     */
    public static final Creator<SmartDeviceImageDetail> CREATOR = (Creator) new MultiParcelCreator(6);
}
