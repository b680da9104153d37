/*
 * Four real constants and nine static aliases of them: ROTATE_LEFT, ROTATION_270 and Rotate270 are
 * COUNTER_CLOCKWISE; ROTATE_RIGHT, ROTATION_90 and Rotate90 are CLOCKWISE; ROTATION_180 and
 * Rotate180 are UPSIDE_DOWN; Standard is NO_ROTATION.
 */
package com.belvelia.sage.backend.data.entities.camera.liveview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Constants read by the camera, image and upload code; parceled by name.
 */
public enum CameraLiveViewRotationDirection implements Parcelable {
    CLOCKWISE,
    COUNTER_CLOCKWISE,
    NO_ROTATION,
    UPSIDE_DOWN;

    /**
     * An alias is a field, not a constant, so values() returns only four entries.
     * ROTATION_90.name() gives "CLOCKWISE", and valueOf("ROTATION_90") throws.
     */
    public static final CameraLiveViewRotationDirection ROTATE_LEFT = COUNTER_CLOCKWISE;

    public static final CameraLiveViewRotationDirection ROTATE_RIGHT = CLOCKWISE;

    public static final CameraLiveViewRotationDirection ROTATION_90 = CLOCKWISE;

    public static final CameraLiveViewRotationDirection ROTATION_180 = UPSIDE_DOWN;

    public static final CameraLiveViewRotationDirection ROTATION_270 = COUNTER_CLOCKWISE;

    public static final CameraLiveViewRotationDirection Standard = NO_ROTATION;

    public static final CameraLiveViewRotationDirection Rotate90 = CLOCKWISE;

    public static final CameraLiveViewRotationDirection Rotate180 = UPSIDE_DOWN;

    public static final CameraLiveViewRotationDirection Rotate270 = COUNTER_CLOCKWISE;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name());
    }
}
