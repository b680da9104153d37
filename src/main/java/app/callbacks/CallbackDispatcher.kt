/*
 * Routes camera, search, slot, upload and pairing events through one object that implements all of
 * their listener interfaces. Each override casts the untyped target and delegate fields to the
 * types that its event needs, then forwards the event, often after mapping a use-case error code
 * to a presentation error code. Thumbnail and image-search callbacks first pop the oldest entry
 * from a queue on CameraService under a lock, so finishes are matched to requests in queue order.
 * scheduleTimeout and cancelPendingCallback reuse the same two fields for a main-thread Handler
 * and its task, so the first call sets up what the second removes.
 */
@file:Suppress("UNCHECKED_CAST")

package app.callbacks

import android.animation.Animator
import android.os.Handler
import android.os.Looper
import android.view.animation.Animation

import androidx.lifecycle.lifecycleScope

import app.callbacks2.RegisterCompletionCallback as ImageSearchListener
import app.callbacks2.ThumbnailCallback as ThumbnailListener

import com.google.android.gms.internal.measurement.m0_2
import com.belvelia.norvabex.R
import com.belvelia.norvabex.domain.model.remote.value.RemoteShootingState
import com.belvelia.sage.backend.data.entities.autocapture.CameraAutoCaptureMode
import com.belvelia.sage.backend.data.entities.storage.CameraSlotType
import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.CameraThumbnailUseCase
import com.belvelia.sage.backend.domain.usecases.camera.imagemanagement.FindCameraImageRegisterUseCase
import com.belvelia.sage.backend.domain.usecases.lanvoto.LanvoToCyclicUploadQueuedFilesUseCase
import com.belvelia.sage.backend.domain.usecases.lanvoto.LanvoToPairingUseCase
import com.belvelia.sage.backend.presentation.services.camera.entities.CameraGetThumbnailErrorCode
import com.belvelia.sage.backend.presentation.services.camera.entities.FindCameraImageErrorCode
import com.belvelia.sage.backend.presentation.services.lanvoto.entities.CycleUploadStatus
import com.belvelia.sage.backend.presentation.services.lanvoto.entities.LanvoToPairingErrorCode
import com.belvelia.sage.backend.presentation.services.lanvoto.entities.LanvoToUploadErrorCode

import app.subscribe.factory.ComponentFactory as DialogAction

import app.solribex.CountdownCoroutine
import app.solribex.LanvoToFragment
import app.solribex.PairingResultHandler
import app.solribex.onPairingRevoked
import app.solribex.onPairingUpdateFailed
import app.solribex.ConnectionFragment as PairingDialog
import app.solribex.PairingFinishedTask
import app.solribex.LanvoToUploadViewModel as UploadStatusNotifier
import app.solribex.LanvoToController as UploadStatusStore
import app.solribex.CycleUploadStatusLambda as UploadStatusTask

import app.lanvoto.CyclicUploadListener
import app.lanvoto.PairingListener
import app.debounce.StatusListener
import app.wrapper.MultiCallback


import app.camera.session.ListCallback as ImageListListener

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.launch

import app.album.settings.DispatchRunnable
import app.backend.LanvoToUploadSummaryCollector as PendingFilesQuery
import app.backend.LanvoToUploadManager as UploadQueue

import app.camera.CameraEventHandler as ImageSearchCallback
import app.camera.RemoveItemsInBackground
import app.camera.NotificationSyncTask as ScreenTask
import com.belvelia.norvabex.domain.model.temp.NotificationMessageInfoTemp
import app.camera.CameraViewModel as ShootingScreen
import app.camera.CameraMainFragment as StorageFragment
import app.camera.LegacyThumbnailLoader as ThumbnailReceiver

import app.device2.ImageDownloadManager as CameraService
import app.device2.BackendServices as FrameIoService

import app.backend.CameraPropRequests.SlotFormatCallback as SlotErrorListener

import app.camera.events.CameraEventRouter as UploadErrorHandler

