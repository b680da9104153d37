/*
 * Connects app screens to the camera session and the stored image records. Methods that act on the
 * camera read cameraSession once and do nothing when it is null. Otherwise they hand a task to one
 * of the session's executors and return without waiting for it. The read methods query the stored
 * records and copy each result field by field into LanvoToImageSummary or AlbumSummary lists. The
 * launch helpers start the delete and connection-state tasks on the main dispatcher in
 * GlobalScope, so those tasks are not tied to any screen's lifecycle.
 */
package app.camera.session

import android.net.Uri
import app.camera.TopConnectionListener
import app.camera.events.CameraEventRouter
import app.camera.ServiceDiscoveryListener
import app.data.AlbumSummary
import app.data.LanvoToImageSummary
import app.device2.ImageDownloadManager
import app.device2.ImageIndexListener
import app.iptc.ImageIptcManager
import com.google.android.gms.internal.measurement.m0_2
import com.belvelia.norvabex.NorvabexApplication
import com.belvelia.sage.backend.data.entities.autocapture.CameraAutoCaptureMode
import com.belvelia.sage.backend.data.entities.common.SortOrder
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceFindCameraImageSummary
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageConditions
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageDetail
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageIptc
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageSummary
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType
import java.util.concurrent.Future
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.backend.ChangeAutoCaptureModeTask
import app.backend.ConnectionStartTask
import app.backend.ImageColumns
import app.backend.ImageCountQuery
import app.backend.ImageStoreHolder
import app.backend.CameraImageDetailStore
import app.backend.ImageRecord
import app.backend.ImageUploadQuery
import app.backend.PriorityFutureTask
import app.backend.PrioritizedFtpStatusTask
import app.backend.UpdateCameraDateTimeTask
import app.backend.UpdateFlagTransaction
import app.backend.UriPathUtils
import app.backend.DatabaseTransactionRunner
import app.backend.SmartDeviceImageHandler

class ImageController(application: NorvabexApplication) {
    val application: NorvabexApplication
    val repository: ImageIptcManager
    /**
     * Built once, from a handler that pairs a new CameraImageDetailStore with a new
     * DatabaseTransactionRunner, so each controller has its own instances of both.
     */
    val store: m0_2
    val callbackAdapter: CameraEventRouter
    var loader: TopConnectionListener? = null
    /**
     * Null while no camera session exists. Each method below copies it into a local before the
     * null check, so a session swapped during a call is not seen by that call.
     */
    var cameraSession: ImageDownloadManager? = null

    init {
        this.application = application
        this.repository = ImageIptcManager(application)
        // b is the image handler: the image detail store the lookups read and the transaction
        // runner its record tasks run on.
        this.store = m0_2(SmartDeviceImageHandler(CameraImageDetailStore(), DatabaseTransactionRunner()), application, 20, false)
        // This line hands this to the router at the end of init, after the other vals are set.
        // cameraSession is still null at that point, so the router sees no session until one is
        // assigned.
        this.callbackAdapter = CameraEventRouter(21, this)
    }

    /**
     * The result keeps the input order and has one entry per summary; an empty input gives an
     * empty list. The capacity is preset to the input size, so the list never grows while it is
     * filled.
     */
    private fun toFindItems(list: ArrayList<SmartDeviceFindCameraImageSummary>): ArrayList<LanvoToImageSummary> {
        val itemList = ArrayList<LanvoToImageSummary>(list.size)
        for (summary in list) {
            itemList.add(
                LanvoToImageSummary(
                    summary.id,
                    summary.objectHandle,
                    summary.tookAt,
                    summary.tookAtText,
                    summary.imageType,
                    summary.videoType,
                    summary.fileName,
                    summary.rating,
                    summary.protectedState,
                    summary.imagePixWidth,
                    summary.imagePixHeight,
                    summary.frameRate,
                    summary.duration,
                    summary.fileSize,
                    summary.uploadStatus,
                    summary.storageId,
                    summary.dirNo,
                    summary.isGetImageDetailState,
                    summary.canUpload,
                    summary.isClipFolder
                )
            )
        }
        return itemList
    }

    /**
     * Returns true if any of the 17 checked IPTC text fields is non-empty. For example, with every
     * field blank except city, the result is true. A null record, or one with every field empty,
     * gives false.
     */
    private fun hasIptcData(iptc: SmartDeviceImageIptc?): Boolean {
        if (iptc != null) {
            return iptc.getCreator().length > 0 ||
                iptc.getJobID().length > 0 ||
                iptc.getTitle().length > 0 ||
                iptc.getHeadline().length > 0 ||
                iptc.getCity().length > 0 ||
                iptc.getDescription().length > 0 ||
                iptc.getCreatorsJobTitle().length > 0 ||
                iptc.getCredit().length > 0 ||
                iptc.getKeywords().length > 0 ||
                iptc.getSupplementalCategories().length > 0 ||
                iptc.getDescriptionWriter().length > 0 ||
                iptc.getInstructions().length > 0 ||
                iptc.getSource().length > 0 ||
                iptc.getCategory().length > 0 ||
                iptc.getCountry().length > 0 ||
                iptc.getProvinceOrState().length > 0 ||
                iptc.getEvent().length > 0
        }
        return false
    }

