/*
 * Packs several unrelated library callbacks into one class. The kind number chosen by a
 * constructor says which role the object plays, and target holds the state that role works on,
 * such as an upload service, a pose detection runner, a CountDownLatch, a list of types or an app
 * bar. Each interface method casts target to the type its role expects, so calling a method meant
 * for another kind fails on that cast. Secondary constructors fix the kind and build the target,
 * while the primary one lets callers set both, and target stays writable afterwards.
 */
package app.wrapper

import androidx.arch.core.util.Function
import androidx.work.multiprocess.RemoteListenableWorker
import androidx.work.multiprocess.parcelable.ParcelableResult
import app.accessibility.NodeInfo
import app.accessibility.NodeProvider
import app.album.settings.DialogTask
import app.album.settings.DispatchRunnable
import app.album.settings.ImportFolderFragment
import app.analytics.MeasurementContext
import app.analytics.NetworkCallback
import app.analytics.UploadService
import app.callbacks.LibraryCallbacks
import app.camera.CardInfoCallback
import app.capture.AutoCaptureListener
import app.checks.ObjectUtils
import app.component.TaggedDelegate
import app.lanvoto.FrameMetadataSender
import app.solribex.LanvoToSettingsFragment
import app.listeners.AutoCaptureUpdateListener
import app.listeners.ContentChangeListener
import app.listeners.ItemsListener
import app.parcel.ParcelCodec
import app.pose.PoseResult
import app.posedetect.PendingRequest
import app.posedetect.PoseDetectionRunner
import app.provider.ContextProvider
import app.records.CountedRecord
import app.tasks.FailureListener
import app.tasks.SuccessListener
import app.text.TextInput
import app.ui2.InsetsListener
import app.ui2.WindowInsetsWrapper
import app.util.collections.CollectionUtils
import app.worker2.WorkLogger
import android.app.Activity
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.EditText
import com.google.android.gms.internal.mlkit_vision_face_bundled.m7_2
import com.google.android.gms.internal.mlkit_vision_face_bundled.n7_2
import com.google.android.gms.internal.mlkit_vision_face_bundled.p7_2
import com.google.android.gms.internal.mlkit_vision_mediapipe.V0_2
import com.google.android.gms.internal.mlkit_vision_mediapipe.t0_2
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzhv
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzhy
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzhz
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzlb
import com.google.android.material.appbar.AppBarLayout
import com.google.mlkit.common.MlKitException
import com.belvelia.norvabex.presentation.top.SplashActivity
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureFragment
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureFragment3
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureSettingFragment
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureSettingFragment2
import com.belvelia.norvabex.presentation.top.detail.PagerFragment
import com.belvelia.norvabex.presentation.top.lanvoto.LanvoToFolderSelectFragment
import com.belvelia.sage.backend.data.entities.camera.CameraImageDetail
import com.belvelia.sage.backend.data.entities.storage.CameraCardInSlotInfo
import com.belvelia.sage.backend.presentation.services.camera.entities.CameraAutoCaptureErrorCode
import com.belvelia.sage.backend.presentation.services.camera.entities.CameraCardInSlotInfoErrorCode
import kotlin.jvm.internal.Ref
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.a_2
import kotlinx.coroutines.launch
import java.io.IOException
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch

/**
 * The library callbacks (Firebase measurement upload, emoji2 EditText helper, Firelog transport,
 * kotlin-reflect type table, ML Kit pose results, WorkManager remote worker, Play services task
 * latch listeners, accessibility node provider, material app bar insets) that the minifier had
 * merged into MultiCallback, kept by their kinds. They belong to the library internals, which stay
 * out of the build (see README).
 */
