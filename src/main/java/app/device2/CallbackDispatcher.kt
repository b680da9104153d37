/*
 * Receives callbacks from camera, FTP, import, data-binding and status sources in one object, and
 * each method casts the shared target to the type that method serves. Most methods forward to that
 * target, translating use-case error, warning and progress codes into presentation codes, or write
 * a result into it, as with the image-detail array. Only onChange reads kind; the other methods
 * depend on the dispatcher having been built with a matching target. Many handlers wrap their work
 * in try blocks that swallow every exception, a failed cast included, so a mismatched target drops
 * the call. Besides the callbacks, the class appends items to a target list and binds or warms up
 * a Custom Tabs service.
 */
package app.device2

import androidx.databinding.InverseBindingListener
import androidx.databinding.adapters.TextViewBindingAdapter
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import app.binding2.FtpSettingsBinding
import app.callback.SortComparator
import app.callbacks2.ImageDetailCallback2
import app.callbacks2.ThumbnailCallback
import app.camera.AlbumUpdateTask
import app.camera.FtpUploadTask
import app.camera.ThumbnailLoader
import app.camera.callback.LiveViewConnectionCallback
import app.camera.session.CancelJobLauncher
import app.camera.session.ViewStateHolder
import app.customtabs.CustomTabsConnection
import app.debounce.StatusListener
import app.dialog.TimerDialog
import app.events.CameraSettingChange
import app.folderselect.DialogBuilder
import app.solribex.FolderSelectDelayTask
import app.ftp.callback.FtpConnectListener
import app.gallery.ui.GalleryActionsFragment
import app.importing.ImportEvent
import app.importing.ImportListener
import app.invoice.ui.InvoiceEditBinding
import app.invoice.ui.InvoiceEditBindingImpl
import app.realm.store.AlbumRepository
import app.service.ServiceBinder
import app.backend.DirectoryListCallback as DirectoryListener
import com.google.android.gms.internal.mlkit_vision_face_bundled.U4_2
import com.belvelia.norvabex.NorvabexApplication
import com.belvelia.norvabex.domain.interactors.ErrorCode
import com.belvelia.norvabex.domain.model.temp.AlbumTemp
import com.belvelia.norvabex.domain.model.temp.FtpSettingTemp
import com.belvelia.norvabex.presentation.top.lanvoto.LanvoToFolderSelectFragment
import com.belvelia.sage.backend.connection.ImageConnectionListener
import com.belvelia.sage.backend.data.entities.camera.CameraDirectory
import com.belvelia.sage.backend.data.entities.camera.CameraImageDetail
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType
import com.belvelia.sage.backend.data.repositories.camera.remote.LiveViewConnectionManagementRepository
import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.CameraImageDetailUseCase
import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.CameraThumbnailUseCase
import com.belvelia.sage.backend.domain.usecases.camera.storage.CameraDirectoryUseCase
import com.belvelia.sage.backend.domain.usecases.ftp.FtpConnectUseCase
import com.belvelia.sage.backend.presentation.services.camera.entities.CameraFindDirectoriesErrorCode
import com.belvelia.sage.backend.presentation.services.camera.entities.CameraGetThumbnailErrorCode
import com.belvelia.sage.backend.presentation.services.camera.entities.CameraStartLiveViewWarningCode
import com.belvelia.sage.backend.presentation.services.importFile.ImportFilesListener
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Shared callback object; [kind] selects the behaviour where one interface
 * method serves several kinds of [target].
 */
