/*
 * Carries three tilt readings from the camera, angle, pitching and yawing, each paired with a flag
 * that says whether that reading is enabled. The object is immutable and travels either by Java
 * serialization or through a Parcel. In a Parcel, writeToParcel and the Parcel constructor handle
 * the six fields in the same interleaved order: a flag byte, then a double, for each reading. The
 * getters return the raw values without looking at the flags.
 */
package com.belvelia.sage.backend.data.entities.camera.liveview;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.IndexedParcelableCreator;

import java.io.Serializable;

public class CameraLiveViewLevelInfo implements Parcelable, Serializable {

    public final boolean angleEnabled;
    public final double angle;
    public final boolean pitchingEnabled;
    public final double pitching;
    public final boolean yawingEnabled;
    public final double yawing;

    public CameraLiveViewLevelInfo(boolean angleEnabled, double angle, boolean pitchingEnabled, double pitching, boolean yawingEnabled, double yawing) {
        this.angleEnabled = angleEnabled;
        this.angle = angle;
        this.pitchingEnabled = pitchingEnabled;
        this.pitching = pitching;
        this.yawingEnabled = yawingEnabled;
        this.yawing = yawing;
    }

    public CameraLiveViewLevelInfo(Parcel in) {
        // Each flag is one byte, and any nonzero value means true, matching the 1 or 0 that
        // writeToParcel writes.
        this.angleEnabled = in.readByte() != 0;
        this.angle = in.readDouble();
        this.pitchingEnabled = in.readByte() != 0;
        this.pitching = in.readDouble();
        this.yawingEnabled = in.readByte() != 0;
        this.yawing = in.readDouble();
    }

    public double getAngle() {
        return angle;
    }

    public double getPitching() {
        return pitching;
    }

    /**
     * Returns yawing despite the getter's spelling, so callers must use this name.
     */
    public double getYowing() {
        return yawing;
    }

    public boolean isAngleEnabled() {
        return angleEnabled;
    }

    public boolean isPitchingEnabled() {
        return pitchingEnabled;
    }

    public boolean isYawingEnabled() {
        return yawingEnabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeByte((byte) (angleEnabled ? 1 : 0));
        out.writeDouble(angle);
        out.writeByte((byte) (pitchingEnabled ? 1 : 0));
        out.writeDouble(pitching);
        out.writeByte((byte) (yawingEnabled ? 1 : 0));
        out.writeDouble(yawing);
    }

    public static final Parcelable.Creator<CameraLiveViewLevelInfo> CREATOR = new IndexedParcelableCreator(7);
}