    /**
     * Closes the camera session when the USB camera is detached. Does nothing while no session is
     * set; the caller suspends until the disconnect has run off the main thread.
     */
    suspend fun disconnectUsb() {
        DisableCameraEventsLauncher(this).run()
    }

    /**
     * Only cancels the downloads still pending. The session stays attached and connected.
     */
    fun stopSession() {
        val imageDownloadManager = this.cameraSession
        if (imageDownloadManager != null) {
            imageDownloadManager.cancelPendingDownloads()
        }
    }

    /**
     * Closes the camera session off the main thread, then calls onDisconnected. With no session
     * attached only the callback runs.
     */
    suspend fun disconnect(onDisconnected: () -> Unit) {
        val imageDownloadManager = this.cameraSession
        if (imageDownloadManager != null) {
            withContext(Dispatchers.IO) { imageDownloadManager.disconnectTask.run() }
        }
        // Runs on the caller's coroutine context, after the IO-dispatched disconnect has finished.
        onDisconnected()
    }

    /**
     * Submits the auto-capture mode change to the session's second executor and returns at once.
     * When there is no session, nothing is submitted and the listener is never called.
     */
    fun registerListener(listener: ServiceDiscoveryListener, updateMode: CameraAutoCaptureMode) {
        val imageDownloadManager = this.cameraSession
        if (imageDownloadManager != null) {
            imageDownloadManager.taskExecutor2.submit(
                ChangeAutoCaptureModeTask(
                    imageDownloadManager.connectionHolder2,
                    listener,
                    updateMode
                )
            )
        }
    }

    /**
     * Fire-and-forget: returns before the task runs. A null listCallback makes runListTask return
     * without deleting anything.
     */
    fun launchListTaskOnMain(list: List<*>?, listCallback: ListCallback?) {
        GlobalScope.launch(Dispatchers.Main) {
            runListTask(this@ImageController, list, listCallback)
        }
    }

    /**
     * Same launch pattern as launchListTaskOnMain, but it runs the records-only update.
     */
    fun launchListUpdateOnMain(list: List<*>?, listCallback: ListCallback?) {
        GlobalScope.launch(Dispatchers.Main) {
            runListUpdateTask(this@ImageController, list, listCallback)
        }
    }

    /**
     * Launches the connection-state task on the main dispatcher and returns immediately.
     */
    fun launchOnMain() {
        GlobalScope.launch(Dispatchers.Main) {
            runMainTask(this@ImageController)
        }
    }

    fun startTransfer(
        index: Int,
        iptc: SmartDeviceImageIptc?,
        uri: Uri?,
        moveOnSuccess: Boolean,
        showProgress: Boolean,
        captureImage: Boolean,
        showNotification: Boolean,
        previewPlayback: Boolean,
        sendAnalytics: Boolean,
        subscribing: Boolean,
        folderNumber: Boolean,
        albumKey: String,
        appName: String
    ) {
        val imageDownloadManager = this.cameraSession
        if (imageDownloadManager != null) {
            // As for the imports the camera's events start: a subscription lifts the 999-image
            // limit (recordingActive), the not-yet-uploaded lookup (liveViewActive) stays off, and
            // a cancel of an earlier transfer no longer stops this one.
            imageDownloadManager.recordingActive = subscribing
            imageDownloadManager.liveViewActive = false
            imageDownloadManager.cancelRequested = false
            // The listener takes the flags in a different order than this method declares them
            // (sendAnalytics before showNotification, then moveOnSuccess). Any change must match
            // the ImageIndexListener constructor by position, not by name.
            val connectionStartTask =
                ConnectionStartTask(imageDownloadManager.providerHolder, ImageIndexListener(
                    imageDownloadManager,
                    index,
                    showProgress,
                    captureImage,
                    previewPlayback,
                    sendAnalytics,
                    showNotification,
                    moveOnSuccess,
                    iptc,
                    uri,
                    folderNumber,
                    albumKey,
                    appName
                ))
            // The transfer runs on the session's detail executor. The three flags above are set
            // before this submit, so the task reads them as set here.
            imageDownloadManager.imageDetailRepository.submit(connectionStartTask)
        }
    }

