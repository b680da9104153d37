/*
 * A Parcelable.Creator whose constructor integer fixes, for its lifetime, which class it rebuilds
 * from a Parcel and which typed array it allocates. createFromParcel picks a branch by type and
 * reads that class's fields in sequence. newArray uses the same numbering to return an array of
 * the matching element type.
 */
package app.parcel2

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable

import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest

import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewData
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewDetail0000
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewDetail0100
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewDetail0201
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewDetailCommon
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewFocusDrive
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewFocusState
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewLevelInfo
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewRotationDirection
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewSize
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewSpotWhiteBalance
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewSyncRecording
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewUpdateResult
import com.belvelia.sage.backend.data.entities.common.SortOrder

/**
 * One creator serves many classes, and type picks which one. The numbering in createFromParcel and
 * newArray must stay aligned. The Play services creators (15, 16, 18..28 and GetServiceRequest for
 * any other value) are in GmsTypedParcelCreator.
 */
class TypedParcelCreator(val type : Int) : Parcelable.Creator<Any> {

    /**
     * Parcel reads are sequential, so each branch must read the same fields, in the same order and
     * count, as the matching writer wrote them, or every later read is shifted.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel) : Any {
        // Any type without a branch here, including 15 and 16, falls to the else and throws
        // IllegalArgumentException naming the type.
        when(type) {
            0 -> return CameraLiveViewData(parcel)
            1 -> return CameraLiveViewDetail0000(parcel)
            2 -> return CameraLiveViewDetail0100(parcel)
            3 -> return CameraLiveViewDetail0201(parcel)
            4 -> return CameraLiveViewDetailCommon(parcel)
            // Enum branches expect the constant's name as a string. A null string throws
            // NullPointerException from the !!, and a name that matches no constant makes valueOf
            // throw IllegalArgumentException.
            5 -> return CameraLiveViewFocusDrive.valueOf(parcel.readString()!!)
            6 -> return CameraLiveViewFocusState.valueOf(parcel.readString()!!)
            7 -> return CameraLiveViewLevelInfo(parcel)
            8 -> return CameraLiveViewRotationDirection.valueOf(parcel.readString()!!)
            9 -> return CameraLiveViewSize(parcel)
            10 -> return CameraLiveViewSpotWhiteBalance.valueOf(parcel.readString()!!)
            11 -> return CameraLiveViewSyncRecording.valueOf(parcel.readString()!!)
            12 -> return CameraLiveViewUpdateResult.valueOf(parcel.readString()!!)
            13 -> {
                // Expected layout: an int stored in i, then an int flag, then an Intent only when
                // the flag is non-zero. For example, ints 5 then 0 give i = 5 and data = null,
                // with nothing more read.
                val i = parcel.readInt()
                val data = if (parcel.readInt() != 0) Intent.CREATOR.createFromParcel(parcel) else null
                return ActivityResult(data, i)
            }
            // Kotlin evaluates arguments left to right, so this reads an IntentSender, then a
            // nullable Intent, then two ints. A missing IntentSender throws NullPointerException
            // through !!, but a null Intent is passed on.
            14 -> return IntentSenderRequest(parcel.readParcelable(IntentSender::class.java.classLoader)!!, parcel.readParcelable(
                Intent::class.java.classLoader),parcel.readInt(),parcel.readInt())
            // SortOrder is read by name, like the enum branches above.
            17 -> return SortOrder.valueOf(parcel.readString()!!)
            else -> throw IllegalArgumentException("type $type")
        }
    }

    /**
     * Every branch allocates with the concrete element class, so storing an object of another type
     * in the returned array throws ArrayStoreException. The cast changes only the static type, and
     * a negative size throws NegativeArraySizeException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        when(type) {
            0 -> return arrayOfNulls<CameraLiveViewData>(size) as Array<Any?>
            1 -> return arrayOfNulls<CameraLiveViewDetail0000>(size) as Array<Any?>
            2 -> return arrayOfNulls<CameraLiveViewDetail0100>(size) as Array<Any?>
            3 -> return arrayOfNulls<CameraLiveViewDetail0201>(size) as Array<Any?>
            4 -> return arrayOfNulls<CameraLiveViewDetailCommon>(size) as Array<Any?>
            5 -> return arrayOfNulls<CameraLiveViewFocusDrive>(size) as Array<Any?>
            6 -> return arrayOfNulls<CameraLiveViewFocusState>(size) as Array<Any?>
            7 -> return arrayOfNulls<CameraLiveViewLevelInfo>(size) as Array<Any?>
            8 -> return arrayOfNulls<CameraLiveViewRotationDirection>(size) as Array<Any?>
            9 -> return arrayOfNulls<CameraLiveViewSize>(size) as Array<Any?>
            10 -> return arrayOfNulls<CameraLiveViewSpotWhiteBalance>(size) as Array<Any?>
            11 -> return arrayOfNulls<CameraLiveViewSyncRecording>(size) as Array<Any?>
            12 -> return arrayOfNulls<CameraLiveViewUpdateResult>(size) as Array<Any?>
            13 -> return arrayOfNulls<ActivityResult>(size) as Array<Any?>
            14 -> return arrayOfNulls<IntentSenderRequest>(size) as Array<Any?>
            17 -> return arrayOfNulls<SortOrder>(size) as Array<Any?>
            else -> throw IllegalArgumentException("type $type")
        }
    }
}
