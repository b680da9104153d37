/*
 * Describes one image stored on the smart device, with its type, size class, content Uri,
 * timestamps, and upload status for the image and for an attached voice file. It also holds
 * display flags, pixel dimensions, orientation, rating, lens id and raw type, and passes between
 * Android components as a Parcelable. The public constructor fills missing optional values with
 * fixed defaults, so orientation and raw type are never null afterwards. The Parcel constructor
 * reads fields back in the order writeToParcel writes them, using readUploadStatus for the two
 * nullable status enums.
 */
package com.belvelia.sage.backend.data.entities.smartdevice;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.belvelia.sage.backend.data.entities.analyzer.ImageAnalyzeOrientType;

import app.records.MultiParcelCreator;

import java.util.Date;

import app.backend.ParcelCompat;
import app.backend.FormatUtils;

public class SmartDeviceImageSummary implements Parcelable {
    public final long id;
    public final SmartDeviceImageType imageType;
    public final SmartDeviceImageSize imageSize;
    public final Uri uri;
    public final String fileName;
    public final Date transferredAt;
    public final SmartDeviceImageUploadStatus uploadStatus;
    public final Date uploadedAt;
    public final Date tookAt;
    /**
     * The field is a boxed Long, but writeToParcel unboxes it with writeLong, so it must be
     * non-null before an instance is parcelled.
     */
    public final Long fileSize;
    public final String voiceFileName;
    public final String voicePath;
    public final SmartDeviceImageUploadStatus voiceUploadStatus;
    public final boolean isCropped;
    public final boolean isFavorite;
    public final int dirNumber;
    public final long imageWidth;
    public final long imageHeight;
    public final ImageAnalyzeOrientType imageOrientation;
    public final boolean protectedState;
    public final int rating;
    public final long lensNameId;
    public final SmartDeviceImageRawType rawType;


    /**
     * Constructor
     */
    public SmartDeviceImageSummary(
            long id, SmartDeviceImageType imageType, SmartDeviceImageSize imageSize,
            Uri uri, String fileName, Date transferredAt,
            SmartDeviceImageUploadStatus uploadStatus, Date uploadedAt, Date tookAt,
            Long fileSize, String voiceFileName, String voicePath, SmartDeviceImageUploadStatus voiceUploadStatus, Boolean isCropped, Boolean isFavorite, int dirNumber,
            Long imageWidth, Long imageHeight, ImageAnalyzeOrientType imageOrientation,
            Boolean protectedState, Integer rating,
            Long lensNameId, SmartDeviceImageRawType rawType) {
        this.id                     = id;
        this.imageType              = imageType;
        this.imageSize              = imageSize;
        this.uri                    = uri;
        this.fileName               = fileName;
        this.transferredAt          = transferredAt;
        this.uploadStatus           = uploadStatus;
        this.uploadedAt             = uploadedAt;
        this.tookAt                 = tookAt;
        this.fileSize               = fileSize;
        this.voiceFileName          = voiceFileName;
        this.voicePath              = voicePath;
        this.voiceUploadStatus      = voiceUploadStatus;
        // isCropped and isFavorite are unboxed directly with no default, so passing null for
        // either throws NullPointerException.
        this.isCropped              = isCropped;
        this.isFavorite             = isFavorite;
        this.dirNumber              = dirNumber;
        // Nullable optional values get fixed defaults here: 0 for width and height, UNDEFINED
        // orientation, false protection, rating -2, lens id -1 and raw type NON. For example, a
        // call with a null rating stores -2, and a parcel round trip keeps -2.
        this.imageWidth             = imageWidth != null ? imageWidth : 0L;
        this.imageHeight            = imageHeight != null ? imageHeight : 0L;
        this.imageOrientation       = imageOrientation != null ? imageOrientation : ImageAnalyzeOrientType.UNDEFINED;
        this.protectedState         = protectedState != null ? protectedState : false;
        this.rating                 = rating != null ? rating : -2;
        this.lensNameId             = lensNameId != null ? lensNameId : -1L;
        this.rawType                = rawType != null ? rawType : SmartDeviceImageRawType.NON;

    }

