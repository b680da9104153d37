/*
 * Pairs a numeric id with a lens name and writes both to a Parcel, the id as a long followed by
 * the name as a string. No constructor is declared, so callers set the public fields directly.
 */
package com.belvelia.sage.backend.data.entities.analyzer;

import app.work.ipc.ParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

import app.backend.FormatUtils;

public class LensNameSummary implements Parcelable {

    public long id;
    public String lensName;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        return FormatUtils.formatMessage("{ id=%d, lensName=%s }", id, lensName) ;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(lensName);
    }

    public static final Parcelable.Creator<LensNameSummary> CREATOR = new ParcelCreator(23);
}
