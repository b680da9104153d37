/*
 * A single Parcelable.Creator serves many record types, using the integer kind given at
 * construction to choose which type to rebuild from a Parcel and which typed array to allocate.
 * createFromParcel and newArray branch on the same kind values, so each kind maps to the same type
 * in both, and unknown kinds fall back to ParcelImpl. Enum kinds are read as their constant name.
 * Other kinds either call the type's Parcel constructor or read fields inline, in a fixed order
 * that must match the order the data was written.
 */
package app.records

import android.app.PendingIntent
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.versionedparcelable.ParcelImpl
import com.belvelia.norvabex.domain.model.CropImageSummary
import com.belvelia.sage.backend.data.entities.common.SortOrder
import com.belvelia.sage.backend.data.entities.lanvoto.LanvoToUploadSummary
import com.belvelia.sage.backend.data.entities.lanvoto.LanvoToUploadUrl
import com.belvelia.sage.backend.data.entities.ftp.FtpUploadType
import com.belvelia.sage.backend.data.entities.smartdevice.LanvoToUploadErrorCause
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceFindCameraImageSummary
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageConditions
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageDetail
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageIptc
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageRawType
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageSize
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageSummary
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus
import com.belvelia.sage.backend.data.entities.storage.CameraCardInSlotInfo
import com.belvelia.sage.backend.data.entities.storage.CameraSlotType
import java.util.ArrayList
import java.util.Date
import app.backend.ParcelCompat

/**
 * kind is fixed per instance. Only 0 to 12, 17, 18 and 28 have their own branch; any other value,
 * including 13 to 16, goes to ParcelImpl.
 */
class MultiParcelCreator<T>(val kind: Int) : Parcelable.Creator<T> {
    /**
     * The result is cast to T without a check, so a kind that does not match the caller's T fails
     * only later, where the value is used as T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(source: Parcel): T = when (kind) {
        0 -> LanvoToUploadSummary(source)
        1 -> LanvoToUploadUrl(source)
        // valueOf throws IllegalArgumentException for a name that is not a constant, and !! throws
        // NullPointerException if a null string was written; the same holds for every enum branch.
        2 -> FtpUploadType.valueOf(source.readString()!!)
        3 -> LanvoToUploadErrorCause.valueOf(source.readString()!!)
        4 -> SmartDeviceFindCameraImageSummary(source)
        // Defaults are assigned first and then overwritten from the parcel. The read order is
        // start date, end date, the deleted flag as an int, then the sort order name. For example,
        // an int of 1 gives isNotDeleted true, and 0 or any other value gives false.
        5 -> SmartDeviceImageConditions().also {
            it.startDate = null
            it.endDate = null
            it.dateOrder = SortOrder.DESC
            it.isNotDeleted = false
            it.startDate = ParcelCompat.readSerializableCompat(source, Date::class.java)
            it.endDate = ParcelCompat.readSerializableCompat(source, Date::class.java)
            it.isNotDeleted = source.readInt() == 1
            it.dateOrder = SortOrder.valueOf(source.readString()!!)
        }
        6 -> SmartDeviceImageDetail(source)
        // Nineteen nullable strings are read in exactly this order. Inserting or dropping one read
        // shifts every later field.
        7 -> SmartDeviceImageIptc().also {
            it.creator = source.readString()
            it.name = source.readString()
            it.date = source.readString()
            it.jobID = source.readString()
            it.title = source.readString()
            it.headline = source.readString()
            it.city = source.readString()
            it.description = source.readString()
            it.creatorsJobTitle = source.readString()
            it.credit = source.readString()
            it.keywords = source.readString()
            it.supplementalCategories = source.readString()
            it.descriptionWriter = source.readString()
            it.instructions = source.readString()
            it.source = source.readString()
            it.category = source.readString()
            it.country = source.readString()
            it.provinceOrState = source.readString()
            it.event = source.readString()
        }
        8 -> SmartDeviceImageRawType.valueOf(source.readString()!!)
        9 -> SmartDeviceImageSize.valueOf(source.readString()!!)
        10 -> SmartDeviceImageSummary(source)
        11 -> SmartDeviceImageType.valueOf(source.readString()!!)
        12 -> SmartDeviceImageUploadStatus.valueOf(source.readString()!!)
        17 -> CameraCardInSlotInfo(source)
        18 -> CameraSlotType.valueOf(source.readString()!!)
        // Nine values are read in sequence and passed positionally to the CropImageSummary
        // constructor, so both the read order and the argument order must match the writer.
        28 -> run {
            val firstLong = source.readLong()
            // On API 33 and above ParcelCompat reads with the expected class, because the untyped
            // readParcelable and readSerializable overloads are deprecated from that level on.
            val uri = ParcelCompat.readParcelableCompat(source, Uri::class.java)
            val date = ParcelCompat.readSerializableCompat(source, Date::class.java)
            val firstText = source.readString()
            val secondText = source.readString()
            // Each flag is true only when the stored int is exactly 1.
            val firstFlag = source.readInt() == 1
            val secondFlag = source.readInt() == 1
            val secondLong = source.readLong()
            val intValue = source.readInt()
            CropImageSummary(firstLong, uri, date, firstText, secondText, firstFlag, secondFlag, secondLong, intValue)
        }
        else -> ParcelImpl.CREATOR.createFromParcel(source)
    } as T

    /**
     * The array element type follows the same kind mapping as createFromParcel, so the array can
     * hold what that method returns. Unknown kinds get a ParcelImpl array.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = when (kind) {
        0 -> arrayOfNulls<LanvoToUploadSummary>(size)
        1 -> arrayOfNulls<LanvoToUploadUrl>(size)
        2 -> arrayOfNulls<FtpUploadType>(size)
        3 -> arrayOfNulls<LanvoToUploadErrorCause>(size)
        4 -> arrayOfNulls<SmartDeviceFindCameraImageSummary>(size)
        5 -> arrayOfNulls<SmartDeviceImageConditions>(size)
        6 -> arrayOfNulls<SmartDeviceImageDetail>(size)
        7 -> arrayOfNulls<SmartDeviceImageIptc>(size)
        8 -> arrayOfNulls<SmartDeviceImageRawType>(size)
        9 -> arrayOfNulls<SmartDeviceImageSize>(size)
        10 -> arrayOfNulls<SmartDeviceImageSummary>(size)
        11 -> arrayOfNulls<SmartDeviceImageType>(size)
        12 -> arrayOfNulls<SmartDeviceImageUploadStatus>(size)
        17 -> arrayOfNulls<CameraCardInSlotInfo>(size)
        18 -> arrayOfNulls<CameraSlotType>(size)
        28 -> arrayOfNulls<CropImageSummary>(size)
        else -> arrayOfNulls<ParcelImpl>(size)
    } as Array<T?>
}
