package app.solribex

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.album.settings.DialogResultHandler
import app.album.settings.FunctionDelegateObserver
import app.camera.FragmentNavigator
import app.camera.session.LanvoToController
import app.dispatch2.TaggedDispatcher
import app.resources.ResourceResolver
import com.belvelia.sage.backend.data.entities.lanvoto.LanvoToUploadSummary
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Manual-upload state of the transfer screens: one progress item per queued file, the byte
 * counters of the camera download and the cloud upload, their sampled speeds and the time and
 * size texts derived from them.
 */
class LanvoToUploadViewModel(
    val useCase: LanvoToController,
    val scope: CoroutineScope,
    val router: FragmentNavigator,
    val resourceResolver: ResourceResolver,
) {
    val maxCount = 99
    val removeDelayMillis = 3000L

    /** Items by record id, in the order they were added. */
    val progressItems = LinkedHashMap<Long, LanvoToTransferProgressItem>()
    private val itemLambda = ItemLambda(resourceResolver)

    /** Download speed from the camera and upload speed to the cloud, in bytes a second. */
    val uploadingLiveData = MutableLiveData<Double?>()
    val queuedLiveData = MutableLiveData<Double?>()
    /** Bytes downloaded from the camera and bytes uploaded to the cloud over all items. */
    val completedLiveData = MutableLiveData<Long?>()
    val failedLiveData = MutableLiveData<Long?>()

    /** Remaining seconds of the download and of the upload. */
    val completedOrQueued = MediatorLiveData<Double?>()
    val failedOrUploading = MediatorLiveData<Double?>()
    val allUploads = MediatorLiveData<Double?>()
    val queuedAndUploading = MediatorLiveData<Double?>()
    val completedAndFailed = MediatorLiveData<String?>()

    /** Files still to upload, and that count capped for the label. */
    val albums = MutableLiveData(0)
    val countLabel: LiveData<Int> = albums.map { ClampedValueMapper(this, 1).invoke(it) as Int }
    val countFlag = MutableLiveData(false)

    val uploadingItem = MutableLiveData<LanvoToTransferProgressItem?>()
    val hasError = MutableLiveData(false)
    /** Whether the cyclic upload runs normally (true) or lost the cloud (false). */
    val canSelect = MutableLiveData<Boolean>()
    val listUpdated = MutableLiveData<Boolean>()

    var pendingRequest: TaggedDispatcher? = null
    val cache = LanvoToCache(scope, DialogResultHandler(11, this))

    init {
        completedOrQueued.addSource(uploadingLiveData, FunctionDelegateObserver(StatsLiveDataUpdater(this, completedOrQueued, 1), 5))
        completedOrQueued.addSource(completedLiveData, FunctionDelegateObserver(StatsLiveDataUpdater(this, completedOrQueued, 2), 5))
        failedOrUploading.addSource(queuedLiveData, FunctionDelegateObserver(StatsLiveDataUpdater(this, failedOrUploading, 3), 5))
        failedOrUploading.addSource(failedLiveData, FunctionDelegateObserver(StatsLiveDataUpdater(this, failedOrUploading, 9), 5))
        allUploads.addSource(completedOrQueued, FunctionDelegateObserver(StatsLiveDataUpdater(this, allUploads, 4), 5))
        allUploads.addSource(failedOrUploading, FunctionDelegateObserver(StatsLiveDataUpdater(allUploads, this, 5), 5))
        queuedAndUploading.addSource(queuedLiveData, FunctionDelegateObserver(StatsLiveDataUpdater(this, queuedAndUploading, 0), 5))
        queuedAndUploading.addSource(uploadingLiveData, FunctionDelegateObserver(StatsLiveDataUpdater(queuedAndUploading, this, 6), 5))
        completedAndFailed.addSource(completedLiveData, FunctionDelegateObserver(StatsLiveDataUpdater(this, completedAndFailed, 7), 5))
        completedAndFailed.addSource(failedLiveData, FunctionDelegateObserver(StatsLiveDataUpdater(completedAndFailed, this, 8), 5))
    }

    /** The size of every item, in bytes. */
    fun totalSize(): Long = synchronized(progressItems) { progressItems.values.sumOf { it.totalBytes } }

    /** A stored status as the item's: the uploader's ERROR is the failure the item shows as FAILED. */
    private fun itemStatus(summary: LanvoToUploadSummary) =
        if (summary.uploadStatus == SmartDeviceImageUploadStatus.ERROR) SmartDeviceImageUploadStatus.FAILED else summary.uploadStatus

    fun createItem(summary: LanvoToUploadSummary): LanvoToTransferProgressItem {
        val item = LanvoToTransferProgressItem(summary.objectHandle, summary.fileName, summary.id, itemLambda)
        item.totalBytes = summary.fileSize
        item.totalBytesLive.postValue(summary.fileSize)
        item.status = itemStatus(summary)
        if (item.status == SmartDeviceImageUploadStatus.FAILED) {
            item.errorCause = summary.uploadErrorCause
        }
        item.downloadedBytes = summary.downloadedSize
        item.uploadedBytes = summary.startOffsetSize
        attachSources(item, this)
        return item
    }

    fun addItems(items: List<LanvoToTransferProgressItem>) {
        synchronized(progressItems) {
            for (item in items) {
                progressItems[item.recordId]?.let { abortItemCoroutine(it, this) }
                progressItems[item.recordId] = item
            }
        }
        listUpdated.postValue(true)
    }

    /** Recounts the bytes of all items and the files still to upload. */
    fun updateAllCounters() {
        val items = synchronized(progressItems) { progressItems.values.toList() }
        completedLiveData.postValue(items.sumOf { if (it.status == SmartDeviceImageUploadStatus.UPLOADED) it.totalBytes else it.downloadedBytes })
        failedLiveData.postValue(items.sumOf { if (it.status == SmartDeviceImageUploadStatus.UPLOADED) it.totalBytes else it.uploadedBytes })
        val pending = items.count { it.isPending }
        albums.postValue(pending)
        countFlag.postValue(pending > 0)
        uploadingItem.postValue(items.firstOrNull { it.status == SmartDeviceImageUploadStatus.UPLOADING })
    }

    fun updateErrorState() {
        val items = synchronized(progressItems) { progressItems.values.toList() }
        hasError.postValue(items.any { it.status == SmartDeviceImageUploadStatus.FAILED })
    }

    /** Drops an item some time after its upload finished. */
    suspend fun removeAfterDelay(id: Long) {
        delay(removeDelayMillis)
        if (removeItem(id)) {
            updateAllCounters()
            updateErrorState()
            listUpdated.postValue(false)
        }
    }

    /** Drops the item of a record; false when there is none. */
    fun removeItem(id: Long): Boolean {
        val removed = synchronized(progressItems) { progressItems.remove(id) } ?: return false
        abortItemCoroutine(removed, this)
        return true
    }

    /**
     * Applies a stored record's progress to its item. The bytes gained feed the speed samples (the
     * sampler starts with the first update); a transfer that ends, uploaded or failed, calls
     * onUploaded, and an upload drops the item after the delay. A record without an item changes nothing.
     */
    fun updateItem(summary: LanvoToUploadSummary, onUploaded: () -> Any) {
        val item = synchronized(progressItems) { progressItems[summary.id] } ?: return
        val downloaded = summary.downloadedSize - item.downloadedBytes
        val uploaded = summary.startOffsetSize - item.uploadedBytes
        if (cache.job == null) {
            cache.job = cache.coroutineScope.launch { SamplingLoopCoroutine(cache).run(this) }
        }
        if (downloaded > 0) cache.coroutineScope.launch { AddToDownloadCounter(cache, downloaded).run() }
        if (uploaded > 0) cache.coroutineScope.launch { AddToUploadCounter(cache, uploaded).run() }
        val finished = item.status == SmartDeviceImageUploadStatus.UPLOADED
        if (summary.uploadStatus == SmartDeviceImageUploadStatus.ERROR && item.status != SmartDeviceImageUploadStatus.FAILED) onUploaded()
        item.status = itemStatus(summary)
        if (item.status == SmartDeviceImageUploadStatus.FAILED) {
            item.errorCause = summary.uploadErrorCause
        }
        if (summary.uploadStatus == SmartDeviceImageUploadStatus.UPLOADED) {
            if (!finished) {
                onUploaded()
                scope.launch { UploadSummaryLambda(this@LanvoToUploadViewModel, summary)() }
            }
        } else {
            item.downloadedBytes = summary.downloadedSize
            item.uploadedBytes = summary.startOffsetSize
        }
        updateAllCounters()
        updateErrorState()
    }

    fun clearAll() {
        synchronized(progressItems) {
            for (item in progressItems.values) abortItemCoroutine(item, this)
            progressItems.clear()
        }
        scope.launch { ResetCachesSuspend(cache).reset() }
        uploadingLiveData.postValue(null)
        queuedLiveData.postValue(null)
        updateAllCounters()
        updateErrorState()
        listUpdated.postValue(false)
    }

    companion object {
        /** Bytes over bytes a second; null without a value or with no speed. */
        @JvmStatic
        fun safeDivide(numerator: Double?, denominator: Double?): Double? {
            if (numerator == null || denominator == null || denominator == 0.0) return null
            return numerator / denominator
        }

        /** The progress text of both counters against the whole size, as an item shows its own. */
        @JvmStatic
        fun formatSizeDelta(viewModel: LanvoToUploadViewModel, first: Long?, second: Long?): String =
            LanvoToTransferProgressItem.formatProgressText(
                viewModel.totalSize(), listOf(first ?: 0L, second ?: 0L).average()
            )
    }
}
