/*
 * Describes a voice recording by file name, start and end times, enabled flag and file size, and
 * moves it across a Parcel. The fields go out as a string, two serialized Dates, one byte and a
 * long. The Parcel constructor reads them back in that same order.
 */
package com.belvelia.sage.backend.data.entities.camera;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.CameraParcelCreator;

import java.util.Date;

import app.backend.ParcelCompat;

public class CameraVoiceDetail implements Parcelable {

    public final String fileName;
    public final Date startTime;
    public final Date endTime;
    public final boolean enabled;
    public final long fileSize;

    public CameraVoiceDetail(Parcel parcel) {
        fileName = parcel.readString();
        // Each Date is read through ParcelCompat, which is given Date.class as the expected type.
        startTime = ParcelCompat.readSerializableCompat(parcel, Date.class);
        endTime = ParcelCompat.readSerializableCompat(parcel, Date.class);
        // Any nonzero byte reads back as true; writeToParcel writes only 1 or 0.
        enabled = parcel.readByte() != 0;
        fileSize = parcel.readLong();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeSerializable(startTime);
        dest.writeSerializable(endTime);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeLong(fileSize);
    }

    public static final Creator<CameraVoiceDetail> CREATOR = new CameraParcelCreator(10);
}
