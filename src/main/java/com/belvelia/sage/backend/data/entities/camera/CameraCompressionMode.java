/*
 * Lists camera compression modes and folds them into a coarser file kind through getFileType. Each
 * JPEG quality level, with or without STAR, maps to JPEG, and each RAW plus JPEG combination maps
 * to RAW_AND_JPEG. TIFF, RAW and UNKNOWN map to their own kinds. Across a Parcel, a mode travels
 * as its constant name.
 */
package com.belvelia.sage.backend.data.entities.camera;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import capture.ParcelCreator;

public enum CameraCompressionMode implements Parcelable {

    UNKNOWN,
    JPEG_BASIC,
    JPEG_BASIC_STAR,
    JPEG_NORMAL,
    JPEG_NORMAL_STAR,
    JPEG_FINE,
    JPEG_FINE_STAR,
    TIFF,
    RAW,
    RAW_JPEG_BASIC,
    RAW_JPEG_BASIC_STAR,
    RAW_JPEG_NORMAL,
    RAW_JPEG_NORMAL_STAR,
    RAW_JPEG_FINE,
    RAW_JPEG_FINE_STAR;

    @AnyThread
    @NonNull
    public FileType getFileType() {
        // Cases fall through to a shared return, so RAW_JPEG_FINE_STAR gives RAW_AND_JPEG. The
        // default returns UNKNOWN for any constant that has no case.
        switch (this) {
            case UNKNOWN:
                return FileType.UNKNOWN;
            case JPEG_BASIC:
            case JPEG_BASIC_STAR:
            case JPEG_NORMAL:
            case JPEG_NORMAL_STAR:
            case JPEG_FINE:
            case JPEG_FINE_STAR:
                return FileType.JPEG;
            case TIFF:
                return FileType.TIFF;
            case RAW:
                return FileType.RAW;
            case RAW_JPEG_BASIC:
            case RAW_JPEG_BASIC_STAR:
            case RAW_JPEG_NORMAL:
            case RAW_JPEG_NORMAL_STAR:
            case RAW_JPEG_FINE:
            case RAW_JPEG_FINE_STAR:
                return FileType.RAW_AND_JPEG;
            default:
                return FileType.UNKNOWN;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Only the name is written, so renaming a constant changes what can be matched when it is
        // read back.
        parcel.writeString(name());
    }

    public static final Creator<CameraCompressionMode> CREATOR = new ParcelCreator(12);

    /**
     * The coarse file kinds that getFileType returns.
     */
    public enum FileType {
        UNKNOWN,
        JPEG,
        RAW,
        RAW_AND_JPEG,
        TIFF
    }

}
