/*
 * Pairs an optional focus direction with an optional focus motion and carries them through a
 * Parcel. Both values go out through writeSerializable. They come back through
 * ParcelCompat.readSerializableCompat, which is given the expected class, direction first and then
 * motion. Writer and reader must keep that order.
 */
package com.belvelia.sage.backend.data.entities.autocapture;

import app.work.ipc.ParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import app.backend.ParcelCompat;

public class MeasureAutoCaptureFocus implements Parcelable {

    @Nullable
    public final MeasureAutoCaptureFocusDirection direction;
    @Nullable public final MeasureAutoCaptureFocusMotion motion;

    public MeasureAutoCaptureFocus(@Nullable MeasureAutoCaptureFocusDirection direction, @Nullable MeasureAutoCaptureFocusMotion motion) {
        this.direction = direction;
        this.motion = motion;
    }

    public MeasureAutoCaptureFocus(Parcel parcel) {
        // Reads in the order writeToParcel writes; the class argument names the type each value is
        // expected to have.
        direction = ParcelCompat.readSerializableCompat(parcel, MeasureAutoCaptureFocusDirection.class);
        motion = ParcelCompat.readSerializableCompat(parcel, MeasureAutoCaptureFocusMotion.class);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Either value may be null, since writeSerializable accepts null.
        dest.writeSerializable(direction);
        dest.writeSerializable(motion);
    }

    public static final Creator<MeasureAutoCaptureFocus> CREATOR = new ParcelCreator(28);

}
