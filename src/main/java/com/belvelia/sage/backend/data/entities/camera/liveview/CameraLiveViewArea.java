package com.belvelia.sage.backend.data.entities.camera.liveview;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A rectangle of the live view image (display or focus area), given by its start and end
 * corners; its center and size follow from them.
 */
public class CameraLiveViewArea implements Parcelable, Serializable {
    public final int startX;
    public final int startY;
    public final int endX;
    public final int endY;
    public final int centerX;
    public final int centerY;
    public final int width;
    public final int height;

    public CameraLiveViewArea(int startX, int startY, int endX, int endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.centerX = (startX + endX) / 2;
        this.centerY = (startY + endY) / 2;
        this.width = endX - startX;
        this.height = endY - startY;
    }

    public CameraLiveViewArea(Parcel in) {
        this(in.readInt(), in.readInt(), in.readInt(), in.readInt());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(startX);
        out.writeInt(startY);
        out.writeInt(endX);
        out.writeInt(endY);
    }

    public static final Creator<CameraLiveViewArea> CREATOR = new Creator<CameraLiveViewArea>() {
        @Override
        public CameraLiveViewArea createFromParcel(Parcel in) {
            return new CameraLiveViewArea(in);
        }

        @Override
        public CameraLiveViewArea[] newArray(int size) {
            return new CameraLiveViewArea[size];
        }
    };
}
