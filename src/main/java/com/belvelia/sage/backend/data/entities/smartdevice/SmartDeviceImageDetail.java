package com.belvelia.sage.backend.data.entities.smartdevice;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import app.records.MultiParcelCreator;

/**
 * The stored details of an image on this device: its file, size, type, capture date and
 * orientation, and the name of the lens when known.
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
        this(in.readLong(), in.readString(), in.readString(), in.readLong(), in.readInt(), in.readInt(), in.readString(),
                (Date) in.readSerializable(), in.readInt());
        lensName = in.readString();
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
        parcel.writeSerializable(dateTaken);
        parcel.writeInt(orientation);
        parcel.writeString(lensName);
    }

    public static final Creator<SmartDeviceImageDetail> CREATOR = (Creator) new MultiParcelCreator(6);
}
