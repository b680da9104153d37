/*
 * Implements several unrelated callback interfaces in one class. Each instance records a kind
 * number and a target object, and each method casts target to the type its role needs. Methods
 * shared by two roles branch on kind: accept sends telemetry data for kind 17 and a module install
 * request otherwise, the HTTP callbacks complete a future for kind 5 and resume a coroutine
 * otherwise, and the menu callbacks serve an action bar for kind 8 and an ActionMenuView
 * otherwise. Methods without a branch, such as find, convert, create and onApplyInsets, depend
 * only on target having the right type. A mismatched target fails with ClassCastException at the
 * first cast.
 */
package app.camera.events

import android.content.Context
import android.net.Uri
import android.net.nsd.NsdServiceInfo
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.os.StatFs
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.B_2
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.i0_2
import callback.FindImagesCallback
import capture.AutoCaptureCallback
import client.BodyReader
import client.ClientBuilder
import client.DiskCache
import client.HttpClient
import client.ResponseBody
import codec.VideoCodecListener
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest
import com.google.android.gms.internal.measurement.m0_2
import com.google.android.gms.internal.mlkit_vision_face_bundled.U4_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.JsonIOException
import com.google.gson.p_2
import com.google.gson.stream.JsonToken
import com.belvelia.norvabex.domain.interactors.BonjourServiceUseCase.BonjourServiceState
import com.belvelia.norvabex.domain.interactors.PtpImageConnectionUseCase.IMPORT_EVENT_TYPE
import com.belvelia.norvabex.domain.model.remote.value.RemoteShootingState
import com.belvelia.norvabex.presentation.top.TopViewModel.ConnectType
import com.belvelia.norvabex.presentation.top.TopViewModel.WifiAutoConnectSate
import com.belvelia.norvabex.presentation.top.TopViewModel.WifiConnectState
import com.belvelia.norvabex.presentation.top.TopViewModel.WifiIconState
import com.belvelia.sage.backend.connection.ImageConnectionListener.ErrorCode
import com.belvelia.sage.backend.connection.ImageConnectionListener.EventCode
import com.belvelia.sage.backend.connection.ImageConnectionListener.PtpEventType
import com.belvelia.sage.backend.data.entities.autocapture.CameraAutoCaptureMode
import com.belvelia.sage.backend.data.entities.camera.CameraCompressionMode
import com.belvelia.sage.backend.data.entities.camera.CameraImageDetail
import com.belvelia.sage.backend.data.entities.camera.CameraImageSummary
import com.belvelia.sage.backend.data.entities.camera.CameraImageType
import com.belvelia.sage.backend.data.entities.camera.CameraStillCaptureModeQuick
import com.belvelia.sage.backend.data.entities.camera.CameraVideoCodecDetail
import com.belvelia.sage.backend.data.entities.camera.CameraVideoType
import com.belvelia.sage.backend.data.entities.camera.FindCameraImageSummary
import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.CameraImageDetailUseCase.ErrorCode as DetailErrorCode
import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.CameraImageVideoCodecUseCase.ErrorCode as VideoCodecErrorCode
import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.CameraImageVideoFourCCCodeUseCase.ErrorCode as FourCCErrorCode
import com.belvelia.sage.backend.domain.usecases.camera.remote.LiveViewAutoFocusUseCase.ErrorCode as AutoFocusErrorCode
import com.belvelia.sage.backend.presentation.services.camera.entities.CameraAutoCaptureErrorCode
import com.belvelia.sage.backend.presentation.services.camera.entities.CameraReceiveImageSize
import com.belvelia.sage.backend.presentation.services.camera.entities.FindCameraImageErrorCode
import com.belvelia.sage.backend.presentation.services.lanvoto.entities.LanvoToUploadErrorCode
import com.belvelia.snapbridge.cmru.ptpclient.actions.cards.models.VideoCodec
import com.belvelia.snapbridge.cmru.ptpclient.actions.cards.models.VideoFourCCCode
import app.inject.ComponentContainer
import component.ComponentFactory
import connection.ImageConnectionService
import connection.ImageErrorEvent
import app.device2.ImageEvent
import app.device2.ImageEventListener
import connection.ImageEventObject
import app.device2.PtpEvent
import connection.ToolbarMenuListener
import deserialized.DeserializedFragment
import dialog.MessageAction
import focus.AutoFocusListener
import fragments.PackageFragmentSource
import fragments.PackageFragments
import lanvoto.LanvoToHost
import lanvoto.LanvoToUploadManager
import lanvoto.LanvoToUploadTarget
import gallery.FrameIoGalleryLink
import handler.MainLoopCallback
import http.BodyConverter
import http.CallFuture
import http.HttpCall
import http.HttpCallback
import http.HttpResponse
import http.Invocation
import http.MenuItemRelay
import java.io.File
import java.nio.charset.Charset
import java.util.Locale
import json.JsonInputReader
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import menu.MenuCallback
import menu.MenuModel
import moduleinstall.ModuleInstallCallback
import moduleinstall.ModuleInstallClient
import moduleinstall.ModuleInstallService
import names.ClassIdentifier
import app.backend.FindImagesCommand
import app.backend.StorageChangeCommand
import app.camera.session.ImageConnectionController
import parcel.ParcelBinders
import pool.ConnectionPoolState
import provided.ProvidedComponent
import reflect.ClassDataEntry
import reflect.ClassDataLookup
import remote.RemoteTask
import retrofit2.HttpException
import scheduler.TaskScheduler
import sheet.SheetBehaviorHolder
import sheetconfig.SheetInsetsConfig
import tasks.TaskResultSource
import telemetry.TelemetryClient
import telemetry.TelemetryService
import text.DefaultCharsets
import top.ErrorDialogAction
import top.FoundImageHandler
import top.StorageChangeAction
import upload.PendingUpload
import util.IterationFailures
import util.ViewTextReader
import app.ui2.InsetsListener
import insets.InsetsSnapshot

