/*
 * Holds search filters for images: an optional date range, a not-deleted flag and a date sort
 * order. The fields are public and mutable, so callers adjust them after construction, and the
 * object can be passed between components as a Parcelable.
 */
package com.belvelia.sage.backend.data.entities.smartdevice;

import android.os.Parcel;
import android.os.Parcelable;

import com.belvelia.sage.backend.data.entities.common.SortOrder;

import app.records.MultiParcelCreator;

import java.util.Date;

import app.backend.FormatUtils;

public class SmartDeviceImageConditions implements Parcelable {
    public Date startDate;
    public Date endDate;
    public boolean isNotDeleted;
    public SortOrder dateOrder;


    /**
     * Starts with no date bounds and isNotDeleted set to false, so only the sort order is set.
     */
    public SmartDeviceImageConditions(SortOrder dateOrder) {
        this.startDate = null;
        this.endDate = null;
        this.isNotDeleted = false;
        this.dateOrder = dateOrder;

    }

    /**
     * Leaves dateOrder null, but writeToParcel calls dateOrder.name(), so dateOrder must be set
     * before the object is parcelled.
     */
    public SmartDeviceImageConditions() {}

    /**
     * 문자열 표현 생성
     */
    @Override
    public final String toString() {
        return FormatUtils.formatMessage("{startDate=%s, endDate=%s, dateOrder=%s, isNotDeleted=%b}",
                this.startDate, this.endDate, this.dateOrder, this.isNotDeleted);
    }

    // Parcelable 동작 구현 - 내용 플래그 반환
    @Override
    public final int describeContents() { return 0; }

    // Parcelable 동작 구현 - Object 기록
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.startDate);
        dest.writeSerializable(this.endDate);
        dest.writeInt(this.isNotDeleted ? 1 : 0);
        dest.writeString(this.dateOrder.name());
    }

    /**
     * This static creator comes from the shared creator class, built with the argument 5.
     */
    public static final Creator<SmartDeviceImageConditions> CREATOR = new MultiParcelCreator(5);
}
