/*
 * Extends the common live-view detail with an autofocus mode and an int afNumber. The flat
 * constructor builds a CameraLiveViewDetailCommon and hands it to the copy-style constructor,
 * which shares the common fields by reference. writeToParcel lets the superclass write its block
 * first and then appends afMode and afNumber, and the Parcel constructor reads them in that exact
 * sequence.
 */
package com.belvelia.sage.backend.data.entities.camera.liveview;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.IndexedParcelableCreator;

import java.util.List;

import app.backend.ParcelCompat;

public class CameraLiveViewDetail0100 extends CameraLiveViewDetailCommon {

    public final CameraLiveViewAfMode afMode;
    public final int afNumber;

    public CameraLiveViewDetail0100(CameraLiveViewDetailCommon c, CameraLiveViewAfMode afMode, int afNumber) {
        super(c);
        this.afMode = afMode;
        this.afNumber = afNumber;
    }

    public CameraLiveViewDetail0100(CameraLiveViewSize jpegSize, CameraLiveViewSize wholeSize, CameraLiveViewArea displayArea, CameraLiveViewRotationDirection rotationDirection, CameraLiveViewFocusDrive focusDrive, int countDownTime, CameraLiveViewFocusState focusState, boolean focusAbility, CameraLiveViewLevelInfo levelInfo, List<CameraLiveViewArea> afAreas, CameraLiveViewSyncRecording syncRecording, CameraLiveViewAfMode afMode, int afNumber) {
        // Unlike CameraLiveViewDetail0000, this class puts its extra fields last in the parameter
        // list, after syncRecording.
        this(new CameraLiveViewDetailCommon(jpegSize, wholeSize, displayArea, rotationDirection, focusDrive, countDownTime, focusState, focusAbility, levelInfo, afAreas, syncRecording), afMode, afNumber);
    }

    public CameraLiveViewDetail0100(Parcel in) {
        super(in);
        this.afMode = ParcelCompat.readParcelableCompat(in, CameraLiveViewAfMode.class);
        this.afNumber = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public CameraLiveViewAfMode getAfMode() {
        return afMode;
    }

    public int getAfNumber() {
        return afNumber;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // afMode goes through writeParcelable, which also accepts null, and afNumber follows as a
        // plain int.
        out.writeParcelable(afMode, 0);
        out.writeInt(afNumber);
    }

    public static final Parcelable.Creator<CameraLiveViewDetail0100> CREATOR = new IndexedParcelableCreator(2);
}
