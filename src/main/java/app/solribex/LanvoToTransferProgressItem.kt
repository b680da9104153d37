/*
 * Tracks the state of one file transfer and exposes it as LiveData for binding. Setting status,
 * uploadedBytes, downloadedBytes or errorCause posts derived values, so these setters can be
 * called off the main thread. Two progress mediators feed a combined source that drives the
 * progress label. The status text is driven by the percent and total-bytes streams. Equality
 * depends only on the four constructor values, never on the changing progress fields.
 */
package app.solribex

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import com.google.android.gms.internal.mlkit_vision_face_bundled.U4_2
import com.belvelia.norvabex.R
import com.belvelia.norvabex.extentions.DataSizeUnit
import com.belvelia.sage.backend.data.entities.smartdevice.LanvoToUploadErrorCause
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus

class LanvoToTransferProgressItem(
    val objectHandle: Int,
    val fileName: String,
    val recordId: Long,
    val stringResGetter: ItemLambda
) {
    companion object {
        /**
         * The unit comes from the total alone. A total below DataSizeUnit.MB.bytes picks KB, a
         * total from MB up to just under GB picks MB, and anything else picks GB. Both numbers
         * pass through U4_2.j with that unit and are printed to one decimal place, and the unit
         * follows only the total.
         */
        fun formatProgressText(total: Long, singleMb: Double): String {
            val totalFloat = total.toDouble()
            val unit = if (totalFloat >= DataSizeUnit.MB.bytes && totalFloat < DataSizeUnit.GB.bytes) {
                DataSizeUnit.MB
            } else if (totalFloat < DataSizeUnit.MB.bytes) {
                DataSizeUnit.KB
            } else {
                DataSizeUnit.GB
            }
            val uploaded = U4_2.j(singleMb, unit)
            val total = U4_2.j(totalFloat, unit)
            return "${String.format("%.1f", uploaded)}/${
                String.format(
                    "%.1f%s",
                    total,
                    unit
                )
            }"
        }
    }

    var totalBytes = 0L
    var uploadedBytes = 0L
        set(value) {
            field = value
            uploadedBytesLive.postValue(value)
            // The value posted as a percent is the mean of the two byte counters. For example, 40
            // and 60 give 50.0.
            val totalPercent = listOf(value, downloadedBytes).average()
            progressPercentLive.postValue(totalPercent)
        }
    var downloadedBytes = 0L
        set(value) {
            field = value
            downloadedBytesLive.postValue(value)
            val totalPercent = listOf(uploadedBytes, value).average()
            progressPercentLive.postValue(totalPercent)
        }

    val totalBytesLive = MutableLiveData(0L)
    val uploadedBytesLive = MutableLiveData(0L)
    val downloadedBytesLive = MutableLiveData(0L)
    val progressPercentLive = MutableLiveData(0.0)

    val uploadProgressMediator = MediatorLiveData<Double?>(null)
    val downloadProgressMediator = MediatorLiveData<Double?>(null)

    private val combinedProgress = MediatorLiveData<Any?>(null)

    /**
     * The initializer writes the backing field without running the setter. This matters because
     * statusLive and the other LiveData fields declared later do not exist yet during
     * construction.
     */
    var status = SmartDeviceImageUploadStatus.WAITING_UPLOAD
        set(value) {
            field = value

            statusLive.postValue(value)

            when (value) {
                SmartDeviceImageUploadStatus.UNKNOWN -> {
                }
                SmartDeviceImageUploadStatus.UPLOADING -> {
                    finishedLive.postValue(false)
                    // Clearing errorCause also runs its setter, which posts a new error text.
                    errorCause = null
                    interactiveLive.postValue(true)
                    cancelableLive.postValue(false)
                }
                SmartDeviceImageUploadStatus.WAITING_UPLOAD -> {
                    finishedLive.postValue(false)
                    errorCause = null
                    interactiveLive.postValue(true)
                    cancelableLive.postValue(true)
                }
                SmartDeviceImageUploadStatus.FAILED -> {
                    finishedLive.postValue(false)
                    errorCause = null
                    failedLive.postValue(true)
                    // Posting 0.0 to both mediators makes the progress label show a formatted zero
                    // instead of "--".
                    uploadProgressMediator.postValue(0.0)
                    downloadProgressMediator.postValue(0.0)
                }
                SmartDeviceImageUploadStatus.UPLOADED -> {
                    finishedLive.postValue(true)
                    // These assignments go through their setters, so the byte LiveData and the
                    // percent are also reset to zero.
                    uploadedBytes = 0L
                    downloadedBytes = 0L
                    interactiveLive.postValue(false)
                    cancelableLive.postValue(false)
                }
                else -> {
                }
            }
        }
    val statusLive = MutableLiveData(status)
    val statusTextLive = MediatorLiveData("")

    /**
     * Whichever mediator posted last decides the label. Any non-Double value, such as the initial
     * null, shows "--".
     */
    val progressLabelLive: LiveData<String> = combinedProgress.map {
        when (it) {
            is Double -> {
                formatProgressText(totalBytes, it)
            }
            else -> "--"
        }
    }

    var errorCause: LanvoToUploadErrorCause? = null
        set(value) {
            field = value
            // Any other cause, including null, maps to the generic upload error text.
            val errorText = when (value) {
                LanvoToUploadErrorCause.NO_SPACE_IN_LANVOTO_5GB_LIMIT -> {
                    stringResGetter(R.string.mobile_upload_error_5GB)
                }
                LanvoToUploadErrorCause.NO_SPACE_IN_STORAGE_SPACE -> {
                    stringResGetter(R.string.mobile_upload_error_disk_full)
                }
                else -> {
                    stringResGetter(R.string.mobile_upload_error_upload)
                }
            }
            errorTextLive.postValue(errorText)
        }

    val interactiveLive = MutableLiveData(true)
    val cancelableLive = MutableLiveData(false)
    val failedLive = MutableLiveData(false)
    val finishedLive = MutableLiveData(false)

    val errorTextLive = MutableLiveData("")

    init {

        // Both mediators post into the same source, so an upload value and a download value
        // overwrite each other.
        combinedProgress.addSource(uploadProgressMediator) {
            combinedProgress.postValue(it)
        }
        combinedProgress.addSource(downloadProgressMediator) {
            combinedProgress.postValue(it)
        }


        // A percent below 0 shows processing, 0 up to under 100 shows uploading, and 100 or more
        // shows completing. For example, 42.0 maps to uploading.
        statusTextLive.addSource(progressPercentLive, Observer {
            val statusText = if (it < 0) {
                stringResGetter(R.string.mobile_upload_state_processing)
            } else if (it < 100) {
                stringResGetter(R.string.mobile_upload_state_uploading)
            } else {
                stringResGetter(R.string.mobile_upload_state_completing)
            }
            statusTextLive.postValue(statusText)
        })
        // This source also writes the status text, so whichever of the two sources posted last
        // wins. A total of 0 shows completing, and any other total clears the text.
        statusTextLive.addSource(totalBytesLive, Observer {
            val statusText = if (it == 0L) {
                stringResGetter(R.string.mobile_upload_state_completing)
            } else {
                ""
            }
            statusTextLive.postValue(statusText)
        })
    }

    /**
     * Only WAITING_UPLOAD and UPLOADING count as pending.
     */
    val isPending: Boolean
        get() = status in arrayOf(
            SmartDeviceImageUploadStatus.WAITING_UPLOAD,
            SmartDeviceImageUploadStatus.UPLOADING
        )

    /**
     * The progress, status and error fields are left out, so an item stays equal to itself while
     * its transfer advances.
     */
    override fun equals(other: Any?): Boolean {
        return (this === other
                ||
                (other is LanvoToTransferProgressItem && other.let {
                    it.objectHandle == objectHandle
                            && it.fileName == fileName
                            && it.recordId == recordId
                            && it.stringResGetter == stringResGetter
                }))
    }

    /**
     * This uses the same four fields as equals and follows the usual 31-multiplier pattern, so
     * equal items always hash alike.
     */
    override fun hashCode(): Int {
        var result = objectHandle.hashCode()
        result = 31 * result + fileName.hashCode()
        result = 31 * result + recordId.hashCode()
        result = 31 * result + stringResGetter.hashCode()
        return result
    }

    override fun toString(): String {
        return "LanvoToTransferProgressItem(objectHandle=$objectHandle, fileName=$fileName, recordId=$recordId" +
                ", stringResGetter=$stringResGetter)"
    }
}