class CallbackDispatcher(val kind: Int, val target: Any?) : FtpConnectListener,
    LiveViewConnectionCallback, DirectoryListener, ThumbnailCallback, ImageDetailCallback2,
    InverseBindingListener, ImportListener, StatusListener {

    /**
     * Forwards the finished index to the ThumbnailLoader target. Any exception, including the
     * ClassCastException from a target of another type, is swallowed and the call has no effect.
     */
    override fun onCompleted(index: Int) {
        try {
            (target as ThumbnailLoader).onCompleted(index)
        } catch (e: Exception) {
        }
    }

    /**
     * The cast sits outside the try, so a target that is not an ImageDownloadManager throws to the
     * caller. Failures in the steps inside are swallowed. The worker thread is started with null
     * before the converted error reaches captureCallbacks.
     */
    override fun onError(error: LiveViewConnectionManagementRepository.ErrorCode) {
        val mgr = target as ImageDownloadManager
        try {
            mgr.startWorkerThread(null)
            val startError = ImageDownloadManager.toStartLiveViewError(error)
            mgr.captureCallbacks.onLiveViewStartError(startError)
        } catch (e: IllegalArgumentException) {
        } catch (e: Exception) {
        }
    }

    /**
     * Reports SERVER_CONNECTED to the uploader's listener, passing 0 as the first argument.
     * Nothing is caught, so a target of the wrong type throws to the caller.
     */
    override fun onSuccess() {
        val uploader = target as ImageUploader
        val event = UploadEvent(ImageConnectionListener.EventCode.SERVER_CONNECTED)
        uploader.listener.onEvent(0, event)
    }

    /**
     * Writes a (detail, null) pair into slot 0 of the shared result array. onError for
     * CameraImageDetailUseCase writes (null, error) into the same slot, so a reader tells success
     * from failure by which element is non-null, and a later callback overwrites an earlier one.
     */
    override fun onCompleted(detail: CameraImageDetail) {
        val array = target as Array<Array<Any?>>
        array[0] = arrayOf(detail, null)
    }

    /**
     * Only UNSUPPORTED_WHITE_BALANCE and UNSUPPORTED_EXPOSURE_INDEX are carried over, and every
     * other warning is dropped. For example, [UNSUPPORTED_WHITE_BALANCE, some other code] becomes
     * [UNSUPPORTED_WHITE_BALANCE]. Auto capture then starts with the manager's pfd. An element
     * that is not a WarningCode throws inside the try, so auto capture does not start.
     */
    override fun onSuccess(codes: ArrayList<*>) {
        try {
            val mgr = target as ImageDownloadManager
            val listener = mgr.captureCallbacks
            val descriptor = mgr.pfd
            val warnings = ArrayList<CameraStartLiveViewWarningCode>()
            for (o in codes) {
                val code = o as LiveViewConnectionManagementRepository.WarningCode
                when (code) {
                    LiveViewConnectionManagementRepository.WarningCode.UNSUPPORTED_WHITE_BALANCE ->
                        warnings.add(CameraStartLiveViewWarningCode.UNSUPPORTED_WHITE_BALANCE)

                    LiveViewConnectionManagementRepository.WarningCode.UNSUPPORTED_EXPOSURE_INDEX ->
                        warnings.add(CameraStartLiveViewWarningCode.UNSUPPORTED_EXPOSURE_INDEX)

                    else ->
                    {}
                }
            }
            listener.startAutoCapture(descriptor, warnings)
        } catch (e: Exception) {
        }
    }

    override fun onCompleted(list: List<*>) {
        try {
            val db = target as DialogBuilder
            // The directories are sorted with SortComparator(12) before being stored. Each
            // completed listing is appended to directoryLists and then requests depth + 1, so
            // every result triggers one request one level deeper.
            val sorted = list.sortedWith(SortComparator(12))
            val fragment = db.owner as LanvoToFolderSelectFragment
            fragment.directoryLists.add(sorted as List<CameraDirectory>)
            fragment.requestFolder(db.depth + 1)
        } catch (e: Exception) {
        }
    }

    /**
     * Failure counterpart of onCompleted(CameraImageDetail): it fills the same slot 0 with the
     * error in the second position.
     */
    override fun onError(error: CameraImageDetailUseCase.ErrorCode) {
        val array = target as Array<Array<Any?>>
        array[0] = arrayOf(null, error)
    }

    override fun onError(error: CameraThumbnailUseCase.ErrorCode) {
        try {
            val loader = target as ThumbnailLoader
            // Several source codes collapse into one target code. SESSION_NOT_OPEN and
            // FAILED_COMMUNICATION_TO_CAMERA both become FAILED_COMMUNICATION_TO_CAMERA, and
            // INVALID_OBJECT_HANDLE joins NO_THUMBNAIL_PRESENT. Any code not listed here becomes
            // SYSTEM_ERROR.
            val mapped = when (error) {
                CameraThumbnailUseCase.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA,
                CameraThumbnailUseCase.ErrorCode.SESSION_NOT_OPEN ->
                    CameraGetThumbnailErrorCode.FAILED_COMMUNICATION_TO_CAMERA

                CameraThumbnailUseCase.ErrorCode.INVALID_OBJECT_HANDLE,
                CameraThumbnailUseCase.ErrorCode.NO_THUMBNAIL_PRESENT ->
                    CameraGetThumbnailErrorCode.NO_THUMBNAIL_PRESENT

                CameraThumbnailUseCase.ErrorCode.ACCESS_DENIED ->
                    CameraGetThumbnailErrorCode.ACCESS_DENIED

                CameraThumbnailUseCase.ErrorCode.UNSUPPORTED_ACTION ->
                    CameraGetThumbnailErrorCode.UNSUPPORTED_ACTION

                CameraThumbnailUseCase.ErrorCode.HEVC ->
                    CameraGetThumbnailErrorCode.HEVC

                else -> CameraGetThumbnailErrorCode.SYSTEM_ERROR
            }
            loader.onError(mapped)
        } catch (e: Exception) {
        }
    }

    /**
     * Every directory error, whatever its code, leads to the same response: a
     * FolderSelectDelayTask for the owning fragment, launched in GlobalScope on the default
     * dispatcher. If db.owner is not a LanvoToFolderSelectFragment, nothing is launched.
     */
    override fun onError(error: CameraDirectoryUseCase.ErrorCode) {
        try {
            val db = target as DialogBuilder
            val errorCode = CameraFindDirectoriesErrorCode.SYSTEM_ERROR
            val fragment = db.owner as LanvoToFolderSelectFragment
            GlobalScope.launch { FolderSelectDelayTask(fragment).run() }
        } catch (e: Exception) {
        }
    }

    override fun onError(error: FtpConnectUseCase.ErrorCode) {
        val listener = (target as ImageUploader).listener
        // Each listed FTP code maps to its connection-listener counterpart, for example
        // COULD_NOT_CONNECTED to COULD_NOT_CONNECT_SERVER. Unlisted codes become SYSTEM_ERROR. The
        // result goes out through onError2 wrapped in an FtpErrorEvent, and nothing is caught.
        val mapped = when (error) {
            FtpConnectUseCase.ErrorCode.COULD_NOT_CONNECTED ->
                ImageConnectionListener.ErrorCode.COULD_NOT_CONNECT_SERVER

            FtpConnectUseCase.ErrorCode.COULD_NOT_LOGIN ->
                ImageConnectionListener.ErrorCode.COULD_NOT_LOGIN_SERVER

            FtpConnectUseCase.ErrorCode.CONNECTED_ANOTHER_SERVER ->
                ImageConnectionListener.ErrorCode.CONNECTED_ANOTHER_SERVER

            FtpConnectUseCase.ErrorCode.CANCEL ->
                ImageConnectionListener.ErrorCode.CANCEL

            else -> ImageConnectionListener.ErrorCode.SYSTEM_ERROR
        }
        listener.onError2(FtpErrorEvent(mapped))
    }

    /**
     * Inverse binding listener in which kind chooses the binding. ROLE_INVOICE_NOTE (16) reads the
     * note field of the invoice edit binding, and every other kind is taken to be
     * FtpSettingsBinding. If the invoice, view model or live data is null, the edited text is
     * dropped.
     */
    override fun onChange() {
        when (kind) {
            ROLE_INVOICE_NOTE -> {
                val b: InvoiceEditBinding = target as InvoiceEditBindingImpl
                val text = TextViewBindingAdapter.getTextString(b.noteEdit)
                val invoice = b.invoice
                // The note field edits the invoice title, which it shows.
                if (invoice != null) {
                    invoice.title = text
                }
            }
            else -> {
                val b: FtpSettingsBinding = target as FtpSettingsBinding
                // The port text is stored in portData as a string, without parsing, so any
                // validation happens wherever portData is read.
                val text = TextViewBindingAdapter.getTextString(b.editText3)
                val vm = b.viewModel
                if (vm != null) {
                    val liveData = vm.portData
                    if (liveData != null) {
                        liveData.value = text
                    }
                }
            }
        }
    }

    /**
     * Dismisses the TimerDialog target whenever the status changes. A cast failure propagates to
     * the caller.
     */
    override fun onStatusChanged() {
        (target as TimerDialog).dismiss()
    }

    override fun onError(event: CameraSettingChange) {
        // A value that is neither null nor an ImportFilesListener.ErrorCode makes this cast throw
        // before any message is shown.
        val code = event.value as ImportFilesListener.ErrorCode?
        val dispatcher = target as ViewStateHolder
        // Only IMPORT_LIMIT gets its own message. Every other code, null included, shows the
        // generic import-file error, and nothing is shown while sheet is null.
        if (code == ImportFilesListener.ErrorCode.IMPORT_LIMIT) {
            val handler = dispatcher.sheet
            if (handler != null) {
                handler.showError(ErrorCode.ERROR_IMPORT_LIMIT)
            }
        } else {
            val handler = dispatcher.sheet
            if (handler != null) {
                handler.showError(ErrorCode.ERROR_IMPORT_FILE)
            }
        }
    }

    override fun onEvent(event: ImportEvent) {
        // Each import event code is reduced to 1 to 4, and any other code becomes -1, which no
        // branch handles. Completion is checked after each skip, deleted-skip and end event: the
        // import is complete once done + skip + fail equals the total. With a total of 3, the
        // sequence end, skip, end gives done 2 and fail 1, which adds up to 3, so
        // notifyImportCompleted fires on the third event.
        val mapped = when (event.code) {
            ImportFilesListener.EventCode.DOWNLOAD_START -> 1
            ImportFilesListener.EventCode.DOWNLOAD_SKIP -> 2
            ImportFilesListener.EventCode.DOWNLOAD_DELETED_SKIP -> 3
            ImportFilesListener.EventCode.DOWNLOAD_END -> 4
            else -> -1
        }
        val dispatcher = target as ViewStateHolder
        when (mapped) {
            1 -> {
                dispatcher.sheet
            }

            // A plain DOWNLOAD_SKIP is counted in importFailCount. importSkipCount is not changed
            // here.
            2 -> {
                val handler = dispatcher.sheet
                if (handler != null) {
                    val fragment = handler.owner as GalleryActionsFragment
                    fragment.importFailCount++
                    if (fragment.importDoneCount + fragment.importSkipCount + fragment.importFailCount == fragment.importTotalCount) {
                        GalleryActionsFragment.notifyImportCompleted(fragment)
                    }
                }
            }

            // A deleted-file skip counts as both a failure and a cancel. Only the failure count
            // enters the completion sum.
            3 -> {
                val handler = dispatcher.sheet
                if (handler != null) {
                    val fragment = handler.owner as GalleryActionsFragment
                    fragment.importFailCount++
                    fragment.importCancelCount++
                    if (fragment.importDoneCount + fragment.importSkipCount + fragment.importFailCount == fragment.importTotalCount) {
                        GalleryActionsFragment.notifyImportCompleted(fragment)
                    }
                }
            }

            4 -> {
                // requestCode drops by one for each finished download. CancelJobLauncher runs on
                // Main only when the count lands exactly on 0, and this happens whether or not
                // sheet is null.
                dispatcher.requestCode--
                if (dispatcher.requestCode == 0) {
                    GlobalScope.launch(Dispatchers.Main) { CancelJobLauncher(dispatcher).run() }
                }
                val data = event.pair
                val uri = data.second as Uri
                // A null result becomes an empty string, and File("").name is then empty too.
                val realPath = U4_2.e(dispatcher.application, uri) ?: ""
                val handler = dispatcher.sheet
                if (handler != null) {
                    val importResult = kotlin.Pair(data.first, File(realPath).name)
                    val fragment = handler.owner as GalleryActionsFragment
                    val galleryViewModel = fragment.galleryViewModel
                    // The first element of the event pair must be a Number, and it becomes the
                    // Long image id used by both posted tasks.
                    val imageId = (importResult.first as Number).toLong()
                    val album = handler.album as AlbumTemp
                    val ftpTemp = handler.ftpSetting as FtpSettingTemp
                    // The album update is posted to the UI thread with the constant 1 before the
                    // upload decision and the count update.
                    val albumUpdate = AlbumUpdateTask(galleryViewModel, imageId, album, 1)
                    val activity = galleryViewModel.activity
                    activity.runOnUiThread(albumUpdate)
                    val fileType = event.imageType
                    // Videos are never auto-uploaded.
                    if (fileType != SmartDeviceImageType.MOV && fileType != SmartDeviceImageType.MP4 && fileType != SmartDeviceImageType.OTHER_VIDEO) {
                        // Auto-upload needs both a non-video file type and album.needsAutoUpload.
                        // The upload task receives the same image id, album and FTP settings.
                        if (album.needsAutoUpload) {
                            activity.runOnUiThread(FtpUploadTask(album, galleryViewModel, imageId, fileType, ftpTemp))
                        }
                    }
                    // importDoneCount is incremented only when sheet is non-null, so an end event
                    // that arrives with no sheet never counts toward completion.
                    fragment.importDoneCount++
                    if (fragment.importDoneCount + fragment.importSkipCount + fragment.importFailCount == fragment.importTotalCount) {
                        GalleryActionsFragment.notifyImportCompleted(fragment)
                    }
                }
            }
        }
    }

    /**
     * Appends one element as it is, even null or a collection. The target must be an ArrayList, as
     * the ROLE_ARRAY_LIST constructor provides.
     */
    fun add2(obj: Any?) {
        (target as ArrayList<Any?>).add(obj)
    }

    // Adds every element of an array, collection, iterable or iterator to the target list.
    fun spread(collectionOrArray: Any?) {
        // A null argument adds nothing and does not throw.
        if (collectionOrArray == null) return
        val list = target as ArrayList<Any?>
        when (collectionOrArray) {
            is Array<*> -> {
                if (collectionOrArray.isNotEmpty()) {
                    // Empty arrays are skipped. Otherwise the list grows once to fit all elements
                    // before they are added in array order.
                    list.ensureCapacity(list.size + collectionOrArray.size)
                    list.addAll(listOf(*collectionOrArray))
                }
            }

            is Collection<*> -> {
                // This branch must come before Iterable, because every Collection is also
                // Iterable. Placed here, sized collections are added in a single addAll call.
                list.addAll(collectionOrArray)
            }

            is Iterable<*> -> {
                for (item in collectionOrArray) {
                    list.add(item)
                }
            }

            is Iterator<*> -> {
                // The iterator is consumed, so a caller finds it exhausted afterwards.
                for (item in collectionOrArray) {
                    list.add(item)
                }
            }

            else -> {
                // Inputs outside these four kinds throw, for example a Map or a String, since
                // neither is a Collection, Iterable or Iterator.
                throw UnsupportedOperationException("Don't know how to spread " + collectionOrArray.javaClass.toString())
            }
        }
    }

    /**
     * Forwards the raw thumbnail bytes to the ThumbnailLoader, swallowing any exception just as
     * onCompleted(index) does.
     */
    override fun onAddThumbnail(bytes: ByteArray) {
        try {
            (target as ThumbnailLoader).onAddThumbnail(bytes)
        } catch (e: Exception) {
        }
    }

    override fun onProgress(progress: FtpConnectUseCase.Progress) {
        val listener = (target as ImageUploader).listener
        // Only three progress values have event codes. Any other progress still sends an
        // UploadEvent, but with a null code.
        val eventCode = when (progress) {
            FtpConnectUseCase.Progress.SERVER_CONNECT_START ->
                ImageConnectionListener.EventCode.SERVER_CONNECT_START

            FtpConnectUseCase.Progress.SERVER_CONNECT_END ->
                ImageConnectionListener.EventCode.SERVER_CONNECT_END

            FtpConnectUseCase.Progress.SERVER_LOGIN_END ->
                ImageConnectionListener.EventCode.SERVER_LOGIN_END

            else -> null
        }
        listener.onEvent(0, UploadEvent(eventCode))
    }

    fun bindCustomTabsService(context: Context): Boolean {
        val binder = target as ServiceBinder
        var pkg = binder.packageName
        if (pkg == null) {
            val pm = context.packageManager
            val intent = Intent("android.intent.action.VIEW", Uri.parse("http://"))
            val defaultViewHandler = pm.resolveActivity(intent, 0)
            val defaultRaw =
                if (defaultViewHandler != null && defaultViewHandler.activityInfo != null) {
                    defaultViewHandler.activityInfo.packageName
                } else {
                    null
                }

            val resolvedActivityList = pm.queryIntentActivities(intent, 131072)
            val packagesSupportingCustomTabs = ArrayList<String>()
            val resolvedActivityListES = resolvedActivityList.iterator()
            while (resolvedActivityListES.hasNext()) {
                val resolvedActivity = resolvedActivityListES.next()
                val serviceIntent = Intent()
                serviceIntent.action = "android.support.customtabs.action.CustomTabsService"
                serviceIntent.setPackage(resolvedActivity.activityInfo.packageName)
                // A browser is kept only if its package also resolves a service for the Custom
                // Tabs action.
                if (pm.resolveService(serviceIntent, 0) != null) {
                    packagesSupportingCustomTabs.add(resolvedActivity.activityInfo.packageName)
                }
            }
            // If the default VIEW handler supports Custom Tabs, it wins. Otherwise the package
            // is the first of the supporting list. With no supporting package, pkg is
            // null.
            pkg = if (packagesSupportingCustomTabs.isEmpty()) {
                null
            } else if (defaultRaw != null && !defaultRaw.isEmpty() && packagesSupportingCustomTabs.contains(
                    defaultRaw
                )
            ) {
                defaultRaw
            } else {
                packagesSupportingCustomTabs.first() as String
            }
            binder.packageName = pkg
        }
        // Clears the client, binder, helper and package so nothing stale remains, and posts null
        // to liveData via postValue, which delivers the value on the main thread.
        if (pkg == null) {
            binder.serviceClient = null
            binder.binder = null
            binder.helper = null
            binder.packageName = null
            binder.liveData.postValue(null)
            return false
        }
        binder.packageName = pkg
        // A new connection replaces any earlier helper on each call. It stays stored even when the
        // bind below fails.
        binder.helper = CustomTabsConnection(binder)
        return try {
            val connection = binder.helper!!
            // An empty package name throws here and is caught, so the call returns false with the
            // helper already set.
            if (pkg.isEmpty()) {
                throw IllegalArgumentException("Service Intents must be explicit")
            }
            androidx.browser.customtabs.CustomTabsClient.bindCustomTabsService(context, pkg, connection)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Returns false only when connect() yields no client or when parsing or building the request
     * throws. A RemoteException from mayLaunchUrl is swallowed and the method still returns true,
     * so true means a client existed, not that the hint was accepted.
     */
    fun warmupUrl(url: String): Boolean {
        val client = (target as ServiceBinder).connect() ?: return false
        return try {
            val uri = Uri.parse(url)
            val extras = Bundle()
            try {
                client.mayLaunchUrl(
                    uri,
                    extras,
                    null
                )
            } catch (e: RemoteException) {
            }
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * List role: the target is a new ArrayList with the given initial capacity, which add2 and
     * spread then fill.
     */
    constructor(initialCapacity: Int) : this(ROLE_ARRAY_LIST, ArrayList<Any?>(initialCapacity))

    /**
     * Only the repository becomes the target, under kind ROLE_TARGET_ONLY.
     */
    constructor(albumRepository: AlbumRepository, application: NorvabexApplication) : this(
        ROLE_TARGET_ONLY,
        albumRepository
    )

    /**
     * ROLE_NULL_TARGET gives a null target, and any other kind gets a new empty HashSet as its
     * target.
     */
    constructor(marker: Byte, kind: Int) : this(
        kind,
        when (kind) {
            ROLE_NULL_TARGET -> null
            else -> HashSet<Any?>()
        }
    )

    /**
     * Kind values. onChange compares kind only with ROLE_INVOICE_NOTE, and the secondary
     * constructors use the other three.
     */
    companion object {
        const val ROLE_ARRAY_LIST = 17
        const val ROLE_TARGET_ONLY = 21
        const val ROLE_NULL_TARGET = 23
        const val ROLE_INVOICE_NOTE = 16
    }
}
