/*
 * Pairs a numeric id with an upload URL string and makes the pair a Parcelable, writing and
 * reading the two values in the same order.
 */
package com.belvelia.sage.backend.data.entities.lanvoto;

import android.os.Parcel;
import android.os.Parcelable;

import app.records.MultiParcelCreator;

import app.backend.FormatUtils;

public class LanvoToUploadUrl implements Parcelable {
    public final long id;
    public final String uploadUrl;

    /**
     * Constructor
     */
    public LanvoToUploadUrl(
            long id, String uploadUrl) {
        this.id    = id;
        this.uploadUrl   = uploadUrl;
    }

    /**
     * Parcelable 복원 생성자
     */
    public LanvoToUploadUrl(Parcel in) {
        // Reads must stay in writeToParcel's order, a long and then a string; a null uploadUrl
        // comes back as null.
        this.id = in.readLong();
        this.uploadUrl = in.readString();
    }

    /**
     * 문자열 표현 생성
     */
    @Override
    public final String toString() {
        return FormatUtils.formatMessage("{id=%d, uploadUrl=%s,}",
                this.id, this.uploadUrl
        );
    }

    // Parcelable 동작 구현 - 내용 플래그 반환
    @Override
    public final int describeContents() { return 0; }

    // Parcelable 동작 구현 - Object 기록
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.uploadUrl);
    }

    /**
     * Android rebuilds instances through this static field, which comes from the shared creator
     * class, built with the argument 1.
     */
    public static final Parcelable.Creator<LanvoToUploadUrl> CREATOR = new MultiParcelCreator(1);

}
