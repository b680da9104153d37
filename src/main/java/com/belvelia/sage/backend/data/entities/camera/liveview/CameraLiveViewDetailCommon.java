/*
 * Holds the live-view fields that every detail variant shares: frame sizes, display area,
 * rotation, focus drive and state, a countdown, level readings, autofocus areas and sync-recording
 * state. It is both a concrete detail and the base of the numbered variants. Their constructors
 * call the copy constructor or the Parcel constructor here before adding their own fields.
 * writeToParcel and the Parcel constructor define the leading block of every variant's parcel, so
 * reordering or inserting a field here shifts every subclass's fields too.
 */
package com.belvelia.sage.backend.data.entities.camera.liveview;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.IndexedParcelableCreator;

import java.util.List;

import app.backend.ParcelCompat;

public class CameraLiveViewDetailCommon extends CameraLiveViewDetail {

    public final CameraLiveViewSize jpegSize;
    public final CameraLiveViewSize wholeSize;
    public final CameraLiveViewArea displayArea;
    public final CameraLiveViewRotationDirection rotationDirection;
    public final CameraLiveViewFocusDrive focusDrive;
    public final int countDownTime;
    public final CameraLiveViewFocusState focusState;
    public final boolean focusAbility;
    public final CameraLiveViewLevelInfo levelInfo;
    public final List<CameraLiveViewArea> afAreas;
    public final CameraLiveViewSyncRecording syncRecording;

    /**
     * Copies each field reference as it is, so the afAreas list and the nested objects are shared
     * with the source, not duplicated.
     */
    public CameraLiveViewDetailCommon(CameraLiveViewDetailCommon common) {
        this.jpegSize = common.jpegSize;
        this.wholeSize = common.wholeSize;
        this.displayArea = common.displayArea;
        this.rotationDirection = common.rotationDirection;
        this.focusDrive = common.focusDrive;
        this.countDownTime = common.countDownTime;
        this.focusState = common.focusState;
        this.focusAbility = common.focusAbility;
        this.levelInfo = common.levelInfo;
        this.afAreas = common.afAreas;
        this.syncRecording = common.syncRecording;
    }

    public CameraLiveViewDetailCommon(CameraLiveViewSize jpegSize, CameraLiveViewSize wholeSize, CameraLiveViewArea displayArea, CameraLiveViewRotationDirection rotationDirection, CameraLiveViewFocusDrive focusDrive, int countDownTime, CameraLiveViewFocusState focusState, boolean focusAbility, CameraLiveViewLevelInfo levelInfo, List<CameraLiveViewArea> afAreas, CameraLiveViewSyncRecording syncRecording) {
        this.jpegSize = jpegSize;
        this.wholeSize = wholeSize;
        this.displayArea = displayArea;
        this.rotationDirection = rotationDirection;
        this.focusDrive = focusDrive;
        this.countDownTime = countDownTime;
        this.focusState = focusState;
        this.focusAbility = focusAbility;
        this.levelInfo = levelInfo;
        this.afAreas = afAreas;
        this.syncRecording = syncRecording;
    }

    public CameraLiveViewDetailCommon(Parcel in) {
        this.jpegSize = ParcelCompat.readParcelableCompat(in, CameraLiveViewSize.class);
        this.wholeSize = ParcelCompat.readParcelableCompat(in, CameraLiveViewSize.class);
        this.displayArea = ParcelCompat.readParcelableCompat(in, CameraLiveViewArea.class);
        // Enums travel as their constant names. valueOf throws IllegalArgumentException on an
        // unknown name, and a null enum already fails at name() in writeToParcel.
        this.rotationDirection = CameraLiveViewRotationDirection.valueOf(in.readString());
        this.focusDrive = CameraLiveViewFocusDrive.valueOf(in.readString());
        this.countDownTime = in.readInt();
        this.focusState = CameraLiveViewFocusState.valueOf(in.readString());
        // focusAbility is stored as one byte, 1 or 0, and any nonzero byte reads back as true.
        this.focusAbility = in.readByte() != 0;
        this.levelInfo = ParcelCompat.readParcelableCompat(in, CameraLiveViewLevelInfo.class);
        // Pairs with writeTypedList below: a null list is written as length -1 and comes back as
        // null, and each element is rebuilt through CameraLiveViewArea.CREATOR.
        this.afAreas = in.createTypedArrayList(CameraLiveViewArea.CREATOR);
        this.syncRecording = CameraLiveViewSyncRecording.valueOf(in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<CameraLiveViewArea> getAfAreas() {
        return afAreas;
    }

    public int getCountDownTime() {
        return countDownTime;
    }

    public CameraLiveViewArea getDisplayArea() {
        return displayArea;
    }

    public CameraLiveViewFocusDrive getFocusDrive() {
        return focusDrive;
    }

    public CameraLiveViewFocusState getFocusState() {
        return focusState;
    }

    public CameraLiveViewSize getJpegSize() {
        return jpegSize;
    }

    public CameraLiveViewLevelInfo getLevelInfo() {
        return levelInfo;
    }

    public CameraLiveViewRotationDirection getRotationDirection() {
        return rotationDirection;
    }

    public CameraLiveViewSyncRecording getSyncRecording() {
        return syncRecording;
    }

    public CameraLiveViewSize getWholeSize() {
        return wholeSize;
    }

    public boolean isFocusAbility() {
        return focusAbility;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Nested objects go through writeParcelable, which prefixes each one with its class name
        // and writes a null marker for a missing one, unlike the enum fields below.
        out.writeParcelable(jpegSize, 0);
        out.writeParcelable(wholeSize, 0);
        out.writeParcelable(displayArea, 0);
        out.writeString(rotationDirection.name());
        out.writeString(focusDrive.name());
        out.writeInt(countDownTime);
        out.writeString(focusState.name());
        out.writeByte((byte) (focusAbility ? 1 : 0));
        out.writeParcelable(levelInfo, 0);
        out.writeTypedList(afAreas);
        out.writeString(syncRecording.name());
    }

    public static final Parcelable.Creator<CameraLiveViewDetailCommon> CREATOR = new IndexedParcelableCreator(4);
}
