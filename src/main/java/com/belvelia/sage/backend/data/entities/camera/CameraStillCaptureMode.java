/*
 * Each constant is written to a Parcel as its name(), so renaming a constant changes its parceled
 * form, while reordering the constants does not.
 */
package com.belvelia.sage.backend.data.entities.camera;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Constants read by the camera, image and upload code; parceled by name.
 */
public enum CameraStillCaptureMode implements Parcelable {
    UNKNOWN,
    HIGH_SPEED_CONTINUOUS_SHOOTING,
    LOW_SPEED_CONTINUOUS_SHOOTING,
    MIRROR_UP_SHOOTING,
    SELF_TIMER_SHOOTING,
    SET_QUICK_POSITION,
    SILENT_CONTINUOUS_SHOOTING,
    SILENT_SHOOTING,
    SINGLE_FRAME_SHOOTING;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name());
    }
}