/**
 * The library callbacks (Picasso's OkHttp disk cache, OkHttp connection pool, material bottom
 * sheet insets, kotlin-reflect class data, Play services telemetry and module install, Retrofit
 * call and suspend adapters, Gson response converter, AppCompat toolbar menu, Firebase component
 * factory) that the minifier had merged into CameraEventRouter, kept by their kind numbers. They
 * belong to the library internals, which stay out of the build (see README).
 */
class LibraryEventCallbacks :
    ClassDataLookup,
    RemoteTask<Any, Any>,
    HttpCallback<Any?>,
    i0_2,
    MenuCallback,
    BodyConverter<ResponseBody, Any?>,
    InsetsListener,
    ComponentFactory<Any> {

    /**
     * Kind is fixed for the life of the instance. The context and sheet constructors set 14 and 13
     * themselves, the others take it from the caller, and the methods test only 5, 8 and 17.
     */
    @JvmField
    val kind: Int

    /**
     * Target holds the role object that each method casts back, such as an HTTP client, future,
     * continuation, menu view, action bar, sheet holder, component or package source, depending on
     * how the instance was built.
     */
    @JvmField
    var target: Any? = null

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    constructor(kind: Int, owner: Any?, target: Any?) {
        this.kind = kind
        this.target = target
    }

    constructor(context: Context) {
        kind = 14
        // The cache directory is created if it is missing, so StatFs below measures the volume
        // that holds it.
        val file = File(context.applicationContext.cacheDir, "picasso-cache")
        if (!file.exists()) {
            file.mkdirs()
        }
        var size = 5242880L
        try {
            val fs = StatFs(file.absolutePath)
            // If StatFs throws IllegalArgumentException, size keeps its 5242880 default.
            size = fs.blockCountLong * fs.blockSizeLong / 50L
        } catch (ignored: IllegalArgumentException) {
        }
        // Cache takes 2% of the disk, between 5 MB and 50 MB.
        val max = Math.max(Math.min(size, 52428800L), 5242880L)
        val builder = ClientBuilder()
        builder.cache = DiskCache(file, max)
        // The client is built with that DiskCache and kept as target.
        target = HttpClient(builder)
    }
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            24 -> {
                // Kind 24 keeps a ConnectionPoolState on the default TaskScheduler as target.
                target = ConnectionPoolState(TaskScheduler.DEFAULT)
            }
            else -> {
                // Any other kind gets a plain Any placeholder as target and constructs a
                // main-looper Handler whose callback is MainLoopCallback(this).
                target = Any()
                Handler(Looper.getMainLooper(), MainLoopCallback(this))
            }
        }
    }
    constructor(holder: SheetBehaviorHolder, config: SheetInsetsConfig) {
        kind = 13
        // The holder becomes target for onApplyInsets, which reads its behavior.
        target = holder
    }
    /**
     * Walks the package fragments of classId's package in the order PackageFragments.of yields
     * them. It returns the first class data found by a DeserializedFragment, skips other fragment
     * types, and returns null when none has the class.
     */
    override fun find(classId: ClassIdentifier): ClassDataEntry? {
        for (fragment in PackageFragments.of(target as PackageFragmentSource, classId.packageName)) {
            if (fragment is DeserializedFragment) {
                val data = fragment.classData.find(classId)
                if (data != null) {
                    return data
                }
            }
        }
        return null
    }
    override fun accept(client: Any, source: Any) {
        when (kind) {
            17 -> {
                val telemetryClient = client as TelemetryClient
                val resultSource = source as TaskResultSource
                val service = telemetryClient.getService() as TelemetryService
                val parcel = Parcel.obtain()
                // The parcel holds the service's interface token, then a presence flag: 0 when the
                // TelemetryData is null, or 1 followed by the data itself.
                parcel.writeInterfaceToken(service.m)
                val data: Parcelable? = target as TelemetryData?
                if (data == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    data.writeToParcel(parcel, 0)
                }
                try {
                    // Transaction code 1 is sent with flag 1, which is Binder's FLAG_ONEWAY, so no
                    // reply parcel is passed and none is awaited. The finally block recycles the
                    // parcel even when transact throws.
                    service.l.transact(1, parcel, null, 1)
                } finally {
                    parcel.recycle()
                }
                // The task result is set to null right after sending, without waiting for any
                // answer from the service.
                resultSource.setResult(null)
            }

            else -> {
                val installClient = client as ModuleInstallClient
                val resultSource = source as TaskResultSource
                // For module install, the result source is handed to a ModuleInstallCallback that
                // is written into the parcel as a binder, instead of being completed here.
                val callback = ModuleInstallCallback(resultSource)
                val service = installClient.getService() as ModuleInstallService
                val request: Parcelable = target as ApiFeatureRequest
                val parcel = Parcel.obtain()
                parcel.writeInterfaceToken(service.m)
                ParcelBinders.writeBinder(parcel, callback)
                // The 1 marks the request as present before it is written, and a null binder
                // follows it.
                parcel.writeInt(1)
                request.writeToParcel(parcel, 0)
                parcel.writeStrongBinder(null)
                service.b(parcel, 2)
            }
        }
    }
    override fun onFailure(call: HttpCall<Any?>, t: Throwable) {
        when (kind) {
            // Kind 5 fails the future with t. Other kinds resume the suspended call with t as a
            // failure, so the awaiting code throws it.
            5 -> {
                (target as CallFuture<Any?>).completeExceptionally(t)
            }

            else -> {
                (target as CancellableContinuation<Any?>).resumeWith(Result.failure(t))
            }
        }
    }
    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        when (kind) {
            // Kind 8 never handles item selection and returns false.
            8 -> return false
            else -> {
                // For other kinds, when field A of the ActionMenuView is non-null, its owner
                // Toolbar is taken. The item is passed on with feature id 0 only when the
                // toolbar's field M is set, and true is returned only if that call returns true.
                val menuListener = (target as ActionMenuView).A
                var handled = false
                if (menuListener != null) {
                    val toolbar = (menuListener as ToolbarMenuListener).owner as Toolbar
                    val iterator = toolbar.K.b.iterator()
                    if (iterator.hasNext()) {
                        throw IterationFailures.fromNext(iterator)
                    }
                    val clickListener = toolbar.M
                    if (if (clickListener != null) {
                            ((clickListener as MenuItemRelay).owner as B_2).b.a.onMenuItemSelected(0, item)
                        } else {
                            false
                        }
                    ) {
                        handled = true
                    }
                }
                return handled
            }
        }
    }
    /**
     * Returns whatever target holds, cast to ProvidedComponent; the container argument is not
     * read.
     */
    override fun create(container: ComponentContainer): Any = target as ProvidedComponent

    override fun onApplyInsets(view: View, insets: InsetsSnapshot): InsetsSnapshot {
        val holder = target as SheetBehaviorHolder
        // The bottom system inset is copied into the sheet behavior's field j before J() is
        // called, and the same insets object is returned.
        val bottom = insets.impl.systemInsets().bottom
        val behavior = holder.behavior as BottomSheetBehavior<*>
        behavior.j = bottom
        behavior.J()
        return insets
    }
    override fun convert(value: ResponseBody): Any? {
        var reader = value.reader
        // The body's reader is created once and cached on the body. Its charset comes from the
        // content type and falls back to DefaultCharsets.DEFAULT when the type or its charset is
        // missing.
        if (reader == null) {
            val source = value.source()
            val contentType = value.contentType()
            val charset: Charset = contentType?.charset(DefaultCharsets.DEFAULT) ?: DefaultCharsets.DEFAULT
            reader = BodyReader(source, charset)
            value.reader = reader
        }
        val jsonReader = JsonInputReader(reader)
        // Parsing is strict. After one value is read, the next token must be END_DOCUMENT, so a
        // body such as {}{} ends in JsonIOException.
        jsonReader.lenient = false
        val result: Any?
        try {
            result = (target as p_2).b(jsonReader)
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw JsonIOException("JSON document was not fully consumed.")
            }
        } finally {
            // The body is closed in every case, including when reading or the trailing-token check
            // throws.
            value.close()
        }
        return result
    }
    override fun onMenuModeChange(menu: MenuModel) {
        when (kind) {
            // When the query returns true, the panel is reported closed with feature id 108.
            // Otherwise onMenuOpened is sent only if onPreparePanel(0, null, menu) returns true.
            8 -> {
                val actionBar = target as B_2
                val opened = actionBar.a.a.o()
                val callback = actionBar.b
                if (opened) {
                    callback.onPanelClosed(108, menu)
                } else if (callback.onPreparePanel(0, null, menu)) {
                    callback.onMenuOpened(108, menu)
                }
            }

            else -> {
                (target as ActionMenuView).v?.onMenuModeChange(menu)
            }
        }
    }
    override fun onResponse(call: HttpCall<Any?>, response: HttpResponse<Any?>) {
        when (kind) {
            5 -> {
                // For kind 5, a successful raw response completes the future with its body, even
                // when that body is null. Any other status completes it with HttpException
                // carrying the response.
                val successful = response.raw.isSuccessful()
                val future = target as CallFuture<Any?>
                if (successful) {
                    future.complete(response.body)
                } else {
                    future.completeExceptionally(HttpException(response))
                }
            }

            else -> {
                val successful = response.raw.isSuccessful()
                val continuation = target as CancellableContinuation<Any?>
                if (successful) {
                    val body = response.body
                    // A successful response with a null body resumes the coroutine with
                    // KotlinNullPointerException. The message names the declaring class and method
                    // taken from the request's Invocation tag, and the !! requires that tag to be
                    // present.
                    if (body == null) {
                        val invocation = Invocation::class.java.cast(
                            (call.request().tags as Map<*, *>)[Invocation::class.java],
                        )!!
                        val method = invocation.method
                        val declaringClass = method.declaringClass
                        val message = "Response from " + declaringClass.name + "." + method.name +
                            " was null but response body type was declared as non-null"
                        continuation.resumeWith(Result.failure(KotlinNullPointerException(message)))
                    } else {
                        continuation.resumeWith(Result.success(body))
                    }
                } else {
                    // A non-successful status resumes the coroutine with HttpException, whatever
                    // the body holds.
                    continuation.resumeWith(Result.failure(HttpException(response)))
                }
            }
        }
    }
}