class LibraryMultiCallback(
    val kind: Int,
    var target: Any?,
) : NetworkCallback, Function<Any?, Any?>, zzhz, FailureListener, SuccessListener, InsetsListener {
    /**
     * Kind 26 wraps the given text in a TextInput as its target.
     */
    constructor(text: String) : this(
        kind = 26,
        target = TextInput(text)
    )

    // Kind 12 holds the accessibility node provider built on this object.
    constructor(kind: Int) : this(
        kind = kind,
        target = null
    ) {
        // Any other kind passed to this constructor leaves target null until it is assigned from
        // outside.
        if (kind == 12) {
            target = NodeProvider(this)
        }
    }

    /**
     * Kind 2 makes onUploadResult work on the given upload service.
     */
    constructor(upload: UploadService, tag: String) : this(
        kind = 2,
        target = upload
    )

    /**
     * Kind 29 keeps a LibraryCallbacks built around the EditText.
     */
    constructor(text: EditText) : this(
        kind = 29,
        target = LibraryCallbacks(text)
    )

    constructor(context: Context) : this(
        kind = 7,
        target = null
    ) {
        // both required properties are set, so the error branch is never taken
        val flags = (1 or 2).toByte()
        if (flags.toInt() == 3) {
            val options = m7_2()
            // The target is a TaggedDelegate with tag 9 around a p7_2 built from the context, a
            // ContextProvider and an n7_2 given m7_2 options.
            target = TaggedDelegate(9, p7_2(context, ContextProvider(context), n7_2(context, options, 0)))
        } else {
            // Each cleared bit adds its property name to the message. A flags value of 1, for
            // example, would give "Missing required properties: firelogEventType".
            val missing = StringBuilder()
            if ((flags.toInt() and 1) == 0) {
                missing.append(" enableFirelog")
            }
            if ((flags.toInt() and 2) == 0) {
                missing.append(" firelogEventType")
            }
            throw IllegalStateException("Missing required properties:" + missing.toString())
        }
    }
    constructor(table: ProtoBuf.TypeTable) : this(
        kind = 9,
        target = null
    ) {
        // Kind 9 stores the table's type list as target, and the list is left as it is when
        // firstNullable is absent. For example, with four types and firstNullable 2, the types at
        // indices 2 and 3 are rebuilt and those at 0 and 1 are kept.
        var types: List<ProtoBuf.Type> = table.typeList
        if (table.hasFirstNullable()) {
            val firstNullable = table.firstNullable
            types = table.typeList.mapIndexed { index, original ->
                var type = original
                // every type from firstNullable on is marked nullable
                if (index >= firstNullable) {
                    // The message is rebuilt through its builder rather than changed in place. The
                    // rebuilt type must pass isInitialized, or the mapping throws
                    // UninitializedMessageException.
                    val builder = type.toBuilder()
                    builder.d = builder.d or 2
                    builder.f = true
                    type = builder.d()
                    if (!type.isInitialized) {
                        throw UninitializedMessageException(type)
                    }
                }
                type
            }
        }
        target = types
    }
    override fun zza(result: MutableList<zzhv>?) {
        // Receives the pose pipeline's output packets; a null or empty list is ignored.
        if (result != null && result.isNotEmpty()) {
            val packet = result[0]
            // The first packet's timestamp is passed to the timing call labelled with the
            // packet-to-result message. It is also the key under which the runner stored the
            // pending request.
            val timestamp = packet.zzb()
            V0_2.d("From creating image packet to getting result packet").c(timestamp)

            val t = (target as PoseDetectionRunner).pendingRequests
            ObjectUtils.checkNotNull(t)
            // remove takes the request out of the map, so a result completes its request only
            // once. A timestamp with no pending request, such as one already answered, is dropped.
            val request = t.remove(timestamp) as PendingRequest?
            if (request != null) {
                val source = request.source
                try {
                    ObjectUtils.checkState(
                        "The output of Pose detection contains more than one packet, which is not expected.",
                        result.size == 1
                    )
                    // A parse failure (zzlb) is rethrown as MlKitException with code 13. The catch
                    // below then hands it to the request's task as an exception instead of a
                    // result.
                    val pose = try {
                        PoseResult(t0_2.n(zzhy.zze(result[0])))
                    } catch (e: zzlb) {
                        throw MlKitException(
                            e.message ?: "",
                            13
                        )
                    }
                    source.setResult(pose)
                } catch (e: MlKitException) {
                    source.setException(e)
                }
            }

        }
    }
    override fun onUploadResult(
        tag: String?,
        code: Int,
        e: IOException?,
        body: ByteArray?,
        headers: Map<String?, MutableList<String?>?>?
    ) {
        // Runs on the measurement worker thread after an upload attempt. Whatever happens inside
        // the try, the finally clears the uploading flag and calls onUploadFinished, even when an
        // exception escapes.
        val upload = target as UploadService
        val context = upload.context
        val scheduler = context.scheduler
        MeasurementContext.checkComponent(scheduler)
        scheduler.assertWorkerThread()
        upload.verifyState()
        try {
            // A null body counts as empty, so the size logged on success is 0.
            val responseBody = body ?: ByteArray(0)
            val uploadedIds = upload.pendingUploadIds
            // pendingUploadIds is consumed and cleared before either outcome, so the ids from this
            // attempt are not reused by the next one.
            upload.pendingUploadIds = null
            val logger = context.logger
            val prefs = context.prefs
            // only 200 or 204 without an error counts as a successful upload
            if ((code == 200 || code == 204) && e == null) {
                try {
                    MeasurementContext.checkPrefs(prefs)
                    // A success records its time and resets lastFailure to 0 before the next
                    // upload is scheduled.
                    prefs.lastSuccess.set(System.currentTimeMillis())
                    prefs.lastFailure.set(0L)
                    upload.scheduleNextUpload()
                    MeasurementContext.checkComponent(logger)
                    logger.verbose.log("Successful upload. Got network response. code, size", code, responseBody.size)
                    // Rows are deleted between beginTransaction and endTransaction, and
                    // setTransactionSuccessful is reached only after the loop finishes. Any
                    // exception escaping the loop therefore skips it.
                    upload.database().beginTransaction()
                    try {
                        for (id in uploadedIds as ArrayList<Long>) {
                            try {
                                val database = upload.database()
                                database.checkWorkerThread()
                                database.checkInitialized()
                                val sqlDb: SQLiteDatabase = database.getWritableDb()
                                try {
                                    // Each delete must remove exactly one row by rowid; removing
                                    // zero rows also counts as a failure.
                                    if (sqlDb.delete("queue", "rowid=?", arrayOf(id.toString())) != 1) {
                                        throw SQLiteException("Deleted fewer rows from queue than expected")
                                    }
                                } catch (deleteError: SQLiteException) {
                                    val dbLogger = (database.owner as MeasurementContext).logger
                                    MeasurementContext.checkComponent(dbLogger)
                                    dbLogger.error.logValue(deleteError, "Failed to delete a bundle in a queue table")
                                    throw deleteError
                                }
                            } catch (deleteError: SQLiteException) {
                                // A failed delete is tolerated only for ids in retryIds. Any other
                                // id rethrows, which skips setTransactionSuccessful and lands in
                                // the outer SQLiteException handler.
                                val retryIds = upload.retryIds
                                if (retryIds == null || !retryIds.contains(id)) {
                                    throw deleteError
                                }
                            }
                        }
                        upload.database().setTransactionSuccessful()
                    } finally {
                        upload.database().endTransaction()
                    }
                    upload.retryIds = null
                    val monitor = upload.networkMonitor
                    UploadService.requireInitialized(monitor)
                    // When the network is connected and uploads are still pending, the next upload
                    // starts at once. Otherwise scheduledTime is reset to -1 and a new time is
                    // scheduled.
                    if (monitor.isNetworkConnected() && upload.hasPendingUploads()) {
                        upload.startUpload()
                    } else {
                        upload.scheduledTime = -1L
                        upload.scheduleNextUpload()
                    }
                    upload.uploadDisabledSince = 0L
                } catch (dbError: SQLiteException) {
                    MeasurementContext.checkComponent(logger)
                    logger.error.logValue(dbError, "Database error while trying to delete uploaded bundles")
                    // A database error stores the elapsed-realtime clock in uploadDisabledSince,
                    // whereas a fully handled success resets it to 0.
                    upload.uploadDisabledSince = SystemClock.elapsedRealtime()
                    MeasurementContext.checkComponent(logger)
                    logger.verbose.logValue(upload.uploadDisabledSince, "Disable upload, time")
                }
            } else {
                MeasurementContext.checkComponent(logger)
                logger.verbose.log("Network upload failed. Will retry later. code, error", code, e)
                MeasurementContext.checkPrefs(prefs)
                prefs.lastFailure.set(System.currentTimeMillis())
                // Only 503 and 429 also record lastServerError. Every failed attempt marks the
                // sent ids for retry and schedules another upload.
                if (code == 503 || code == 429) {
                    prefs.lastServerError.set(System.currentTimeMillis())
                }
                upload.database().markRetry(uploadedIds)
                upload.scheduleNextUpload()
            }
        } finally {
            upload.uploading = false
            upload.onUploadFinished()
        }
    }
    override fun apply(input: Any?): Any? {
        // Decodes the remote worker's reply bytes into a ParcelableResult. It then unbinds from
        // the service before returning the result's wrapped value.
        val result = ParcelCodec.unmarshall(
            (input as ByteArray),
            ParcelableResult.CREATOR
        ) as ParcelableResult
        WorkLogger.get().debug(RemoteListenableWorker.k, "Cleaning up")
        val serviceConnectionManager = (target as RemoteListenableWorker).i
        // The unbind runs under the manager's lock, and the connection is nulled afterwards, so a
        // second cleanup finds null and skips the unbind.
        synchronized(serviceConnectionManager.lock) {
            val serviceConnection = serviceConnectionManager.connection
            if (serviceConnection != null) {
                (serviceConnectionManager.context).unbindService(serviceConnection)
                serviceConnectionManager.connection = null
            }
        }
        return result.a
    }

    /**
     * Success and failure both count the latch down, so a thread waiting on it wakes however the
     * task ends.
     */
    override fun onSuccess(result: Any?) {
        (target as CountDownLatch).countDown()
    }
    override fun onFailure(exception: Exception) {
        (target as CountDownLatch).countDown()
    }
    fun handleMessage(percent: Int, id: Int, additional: Bundle?): Boolean {
        return false
    }
    @Suppress("UNCHECKED_CAST")
    fun getTypeAt(i: Int): ProtoBuf.Type {
        // Reads from the list built by the kind 9 constructor; an index past the end throws
        // IndexOutOfBoundsException.
        return (target as List<ProtoBuf.Type>)[i]
    }
    fun getEntry(index: Int): NodeInfo? {
        return null
    }
    fun getEntryAt(index: Int): NodeInfo? {
        return null
    }
    override fun onApplyWindowInsets(
        v: View?,
        insets: WindowInsetsWrapper?
    ): WindowInsetsWrapper? {
        // The app bar keeps the given insets only when it fits system windows; otherwise null is
        // compared and stored instead.
        val appBar = (target as AppBarLayout)
        var modifiedInsets = insets
        if (appBar.getFitsSystemWindows()) {
            modifiedInsets = modifiedInsets
        } else {
            modifiedInsets = null
        }
        // The stored value, the draw flag and the layout request change only when the new value
        // differs. The draw flag is recomputed with getTopInset, so drawing stays off while the
        // top inset is 0.
        if (!Objects.equals(appBar.g, modifiedInsets)) {
            appBar.g = modifiedInsets
            appBar.setWillNotDraw(!(appBar.o != null && appBar.getTopInset() > 0))
            appBar.requestLayout()
        }
        // The insets passed in are returned unchanged, whatever value was stored on the app bar.
        return insets
    }
}
