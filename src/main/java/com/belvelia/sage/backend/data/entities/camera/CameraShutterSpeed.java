/*
 * Holds a shutter speed as a numerator and a denominator and writes both to a Parcel as ints,
 * numerator first. Two checks match fixed sentinel pairs.
 */
package com.belvelia.sage.backend.data.entities.camera;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.CameraParcelCreator;

public class CameraShutterSpeed implements Parcelable {

    public int numerator;
    public int denominator;

    public CameraShutterSpeed(int numerator, int denominator) {
        this.numerator = numerator;
        this.denominator = denominator;
    }

    /**
     * Leaves both parts at 0, a pair that neither check below matches.
     */
    public CameraShutterSpeed() {
    }

    /**
     * True only when both parts are 0xFFFF. A pair of 0xFFFF and 0xFFFD is not unknown, but it
     * makes isBulb true.
     */
    public final boolean isUnknown() {
        return numerator == 0xFFFF && denominator == 0xFFFF;
    }

    public final boolean isBulb() {
        return numerator == 0xFFFF && denominator == 0xFFFD;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(numerator);
        dest.writeInt(denominator);
    }

    public static final Creator<CameraShutterSpeed> CREATOR = new CameraParcelCreator(0);
}