    /**
     * Gathers only the records whose retentionImageDetail column equals true. Each record is
     * converted by CameraImageDetailStore.toSummary and then copied into LanvoToImageSummary.
     */
    fun findRegisteredImages(): ArrayList<LanvoToImageSummary> {
        var manageMediaFile: ArrayList<SmartDeviceFindCameraImageSummary>?
        store.b as SmartDeviceImageHandler
        try {
            manageMediaFile = ArrayList()
            for (upload in ImageUploadQuery.queryImageUploads(ImageColumns.retentionImageDetail.eq(true))) {
                manageMediaFile.add(CameraImageDetailStore.toSummary(upload as ImageRecord))
            }
        } catch (e: RuntimeException) {
            manageMediaFile = null
        }
        val itemList = toFindItems(manageMediaFile!!)
        return itemList
    }

    /**
     * Returns the stored image summaries in DESC order as AlbumSummary items.
     */
    fun getImageSummaries(): ArrayList<AlbumSummary> {
        val orderBy = SortOrder.DESC
        val criteria: SmartDeviceImageConditions = SmartDeviceImageConditions(orderBy)
        val counter: SmartDeviceImageConditions = SmartDeviceImageConditions(orderBy)
        val imageStore = this.repository.deviceHolder
        // Counted with a separate conditions object built with the same DESC order. The count is
        // passed with a start of 0 to querySummaries.
        val imageIterator = ImageCountQuery.count(counter)
        var found: Iterable<SmartDeviceImageSummary>? = null
        try {
            found = imageStore.holder.querySummaries(criteria, 0, imageIterator)
        } catch (e: RuntimeException) {
        }
        val list = found!!
        // Presizes the list exactly when the result is a Collection. Otherwise it starts at
        // capacity 10 and grows as items are added.
        val summaryItems = ArrayList<AlbumSummary>(if (list is Collection<*>) list.size else 10)
        for (target in list) {
            summaryItems.add(
                AlbumSummary(
                    target.id,
                    target.imageType,
                    target.imageSize,
                    target.uri,
                    target.fileName,
                    target.transferredAt,
                    target.uploadStatus,
                    target.uploadedAt,
                    target.voicePath,
                    target.isCropped,
                    target.isFavorite,
                    target.dirNumber,
                    target.protectedState,
                    target.imageWidth,
                    target.imageHeight,
                    target.imageOrientation,
                    target.lensNameId,
                    target.rating,
                    target.rawType
                )
            )
        }
        return summaryItems
    }

    /**
     * Looks up a single record by id and maps the same 19 fields, in the same order, as
     * getImageSummaries. Changes to AlbumSummary must be made in both places.
     */
    fun getImageSummary(imageId: Long): AlbumSummary {
        val detail = repository.deviceHolder.holder.findSummaryById(imageId)
        val itemName = AlbumSummary(
            detail.id,
            detail.imageType,
            detail.imageSize,
            detail.uri,
            detail.fileName,
            detail.transferredAt,
            detail.uploadStatus,
            detail.uploadedAt,
            detail.voicePath,
            detail.isCropped,
            detail.isFavorite,
            detail.dirNumber,
            detail.protectedState,
            detail.imageWidth,
            detail.imageHeight,
            detail.imageOrientation,
            detail.lensNameId,
            detail.rating,
            detail.rawType
        )
        return itemName
    }

    /** Every found camera image (the LanvoTo image load), and those whose detail was read (its list). */
    fun images(): ArrayList<LanvoToImageSummary> = findCameraImages()

    /**
     * Same result as findRegisteredImages: only records with retentionImageDetail set.
     */
    fun fetchSelectedItems(): ArrayList<LanvoToImageSummary> = findRegisteredImages()

    /**
     * Same steps as findRegisteredImages, but the query has no condition, so every stored upload
     * record is returned.
     */
    fun findCameraImages(): ArrayList<LanvoToImageSummary> {
        var manageMediaFile: ArrayList<SmartDeviceFindCameraImageSummary>?
        store.b as SmartDeviceImageHandler
        try {
            manageMediaFile = ArrayList()
            for (upload in ImageUploadQuery.queryImageUploads()) {
                manageMediaFile.add(CameraImageDetailStore.toSummary(upload as ImageRecord))
            }
        } catch (e: RuntimeException) {
            manageMediaFile = null
        }
        val itemList = toFindItems(manageMediaFile!!)
        return itemList
    }

    /**
     * The summary is looked up before the type check, so video ids are queried too. Only
     * still-image types reach the file step.
     */
    fun getImageDetail(imageId: Long): SmartDeviceImageDetail? {
        val query = repository.imageRepository
        val detail = query.findSummaryById(imageId)
        val forking = repository.delegateHolder
        val progressHost = forking.delegate
        val reporting = detail.imageType
        // Video files have no still-image detail
        if (reporting !== SmartDeviceImageType.MOV &&
            reporting !== SmartDeviceImageType.MP4 &&
            reporting !== SmartDeviceImageType.OTHER_VIDEO
        ) {
            // Resolves the media Uri to a file through the delegate's context. The detail is then
            // read from that file's path. A Uri that does not resolve to a path gives null.
            val operation = UriPathUtils.getFileFromMediaUri(progressHost.context, detail.uri)
            val fileName: String? = operation?.path
            if (fileName == null) {
                return null
            }
            return progressHost.getImageDetail(fileName)
        }
        return null
    }