    /**
     * Parcelable 복원 생성자
     */
    public SmartDeviceImageSummary(Parcel in) {
        this.id                     = in.readLong();
        // Required enums travel as constant names with no null marker, and valueOf fails on null
        // or an unknown name, so imageType and imageSize must be non-null when written.
        this.imageType              = SmartDeviceImageType.valueOf(in.readString());
        this.imageSize              = SmartDeviceImageSize.valueOf(in.readString());
        // The Uri is a nested Parcelable, read back through the compatibility helper with its
        // class.
        this.uri                    = ParcelCompat.readParcelableCompat(in, Uri.class);
        this.fileName               = in.readString();
        this.transferredAt          = ParcelCompat.readSerializableCompat(in, Date.class);
        // Both upload statuses go through readUploadStatus, so a null name written for a missing
        // status is restored as null.
        this.uploadStatus           = readUploadStatus(in.readString());
        this.uploadedAt             = ParcelCompat.readSerializableCompat(in, Date.class);
        this.tookAt                 = ParcelCompat.readSerializableCompat(in, Date.class);
        // readLong always yields a value, so fileSize is non-null after restoring even though the
        // field is a boxed Long.
        this.fileSize               = in.readLong();
        this.voiceFileName          = in.readString();
        this.voicePath              = in.readString();
        this.voiceUploadStatus      = readUploadStatus(in.readString());
        this.isCropped              = in.readInt() == 1;
        this.isFavorite             = in.readInt() == 1;
        this.dirNumber              = in.readInt();
        this.imageWidth             = in.readLong();
        this.imageHeight            = in.readLong();
        // Orientation and raw type are never null after either constructor, so reading them by
        // name without a null check matches how they are written.
        this.imageOrientation       = ImageAnalyzeOrientType.valueOf(in.readString());
        this.protectedState         = in.readInt() == 1;
        this.rating                 = in.readInt();
        this.lensNameId             = in.readLong();
        this.rawType                = SmartDeviceImageRawType.valueOf(in.readString());
    }

    /**
     * Inverse of the null check used in writeToParcel: null stays null, and any other string must
     * be an exact constant name or valueOf throws IllegalArgumentException.
     */
    private static SmartDeviceImageUploadStatus readUploadStatus(String name) {
        return name != null ? SmartDeviceImageUploadStatus.valueOf(name) : null;
    }

    /**
     * 문자열 표현 생성
     */
    @Override
    public final String toString() {
        // Logs only some of the fields, leaving out fileName, fileSize, voiceFileName, isFavorite
        // and dirNumber; eighteen placeholders match the eighteen arguments in order.
        return FormatUtils.formatMessage("{id=%d, imageType=%s, imageSize=%s, uri=%s, transferredAt=%s, uploadedAt=%s, tookAt=%s, uploadStatus=%s, "
                + "voicePath=%s, voiceUploadStatus=%s, isCropped = %b "
                + "imageSizeWidth = %d "
                + "imageSizeHeight = %d "
                + "imageOrientation = %s "
                + "protectedState = %b "
                + "rating = %d "
                + "lensNameId = %d "
                + "rawType=%s,}",
        this.id, this.imageType, this.imageSize, this.uri, this.transferredAt, this.uploadedAt, this.tookAt, this.uploadStatus,
                this.voicePath, this.voiceUploadStatus, this.isCropped,
                this.imageWidth,
                this.imageHeight,
                this.imageOrientation,
                this.protectedState,
                this.rating,
                this.lensNameId,
                this.rawType
        );
    }

    // Parcelable 동작 구현 - 내용 플래그 반환
    @Override
    public final int describeContents() { return 0; }

    // Parcelable 동작 구현 - Object 기록
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The order and types here form the contract the Parcel constructor reads, so any added
        // field must be written and read at the same position.
        dest.writeLong(this.id);
        dest.writeString(this.imageType.name());
        dest.writeString(this.imageSize.name());
        // Flags of 0 write the Uri with no special parcelable flags.
        dest.writeParcelable(this.uri, 0);
        dest.writeString(this.fileName);
        dest.writeSerializable(this.transferredAt);
        dest.writeString(this.uploadStatus != null ? this.uploadStatus.name() : null);
        dest.writeSerializable(this.uploadedAt);
        dest.writeSerializable(this.tookAt);
        dest.writeLong(this.fileSize);
        dest.writeString(this.voiceFileName);
        dest.writeString(this.voicePath);
        dest.writeString(this.voiceUploadStatus != null ? this.voiceUploadStatus.name() : null);
        dest.writeInt(this.isCropped ? 1 : 0);
        dest.writeInt(this.isFavorite ? 1 : 0);
        dest.writeInt(this.dirNumber);
        dest.writeLong(this.imageWidth);
        dest.writeLong(this.imageHeight);
        dest.writeString(this.imageOrientation.name());
        dest.writeInt(this.protectedState ? 1 : 0);
        dest.writeInt(this.rating);
        dest.writeLong(this.lensNameId);
        dest.writeString(this.rawType.name());
    }

    /**
     * Android uses this static creator to rebuild instances; it comes from the shared creator
     * class, built with the argument 10.
     */
    public static final Creator<SmartDeviceImageSummary> CREATOR = new MultiParcelCreator(10);

}
