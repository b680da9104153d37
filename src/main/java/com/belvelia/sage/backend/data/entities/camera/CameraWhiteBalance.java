package com.belvelia.sage.backend.data.entities.camera;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Constants read by the camera, image and upload code; parceled by name.
 */
public enum CameraWhiteBalance implements Parcelable {
    UNKNOWN,
    AUTO,
    CLOUDY,
    COLOR_TEMPERATURE_SETTING,
    DIRECT_SUNLIGHT,
    FLASH,
    FLUORESCENT,
    INCANDESCENT,
    NATURAL_AUTO_FLASH,
    PRESET_MANUAL,
    SHADE;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name());
    }
}
