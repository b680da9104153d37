/*
 * Describes one image or video file listed from a camera, with its capture time, type, size,
 * rating, protection and upload state, and carries it across Android components as a Parcelable.
 * The public constructor turns three nullable Boolean flags into primitives with defaults. The
 * Parcel constructor reads every field back in the exact order writeToParcel writes them. All
 * fields are final, so an instance is fixed once it is built.
 */
package com.belvelia.sage.backend.data.entities.smartdevice;

import android.os.Parcel;
import android.os.Parcelable;

import com.belvelia.sage.backend.data.entities.camera.CameraImageType;
import com.belvelia.sage.backend.data.entities.camera.CameraVideoType;

import app.records.MultiParcelCreator;

import java.util.Date;

import app.backend.ParcelCompat;
import app.backend.FormatUtils;

public class SmartDeviceFindCameraImageSummary implements Parcelable {
    public final long id;
    public final int objectHandle;
    public final Date tookAt;
    public final String tookAtText;
    public final CameraImageType imageType;
    public final CameraVideoType videoType;
    public final String fileName;
    public final int rating;
    public final boolean protectedState;
    public final int imagePixWidth;
    public final int imagePixHeight;
    public final int frameRate;
    public final long duration;
    public final long fileSize;
    public final SmartDeviceImageUploadStatus uploadStatus;
    public final int storageId;
    public final int dirNo;
    public final boolean isGetImageDetailState;
    public final boolean canUpload;
    /**
     * Held as an int rather than a boolean and copied through the parcel unchanged, so any value
     * the caller passes survives the round trip.
     */
    public final int isClipFolder;


    /**
     * Constructor
     */
    public SmartDeviceFindCameraImageSummary(
            long id, int objectHandle, Date tookAt, String tookAtText, CameraImageType imageType, CameraVideoType videoType, String fileName,
            int rating, Boolean protectedState,
            int imagePixWidth, int imagePixHeight, int frameRate, long duration, long fileSize, SmartDeviceImageUploadStatus uploadStatus,
            int storageId, int dirNo, Boolean isGetImageDetailState, Boolean canUpload, int isClipFolder)
    {
        this.id                     = id;
        this.objectHandle           = objectHandle;
        this.tookAt                 = tookAt;
        this.tookAtText             = tookAtText;
        this.imageType              = imageType;
        this.videoType              = videoType;
        this.fileName               = fileName;
        this.rating                 = rating;
        // Null Boolean arguments are replaced here: protectedState and isGetImageDetailState
        // default to false, so these fields are never left undefined.
        this.protectedState         = protectedState != null ? protectedState : false;
        this.imagePixWidth          = imagePixWidth;
        this.imagePixHeight         = imagePixHeight;
        this.frameRate              = frameRate;
        this.duration               = duration;
        this.fileSize               = fileSize;
        this.uploadStatus           = uploadStatus;
        this.storageId              = storageId;
        this.dirNo                  = dirNo;
        this.isGetImageDetailState  = isGetImageDetailState != null ? isGetImageDetailState : false;
        // Unlike the other two flags, a null canUpload defaults to true, so a caller that leaves
        // it unknown gets a file marked as uploadable.
        this.canUpload              = canUpload != null ? canUpload : true;
        this.isClipFolder           = isClipFolder;

    }

