/*
 * Describes a camera directory by handle, storage id and name. All three are written to a Parcel
 * in the same order the Parcel constructor reads them: int, int, then string.
 */
package com.belvelia.sage.backend.data.entities.camera;

import android.os.Parcel;
import android.os.Parcelable;

import capture.ParcelCreator;

import app.backend.FormatUtils;

public class CameraDirectory implements Parcelable {

    public final int handle;
    public final int storageId;
    public final String name;

    public CameraDirectory(int handle, int storageId, String name) {
        this.handle = handle;
        this.storageId = storageId;
        this.name = name;
    }

    /**
     * The read order must match writeToParcel. name may come back null, since readString and
     * writeString accept null.
     */
    public CameraDirectory(Parcel parcel) {
        handle = parcel.readInt();
        storageId = parcel.readInt();
        name = parcel.readString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        return FormatUtils.formatMessage("{handle=%d, storageId=%d, name=%s}",
                handle, storageId, name);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(handle);
        dest.writeInt(storageId);
        dest.writeString(name);
    }

    public static final Creator<CameraDirectory> CREATOR = new ParcelCreator(13);
}
