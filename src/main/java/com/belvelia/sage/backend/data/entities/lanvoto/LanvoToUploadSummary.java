/*
 * Carries one camera file's upload progress and lets it cross Android component boundaries as a
 * Parcelable. The main constructor sets every field, and the Parcel constructor rebuilds the
 * object from the exact sequence that writeToParcel emits. Android uses the static CREATOR to
 * rebuild instances. Every field is final except uploadErrorCause, which neither writeToParcel nor
 * the Parcel constructor touches.
 */
package com.belvelia.sage.backend.data.entities.lanvoto;

import android.os.Parcel;
import android.os.Parcelable;

import com.belvelia.sage.backend.data.entities.smartdevice.LanvoToUploadErrorCause;
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus;

import app.records.MultiParcelCreator;

import java.util.Date;

import app.backend.ParcelCompat;
import app.backend.FormatUtils;

public class LanvoToUploadSummary implements Parcelable {
    public final long id;
    public final int objectHandle;
    public final Date modificationDate;
    public final String fileName;
    public final long fileSize;
    public final SmartDeviceImageUploadStatus uploadStatus;
    public final long downloadedSize;
    public final long startOffsetSize;
    public final boolean canUpload;
    public final Long imageId;
    /**
     * The only mutable field, and it is not part of the parcel form, so a copy restored from a
     * Parcel has it null and callers must set it again if they need it.
     */
    public LanvoToUploadErrorCause uploadErrorCause;

    /**
     * Constructor
     */
    public LanvoToUploadSummary(
            long id, int objectHandle, Date modificationDate, String fileName, long fileSize,
            SmartDeviceImageUploadStatus uploadStatus, long downloadedSize, long startOffsetSize,
            boolean canUpload, Long imageId, LanvoToUploadErrorCause uploadErrorCause) {
        this.id                 = id;
        this.objectHandle       = objectHandle;
        this.modificationDate   = modificationDate;
        this.fileName           = fileName;
        this.fileSize           = fileSize;
        this.uploadStatus       = uploadStatus;
        this.downloadedSize     = downloadedSize;
        this.startOffsetSize    = startOffsetSize;
        this.canUpload          = canUpload;
        this.imageId            = imageId;
        this.uploadErrorCause   = uploadErrorCause;
    }

    /**
     * Parcelable 복원 생성자
     */
    public LanvoToUploadSummary(Parcel in) {
        // Reads must follow the order and types of writeToParcel: long, int, Date, String, long,
        // status name, long, long, int flag, and imageId as a value, which keeps a null one.
        // Changing one side without the other shifts every later field.
        this.id                 = in.readLong();
        this.objectHandle       = in.readInt();
        // The date travels as a Serializable, so a null modificationDate comes back as null.
        this.modificationDate   = ParcelCompat.readSerializableCompat(in, Date.class);
        this.fileName           = in.readString();
        this.fileSize           = in.readLong();
        final String uploadStatusName = in.readString();
        // A null name gives a null status, while valueOf throws IllegalArgumentException for a
        // name that matches no constant.
        this.uploadStatus       = uploadStatusName != null ? SmartDeviceImageUploadStatus.valueOf(uploadStatusName) : null;
        this.downloadedSize     = in.readLong();
        this.startOffsetSize    = in.readLong();
        // The flag travels as an int: exactly 1 reads back as true, and any other value reads back
        // as false.
        this.canUpload          = (in.readInt() == 1);
        this.imageId            = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * 문자열 표현 생성
     */
    @Override
    public final String toString() {
        // Eleven placeholders match the eleven arguments in order, so adding a field means
        // extending both lists together.
        return FormatUtils.formatMessage("{id=%d, objectHandle=%d, modificationDate=%s, fileName=%s, fileSize=%d, uploadStatus=%s, downloadedSize=%d, "
                        + " startOffsetSize=%d, "
                        + " canUpload=%b, "
                        + " imageId=%s, "
                        + " uploadErrorCause=%s,}",
                this.id, this.objectHandle, this.modificationDate, this.fileName, this.fileSize, this.uploadStatus, this.downloadedSize,
                this.startOffsetSize,
                this.canUpload,
                this.imageId,
                this.uploadErrorCause
        );
    }

    // Parcelable 동작 구현 - 내용 플래그 반환
    @Override
    public final int describeContents() { return 0; }

    // Parcelable 동작 구현 - Object 기록
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The order and types here are the contract that the Parcel constructor reads back.
        dest.writeLong(this.id);
        dest.writeInt(this.objectHandle);
        dest.writeSerializable(this.modificationDate);
        dest.writeString(this.fileName);
        dest.writeLong(this.fileSize);
        // Writing the constant name, or null, instead of the enum lets the reader tell a missing
        // status from a real one.
        dest.writeString(this.uploadStatus != null ? this.uploadStatus.name() : null);
        dest.writeLong(this.downloadedSize);
        dest.writeLong(this.startOffsetSize);
        dest.writeInt(this.canUpload ? 1 : 0);
        // writeValue tags the value with its type, so a null imageId is kept, whereas writeLong
        // would need an unboxed value.
        dest.writeValue(this.imageId);
    }

    /**
     * Android looks up this static field to rebuild instances; it comes from the shared creator
     * class, built with the argument 0.
     */
    public static final Creator<LanvoToUploadSummary> CREATOR = new MultiParcelCreator(0);
}
