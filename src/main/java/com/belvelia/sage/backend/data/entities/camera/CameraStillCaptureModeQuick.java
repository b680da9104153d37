/*
 * Compared with CameraStillCaptureMode, this adds the four HIGH_SPEED_FRAME_CAPTURE constants and
 * lacks SET_QUICK_POSITION and both silent modes. Each constant is still written to a Parcel as
 * its name().
 */
package com.belvelia.sage.backend.data.entities.camera;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Constants read by the camera, image and upload code; parceled by name.
 */
public enum CameraStillCaptureModeQuick implements Parcelable {
    UNKNOWN,
    HIGH_SPEED_CONTINUOUS_SHOOTING,
    HIGH_SPEED_FRAME_CAPTURE_C120,
    HIGH_SPEED_FRAME_CAPTURE_C15,
    HIGH_SPEED_FRAME_CAPTURE_C30,
    HIGH_SPEED_FRAME_CAPTURE_C60,
    LOW_SPEED_CONTINUOUS_SHOOTING,
    MIRROR_UP_SHOOTING,
    SELF_TIMER_SHOOTING,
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