    /**
     * Submits a new status task, then prunes the tracked futures under the list's lock. Trace:
     * [done A, pending B, pending C] drops A, keeps B as the first pending entry, cancels and
     * drops C, then adds the new one, giving [B, new].
     */
    fun replaceBackgroundTask(loader: Int) {
        val imageDownloadManager = this.cameraSession
        if (imageDownloadManager != null) {
            val delayedExecutor = imageDownloadManager.delayedExecutor
            val statusTask = PrioritizedFtpStatusTask(imageDownloadManager.serviceHolder9, loader)
            // Submitted before the lock is taken, so the new task may already be running while
            // older futures are being cancelled.
            val future: Future<*> = delayedExecutor.executor.submit(PriorityFutureTask(statusTask, 20, "v6"))
            synchronized(imageDownloadManager.statusFutures) {
                try {
                    // Drop finished futures and cancel every pending one except the first
                    if (!imageDownloadManager.statusFutures.isEmpty()) {
                        val iterator = imageDownloadManager.statusFutures.iterator()
                        var pendingIndex = 0
                        while (iterator.hasNext()) {
                            val pending = iterator.next()
                            if (pending.isDone) {
                                iterator.remove()
                                continue
                            }
                            // Only pending futures advance pendingIndex, because finished ones
                            // leave through continue. So the first pending future survives even
                            // when done futures come before it.
                            if (pendingIndex != 0) {
                                pending.cancel(true)
                                iterator.remove()
                            }
                            pendingIndex++
                        }
                    }
                    imageDownloadManager.statusFutures.add(future)
                } catch (e: Exception) {
                }
            }
        }
    }

    /** The stored IPTC of the image, or null when it has none. */
    fun getImageIptc(imageId: Long): SmartDeviceImageIptc? = repository.getIptc(imageId)

    /**
     * Returns the result of saveIptc. The has-IPTC flag is rewritten only when that save
     * succeeded, and the flag is computed from iptcInfo itself.
     */
    fun updateImageIptc(
        imageId: Long,
        iptcInfo: SmartDeviceImageIptc,
        appName: String
    ): Boolean {
        val iterator = repository.saveIptc(imageId, iptcInfo, appName)
        if (iterator) {
            val hasIptc = hasIptcData(iptcInfo)
            val flagUpdater = repository.sessionBinding
            // The flag update runs inside the listener's transaction. It sets false when every
            // checked field is empty, for example when the IPTC is cleared.
            flagUpdater.listener.runInTransaction(UpdateFlagTransaction(flagUpdater, imageId, hasIptc))
        }
        return iterator
    }

    /**
     * Submits a date-time update only when none was ever started or the last one has finished.
     * Repeated calls while one is still running submit nothing new.
     */
    fun restartTask() {
        val imageDownloadManager = this.cameraSession
        if (imageDownloadManager != null) {
            val pollingFuture = imageDownloadManager.pollingFuture
            if (pollingFuture == null || pollingFuture.isDone) {
                imageDownloadManager.pollingFuture =
                    imageDownloadManager.imageDetailRepository.submit(
                        UpdateCameraDateTimeTask(
                            imageDownloadManager.cameraSession
                        )
                    )
            }
        }
    }
}

/**
 * The list task is the delete of the listed images (records and files, with their pairs); the
 * callback gets the same ids back.
 */
@Suppress("UNCHECKED_CAST")
private suspend fun runListTask(host: ImageController, list: List<*>?, listCallback: ListCallback?) {
    // A null list becomes an empty list. Elements are cast to Long unchecked, so a non-Long
    // element fails only when the task reads it.
    DeleteImagesTask(host, list.orEmpty() as List<Long>, listCallback ?: return)()
}

/** The list update task deletes the listed images' records only (DeleteSummariesTask). */
@Suppress("UNCHECKED_CAST")
private suspend fun runListUpdateTask(host: ImageController, list: List<*>?, listCallback: ListCallback?) {
    // As in runListTask, a null callback returns before the task is created.
    DeleteSummariesTask(host, list.orEmpty() as List<Long>, listCallback ?: return)()
}

/**
 * The main-thread task is the session's ConnectionStateTask: a keep-alive on a Wi-Fi session, the
 * camera's event registration otherwise; no session, no call.
 */
private suspend fun runMainTask(host: ImageController) {
    ConnectionStateTask(host)()
}