    /**
     * Parcelable 복원 생성자
     */
    public SmartDeviceFindCameraImageSummary(Parcel in) {
        // Each read must mirror writeToParcel field by field, because a mismatch in order or type
        // shifts every later read.
        this.id                     = in.readLong();
        this.objectHandle           = in.readInt();
        this.tookAt                 = ParcelCompat.readSerializableCompat(in, Date.class);
        this.tookAtText             = in.readString();
        // imageType and videoType travel as constant names and are read without a null check, so
        // both must be non-null when written; valueOf rejects a name that matches no constant.
        this.imageType              = CameraImageType.valueOf(in.readString());
        this.videoType              = CameraVideoType.valueOf(in.readString());
        this.fileName               = in.readString();
        this.rating                 = in.readInt();
        // A flag comes back as true only for the int 1 that writeToParcel writes for true.
        this.protectedState         = (in.readInt() == 1);
        this.imagePixWidth          = in.readInt();
        this.imagePixHeight         = in.readInt();
        this.frameRate              = in.readInt();
        this.duration               = in.readLong();
        this.fileSize               = in.readLong();
        String uploadStatusName     = in.readString();
        // Unlike the two type enums, the status may be null: a null name written by writeToParcel
        // is restored as null.
        this.uploadStatus           = uploadStatusName != null ? SmartDeviceImageUploadStatus.valueOf(uploadStatusName) : null;
        this.storageId              = in.readInt();
        this.dirNo                  = in.readInt();
        this.isGetImageDetailState  = (in.readInt() == 1);
        this.canUpload              = (in.readInt() == 1);
        this.isClipFolder           = in.readInt();
    }

    /**
     * 문자열 표현 생성
     */
    @Override
    public final String toString() {
        // Twenty placeholders are filled in order by twenty arguments, so the format and the
        // argument list must be extended together.
        return FormatUtils.formatMessage("{id=%d, objectHandle=%d, tookAt=%s, "
                + "tookAtText=%s, imageType=%s, videoType=%s, fileName=%s, "
                + " rating = %d "
                + "protectedState = %b, "
                + "imagePixWidth=%d, "
                + "imagePixHeight=%d, "
                + "frameRate=%d, "
                + "duration=%d, "
                + "fileSize=%d, "
                + "uploadStatus = %s, "
                + "storageId = %d, "
                + "dirNo = %d, "
                + "isGetImageDetailState = %b "
                + "canUpload = %b "
                + "isClipFolder = %d}",
                this.id, this.objectHandle, this.tookAt,
                this.tookAtText, this.imageType, this.videoType, this.fileName,
                this.rating,
                this.protectedState,
                this.imagePixWidth,
                this.imagePixHeight,
                this.frameRate,
                this.duration,
                this.fileSize,
                this.uploadStatus,
                this.storageId,
                this.dirNo,
                this.isGetImageDetailState,
                this.canUpload,
                this.isClipFolder

        );
    }

    // Parcelable 동작 구현 - 내용 플래그 반환
    @Override
    public final int describeContents() { return 0; }

    // Parcelable 동작 구현 - Object 기록
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeInt(this.objectHandle);
        // A null tookAt is allowed, because writeSerializable records it as null.
        dest.writeSerializable(this.tookAt);
        dest.writeString(this.tookAtText);
        // name() is called directly, so a null imageType or videoType throws NullPointerException
        // here.
        dest.writeString(this.imageType.name());
        dest.writeString(this.videoType.name());
        dest.writeString(this.fileName);
        dest.writeInt(this.rating);
        dest.writeInt(this.protectedState ? 1 : 0);
        dest.writeInt(this.imagePixWidth);
        dest.writeInt(this.imagePixHeight);
        dest.writeInt(this.frameRate);
        dest.writeLong(this.duration);
        dest.writeLong(this.fileSize);
        // A null status is written as a null string, which the reader maps back to null.
        dest.writeString(this.uploadStatus != null ? this.uploadStatus.name() : null);
        dest.writeInt(this.storageId);
        dest.writeInt(this.dirNo);
        // Booleans become 1 or 0 to match the reader's == 1 test.
        dest.writeInt(this.isGetImageDetailState ? 1: 0);
        dest.writeInt(this.canUpload ? 1: 0);
        dest.writeInt(this.isClipFolder);

    }

    /**
     * Android uses this static creator to rebuild instances; it comes from the shared creator
     * class, built with the argument 4.
     */
    public static final Creator<SmartDeviceFindCameraImageSummary> CREATOR = new MultiParcelCreator(4);

}