class CallbackDispatcher :
    ImageListListener,
    SlotErrorListener,
    CyclicUploadListener,
    PairingListener,
    ThumbnailListener,
    ImageSearchListener
{
    // Which callback this instance serves; the library kinds went to LibraryCallbacks.
    @JvmField
    val kind: Int

    // Untyped receiver for the callbacks. Each override casts it to the type its event needs, such
    // as CameraService, FrameIoService, StorageFragment, the image list or the task set by
    // scheduleTimeout.
    @JvmField
    var target: Any? = null

    // Second untyped object, cast per callback to the thumbnail receiver, upload error handler,
    // search callback, pairing handler, shooting screen, slot type or the Handler set by
    // scheduleTimeout.
    @JvmField
    var delegate: Any? = null

    constructor(kind: Int) {
        this.kind = kind
    }

    // The first object goes to target and the second to delegate.
    constructor(kind: Int, o: Any?, o_: Any?) {
        this.kind = kind
        this.target = o
        this.delegate = o_
    }

    // Reverses that order, so the first object goes to delegate and the second to target. dummy is
    // never read and only makes this signature differ from the other three-argument constructor.
    constructor(o: Any?, o_: Any?, kind: Int, dummy: Boolean) {
        this.kind = kind
        this.delegate = o
        this.target = o_
    }

    // Both animation constructors set kind 29. An Animation is kept in delegate and an Animator in
    // target, and the other field stays null.
    constructor(animation: Animation) {
        this.kind = 29
        delegate = animation
        target = null
    }

    constructor(animator: Animator) {
        this.kind = 29
        delegate = null
        target = animator
    }

    // Removes index 0 under the list's own lock, so the first completion after three queued
    // requests leaves two. The catch also swallows a failed cast, so the queue may already be
    // shorter when the receiver never runs.
    override fun onCompleted(result: Int) {
        try {
            val service: CameraService = target as CameraService
            synchronized(service.pendingThumbnailRequests) {
                if (!service.pendingThumbnailRequests.isEmpty()) {
                    service.pendingThumbnailRequests.removeAt(0)
                }
            }
            (delegate as ThumbnailReceiver).onCompleted(result)
        }
        catch (e: Exception) {
            // failures of the receiver are ignored
        }
    }

    // The ordinals follow the declaration order of the error enum, so reordering its constants
    // changes which branch runs.
    override fun onError(index: Int, code: LanvoToCyclicUploadQueuedFilesUseCase.ErrorCode) {
        val ordinal: Int = code.ordinal
        val handler: UploadErrorHandler = delegate as UploadErrorHandler
        val service: FrameIoService = target as FrameIoService
        when (ordinal) {
            // Ordinals 0 and 1 both end the session: release the service, stop the coordinator,
            // then notify the listener held by the handler. They differ only in which notice is
            // sent.
            0 -> {
                service.release()
                service.coordinator.stop()
                (handler.target as m0_2).onPairingRevoked()
            }
            1 -> {
                service.release()
                service.coordinator.stop()
                (handler.target as m0_2).onPairingUpdateFailed()
            }
            2 -> handler.reportUploadError(LanvoToUploadErrorCode.NETWORK_DISCONNECTED)
            // Three ordinals collapse into CAMERA_ERROR. An ordinal not listed, such as 3 or 9,
            // reports nothing.
            4,
            6,
            7 -> handler.reportUploadError(LanvoToUploadErrorCode.CAMERA_ERROR)
            5 -> handler.reportUploadError(LanvoToUploadErrorCode.CAMERA_DISCONNECTED)
            8 -> handler.reportUploadError(LanvoToUploadErrorCode.USAGE_EXCEEDED)
            10 -> handler.reportUploadError(LanvoToUploadErrorCode.SYSTEM_ERROR)
            else -> Unit
        }
    }

    // The success flag is not read. A finished search pops the oldest completed download task
    // under service.lock and then reloads the screen's images.
    override fun onCompleted(success: Boolean) {
        val service: CameraService = target as CameraService
        synchronized(service.lock) {
            if (!service.completedDownloadTasks.isEmpty()) {
                service.completedDownloadTasks.removeAt(0)
            }
        }
        val screen: ShootingScreen = (delegate as ImageSearchCallback).viewModel
        // The found images load as they do when no search is needed.
        screen.launchTracked()
        // The LanvoTo transfer status screen, when it is shown, gets the refreshed upload rows.
        val session = screen.activity.supportFragmentManager.findFragmentByTag("LanvoToTransferSituationFragment")
        // findFragmentByTag returns null when the transfer screen is not added, and then no upload
        // refresh happens.
        if (session != null) {
            val lanvoToService: FrameIoService =
                (session as LanvoToFragment).getUploadViewModel().c2cState.useCase.lanvoToService
            val queue: UploadQueue = lanvoToService.pipeline
            val query = PendingFilesQuery(queue)
            // The summary query runs through the queue's transaction runner. The listener is
            // called only for a non-empty result, so a null or empty list leaves the rows as they
            // were.
            val pending = queue.transactions.runInTransaction(query) as List<Any?>?
            if (pending != null && !pending.isEmpty()) {
                queue.listener.onUpdated(pending)
            }
        }
    }

    // Pops the same pending thumbnail queue as onCompleted(Int), so success and failure each
    // remove exactly one request.
    override fun onError(errorCode: CameraThumbnailUseCase.ErrorCode) {
        try {
            val service: CameraService = target as CameraService
            synchronized(service.pendingThumbnailRequests) {
                if (!service.pendingThumbnailRequests.isEmpty()) {
                    service.pendingThumbnailRequests.removeAt(0)
                }
            }
            val receiver: ThumbnailReceiver = delegate as ThumbnailReceiver
            // Two source codes feed each of the first two results, e.g. SESSION_NOT_OPEN is
            // reported as FAILED_COMMUNICATION_TO_CAMERA. Any code not listed becomes
            // SYSTEM_ERROR.
            val c_: CameraGetThumbnailErrorCode = when (errorCode) {
                CameraThumbnailUseCase.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA,
                CameraThumbnailUseCase.ErrorCode.SESSION_NOT_OPEN -> CameraGetThumbnailErrorCode.FAILED_COMMUNICATION_TO_CAMERA
                CameraThumbnailUseCase.ErrorCode.INVALID_OBJECT_HANDLE,
                CameraThumbnailUseCase.ErrorCode.NO_THUMBNAIL_PRESENT -> CameraGetThumbnailErrorCode.NO_THUMBNAIL_PRESENT
                CameraThumbnailUseCase.ErrorCode.ACCESS_DENIED -> CameraGetThumbnailErrorCode.ACCESS_DENIED
                CameraThumbnailUseCase.ErrorCode.UNSUPPORTED_ACTION -> CameraGetThumbnailErrorCode.UNSUPPORTED_ACTION
                CameraThumbnailUseCase.ErrorCode.HEVC -> CameraGetThumbnailErrorCode.HEVC
                else -> CameraGetThumbnailErrorCode.SYSTEM_ERROR
            }
            receiver.onError(c_)
        }
        catch (e: Exception) {
            // failures of the receiver are ignored
        }
    }

    // Uses the same queue and lock as onCompleted(Boolean), so every finished search, whether it
    // succeeded or failed, removes one entry.
    override fun onError(errorCode: FindCameraImageRegisterUseCase.ReceiveErrorCode) {
        val service: CameraService = target as CameraService
        synchronized(service.lock) {
            if (!service.completedDownloadTasks.isEmpty()) {
                service.completedDownloadTasks.removeAt(0)
            }
        }
        // The finished request is removed even when the search is paused. Only the callback is
        // skipped.
        if (service.paused) {
            return
        }
        // Three codes keep the same name across the mapping, each ending the method early. Every
        // other code reaches the final SYSTEM_ERROR call.
        val notAvailable = FindCameraImageRegisterUseCase.ReceiveErrorCode.STORE_NOT_AVAILABLE
        val callback: ImageSearchCallback = delegate as ImageSearchCallback
        if (errorCode == notAvailable) {
            callback.onFindCameraImageError(FindCameraImageErrorCode.STORE_NOT_AVAILABLE)
            return
        }
        if (errorCode == FindCameraImageRegisterUseCase.ReceiveErrorCode.NO_IMAGE) {
            callback.onFindCameraImageError(FindCameraImageErrorCode.NO_IMAGE)
            return
        }
        if (errorCode == FindCameraImageRegisterUseCase.ReceiveErrorCode.INTERRUPTED_ACTION) {
            callback.onFindCameraImageError(FindCameraImageErrorCode.INTERRUPTED_ACTION)
            return
        }
        callback.onFindCameraImageError(FindCameraImageErrorCode.SYSTEM_ERROR)
    }

    // Only ordinals 2 and 3 of the pairing enum produce a result. The remaining codes end here
    // without notifying the presenter.
    override fun onError(errorCode: LanvoToPairingUseCase.ErrorCode) {
        val ordinal: Int = errorCode.ordinal
        val presenter: PairingResultHandler = delegate as PairingResultHandler
        when (ordinal) {
            2 -> presenter.handlePairingResult(LanvoToPairingErrorCode.NETWORK_DISCONNECTED)
            3 -> presenter.handlePairingResult(LanvoToPairingErrorCode.SYSTEM_ERROR)
            else -> Unit
        }
    }

    // isDisconnecting makes the shooting state reset happen only once, on the first load in
    // execute mode (as the detail screen's delete callback does).
    override fun onItemsReady(list: List<*>) {
        // Loading is turned off before the sync task is posted with mode 2 to the UI thread.
        val screen: ShootingScreen = delegate as ShootingScreen
        screen.setLoading(false)
        val task = ScreenTask(screen, list as List<NotificationMessageInfoTemp>, 2)
        screen.activity.runOnUiThread(task)
        // Shows the list kept in target when this instance was built, not the list passed to this
        // callback.
        screen.showImages(target as ArrayList<Any?>)
        // GlobalScope ties this coroutine to no screen, so closing the screen does not cancel the
        // removal.
        GlobalScope.launch(
            Dispatchers.Main,
            block = { RemoveItemsInBackground(list as List<Long>, screen) }
        )
        if (!screen.isDisconnecting && screen.autoCaptureMode == CameraAutoCaptureMode.EXECUTE_MODE) {
            screen.isDisconnecting = true
            screen.setRemoteShootingState(RemoteShootingState.NON)
        }
    }

    // delegate holds the slot type and target the fragment. For a slot constant named A the text
    // reads formatSlot[A] is onError.
    override fun onFormatSlotError() {
        val message: String = "formatSlot[" + (delegate as CameraSlotType).name + "] is onError"
        val fragment: StorageFragment = target as StorageFragment
        val screen: ShootingScreen = fragment.viewModel
        // requireContext throws if the fragment is no longer attached, so both texts must be read
        // while it is attached.
        val string: String = fragment.requireContext().getString(R.string.card_slot_controller_text_309)
        val string_2: String = fragment.requireContext().getString(R.string.callback_dispatcher_text_286)
        // OK clears the card-slot busy flag that the slot change set.
        screen.postMessage(string, string_2) { _, _ -> DialogAction<Unit>(4)() }
    }

    // Passes the bytes straight to the receiver. It leaves the pending queue alone, because only
    // completion or error pops it.
    override fun onAddThumbnail(bArr: ByteArray) {
        try {
            (delegate as ThumbnailReceiver).onAddThumbnail(bArr)
        }
        catch (e: Exception) {
            // failures of the receiver are ignored
        }
    }

    // The status is handled off the main thread: a task built from the listener, the status and
    // two objects read from the listener runs on Dispatchers.Default in the notifier's scope, so
    // it stops when that scope is cancelled.
    override fun onCyclicUploadStatus(status: CycleUploadStatus) {
        val handler: UploadErrorHandler = delegate as UploadErrorHandler
        val listener: m0_2 = handler.target as m0_2
        val notifier: UploadStatusNotifier = listener.b as UploadStatusNotifier
        val dispatcher: CoroutineDispatcher = Dispatchers.Default
        val task = UploadStatusTask(listener, status, listener.c as UploadStatusStore, notifier)
        notifier.scope.launch(dispatcher, block = task as suspend CoroutineScope.() -> Unit)
    }

    // code and workspaceId are not read. The method undoes what onPairingStarted set: it stops the
    // coordinator, cancels the countdown job, clears started and isBusy, then closes the custom
    // tab.
    override fun onPairingCompleted(code: String?, workspaceId: String?) {
        (target as FrameIoService).coordinator.stop()
        val presenter: PairingResultHandler = delegate as PairingResultHandler
        val state = presenter.viewModel
        val job = state.job
        if (job != null) {
            job.cancel(null)
        }
        state.started = false
        // The dialog is reached through the holder's target, which must be the connection screen.
        val dialog: PairingDialog = presenter.holder.target as PairingDialog
        state.isBusy.postValue(false)
        dialog.closeCustomTab()
        try {
            // Reading the view's lifecycle throws IllegalStateException once the screen has no
            // view. In that case the finishing task is skipped.
            dialog.viewLifecycleOwner.lifecycleScope.launch(
                Dispatchers.Main,
                block = PairingFinishedTask(dialog) as suspend CoroutineScope.() -> Unit
            )
        }
        catch (e: IllegalStateException) {
            // the dialog has no lifecycle any more
        }
    }

    // A null code is not posted, but the countdown, the busy flag and the verification URI always
    // are. postValue delivers later on the main thread, so observers see the values after this
    // method returns.
    override fun onPairingStarted(code: String?, expiresIn: Int, verificationUriComplete: String) {
        val presenter: PairingResultHandler = delegate as PairingResultHandler
        val state = presenter.viewModel
        if (code != null) {
            state.results.postValue(code)
        }
        state.countdown.postValue(expiresIn)
        state.isBusy.postValue(true)
        // The connection screen opens the verification page it observes here.
        state.errors.postValue(verificationUriComplete)
        val main: MainCoroutineDispatcher = Dispatchers.Main
        val holder: MultiCallback = presenter.holder
        val pairingState = presenter.viewModel
        val scope = presenter.scope
        // The countdown job is stored in state.job so that onPairingCompleted can cancel it. The
        // countdown starts from expiresIn and uses the same scope and holder.
        state.job = scope.launch(main) {
            CountdownCoroutine(expiresIn, pairingState, scope, holder).run(this)
        }
    }

    // Does nothing unless target holds a task and delegate a Handler, as scheduleTimeout leaves
    // them. removeCallbacks drops only pending posts of that exact task object.
    fun cancelPendingCallback() {
        val task: DispatchRunnable? = target as DispatchRunnable?
        if (task != null) {
            val handler: Handler? = delegate as Handler?
            if (handler != null) {
                handler.removeCallbacks(task)
            }
        }
    }

    // The handler and task are kept in delegate and target, so cancelPendingCallback can remove exactly
    // this task.
    fun scheduleTimeout(delayMillis: Long, listener: StatusListener) {
        // Each call makes a new handler and task and overwrites both fields. After two calls,
        // cancelPendingCallback removes only the second task, and the first still runs.
        val handler = Handler(Looper.getMainLooper())
        delegate = handler
        val task = DispatchRunnable(13, listener)
        target = task
        // The delay is in milliseconds, and the task runs on the main looper once it passes unless
        // cancelled first.
        handler.postDelayed(task, delayMillis)
    }
}
