/*
 * Extends the common live-view detail with one autofocus area and an int selectedFocusArea. Both
 * value-taking constructors end in the one that takes a CameraLiveViewDetailCommon, whose copy
 * constructor shares the common fields by reference. When parcelling, the superclass block comes
 * first and the two extra fields follow it. The Parcel constructor reads super first for the same
 * reason, so the field order must stay identical on both sides.
 */
package com.belvelia.sage.backend.data.entities.camera.liveview;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.IndexedParcelableCreator;

import java.util.List;

import app.backend.ParcelCompat;

public class CameraLiveViewDetail0000 extends CameraLiveViewDetailCommon {

    public final CameraLiveViewArea afArea;
    public final int selectedFocusArea;

    public CameraLiveViewDetail0000(CameraLiveViewDetailCommon c, CameraLiveViewArea afArea, int selectedFocusArea) {
        super(c);
        this.afArea = afArea;
        this.selectedFocusArea = selectedFocusArea;
    }

    public CameraLiveViewDetail0000(CameraLiveViewSize jpegSize, CameraLiveViewSize wholeSize, CameraLiveViewArea displayArea, CameraLiveViewArea afArea, int selectedFocusArea, CameraLiveViewRotationDirection rotationDirection, CameraLiveViewFocusDrive focusDrive, int countDownTime, CameraLiveViewFocusState focusState, boolean focusAbility, CameraLiveViewLevelInfo levelInfo, List<CameraLiveViewArea> afAreas, CameraLiveViewSyncRecording syncRecording) {
        // Builds a temporary common record only to copy its fields, so the flat parameters must
        // keep the common constructor's order. afArea and selectedFocusArea sit mid-list here but
        // are passed separately.
        this(new CameraLiveViewDetailCommon(jpegSize, wholeSize, displayArea, rotationDirection, focusDrive, countDownTime, focusState, focusAbility, levelInfo, afAreas, syncRecording), afArea, selectedFocusArea);
    }

    public CameraLiveViewDetail0000(Parcel in) {
        super(in);
        this.afArea = ParcelCompat.readParcelableCompat(in, CameraLiveViewArea.class);
        this.selectedFocusArea = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public CameraLiveViewArea getAfArea() {
        return afArea;
    }

    public int getSelectedFocusArea() {
        return selectedFocusArea;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeParcelable(afArea, 0);
        out.writeInt(selectedFocusArea);
    }

    public static final Parcelable.Creator<CameraLiveViewDetail0000> CREATOR = new IndexedParcelableCreator(1);
}
