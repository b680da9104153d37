package com.belvelia.sage.backend.data.entities.camera.liveview

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * A rectangle of the live view image (display, focus or auto-capture area), given by its size and
 * its centre, as the camera's live view info gives them (the converters pass the size pair, then
 * the centre pair) and the screens build them.
 */
class CameraLiveViewArea(
    @JvmField val width: Int,
    @JvmField val height: Int,
    @JvmField val centerX: Int,
    @JvmField val centerY: Int,
) : Parcelable, Serializable {

    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt())

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(width)
        out.writeInt(height)
        out.writeInt(centerX)
        out.writeInt(centerY)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CameraLiveViewArea> = object : Parcelable.Creator<CameraLiveViewArea> {
            override fun createFromParcel(parcel: Parcel): CameraLiveViewArea = CameraLiveViewArea(parcel)
            override fun newArray(size: Int): Array<CameraLiveViewArea?> = arrayOfNulls(size)
        }
    }
}
