/*
 * Holds one camera image's object-info details and its mutable upload state, and moves both
 * through a Parcel. The main constructor fills the final fields, several of which are aliases of
 * one another, and seeds the mutable fields from the same arguments. The Parcel constructor
 * rebuilds through the main constructor and then overwrites the mutable fields with their parceled
 * values. writeToParcel must write fields in exactly the order the Parcel constructor reads them.
 */
package com.belvelia.sage.backend.data.entities.camera;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import capture.ParcelCreator;

/**
 * The details of an image on the camera, as its object info gives them: file name, capture and
 * modification dates, protection, size in bytes and pixels, bit depth and type. The receiving code
 * also keeps its upload state here.
 */
public class CameraImageDetail implements Parcelable {
    public final String fileName;
    public final String name;
    public final Date createdDate;
    public final Date dateTime;
    public final Date date;
    public final Date modifiedDate;
    public final boolean flagged;
    public final long fileSize;
    public final int imageWidth;
    public final int imageHeight;
    public final int thumbWidth;
    public final int thumbHeight;
    public final int bitDepth;
    public final CameraImageType imageType;
    public final CameraImageType type;
    public String filePath;
    public int handle;
    public int objectId;
    public boolean uploaded;
    public int retryCount;
    public int lastErrorCode;
    public long endOffset;

    /**
     * The aliases share one value: name is fileName, dateTime and date are createdDate, and type
     * is imageType. handle and objectId are not set here, so they stay 0 until they are assigned
     * or read from a Parcel.
     */
    public CameraImageDetail(String fileName, Date createdDate, Date modifiedDate, boolean flagged, long fileSize,
            int imageWidth, int imageHeight, int thumbWidth, int thumbHeight, int bitDepth, CameraImageType imageType) {
        this.fileName = fileName;
        this.name = fileName;
        this.createdDate = createdDate;
        this.dateTime = createdDate;
        this.date = createdDate;
        this.modifiedDate = modifiedDate;
        this.flagged = flagged;
        this.fileSize = fileSize;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.thumbWidth = thumbWidth;
        this.thumbHeight = thumbHeight;
        this.bitDepth = bitDepth;
        this.imageType = imageType;
        this.type = imageType;
        // The found-image record is written from these names (CameraImageDetailStore.saveDetail): its
        // file name, protection, pixel size and byte size columns.
        this.filePath = fileName;
        this.uploaded = flagged;
        this.retryCount = imageWidth;
        this.lastErrorCode = imageHeight;
        this.endOffset = fileSize;
    }

    public static final Creator<CameraImageDetail> CREATOR = new ParcelCreator(17);

    /**
     * The eleven constructor values are read first, then the seven mutable ones replace the seeds
     * the constructor set. For example, a parceled retryCount of 3 with an imageWidth of 6000
     * reads back as retryCount 3.
     */
    public CameraImageDetail(Parcel in) {
        // flagged travels as an int, and only 1 reads back as true. CameraImageType.valueOf needs
        // the name of an existing constant; any other string makes it throw
        // IllegalArgumentException.
        this(in.readString(), (Date) in.readSerializable(), (Date) in.readSerializable(), in.readInt() == 1, in.readLong(),
                in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readInt(), CameraImageType.valueOf(in.readString()));
        this.filePath = in.readString();
        this.handle = in.readInt();
        this.objectId = in.readInt();
        this.uploaded = in.readInt() == 1;
        this.retryCount = in.readInt();
        this.lastErrorCode = in.readInt();
        this.endOffset = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The alias fields are not written, because the Parcel constructor restores them from
        // fileName, createdDate and imageType.
        out.writeString(fileName);
        out.writeSerializable(createdDate);
        out.writeSerializable(modifiedDate);
        out.writeInt(flagged ? 1 : 0);
        out.writeLong(fileSize);
        out.writeInt(imageWidth);
        out.writeInt(imageHeight);
        out.writeInt(thumbWidth);
        out.writeInt(thumbHeight);
        out.writeInt(bitDepth);
        // imageType must be non-null here, since name() is called on it; the string written must
        // match the valueOf read.
        out.writeString(imageType.name());
        out.writeString(filePath);
        out.writeInt(handle);
        out.writeInt(objectId);
        out.writeInt(uploaded ? 1 : 0);
        out.writeInt(retryCount);
        out.writeInt(lastErrorCode);
        out.writeLong(endOffset);
    }
}
