/*
 * Routes callbacks from six listener interfaces to whatever object is stored in target, cast to a
 * different screen or component type for each callback. The kind field decides what the secondary
 * constructor puts into target. In onError and onCompleted it also picks which of four
 * auto-capture screen types target is cast to. Each callback expects target to already be its
 * matching type, so a mismatched pairing fails at the cast with a ClassCastException.
 */
package app.wrapper

import app.album.settings.DialogTask
import app.album.settings.DispatchRunnable
import app.album.settings.ImportFolderFragment
import app.backend.CameraPropRequests.CardInfoCallback
import app.capture.AutoCaptureListener
import app.lanvoto.FrameMetadataSender
import app.solribex.LanvoToSettingsFragment
import app.listeners.AutoCaptureUpdateListener
import app.listeners.ContentChangeListener
import app.camera.session.ListCallback as ItemsListener
import app.backend.PollTimerTask
import app.records.CountedRecord
import app.util.collections.CollectionUtils
import android.app.Activity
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
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.a_2
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch

/**
 * kind is fixed at construction, while target is a var so it can be assigned or replaced after
 * construction.
 */
class MultiCallback(
    val kind: Int,
    var target: Any?,
) : CardInfoCallback, FrameMetadataSender, ContentChangeListener, AutoCaptureUpdateListener,
    AutoCaptureListener, ItemsListener {

    /**
     * Only kinds 3, 5 and 20 get a fresh target. Any other kind starts with null and needs
     * target set before use.
     */
    constructor(kind: Int) : this(
        kind = kind,
        target = null
    ) {
        // For example, kind 5 gets a CountDownLatch with a count of one. In the else branch target
        // still holds the null set by the primary constructor call, so it stays null.
        this.target = when (kind) {
            3 -> LinkedHashMap<Any, Any>()
            5 -> CountDownLatch(1)
            20 -> ConcurrentHashMap<Any, Any>()
            else -> target
        }
    }

    /**
     * Queues an upload record only when a camera session exists and it returns a detail for this
     * tag; otherwise the call does nothing.
     */
    override fun sendFrameMetadata(tag: Int, length: Long?) {
        val wrapper = target as LanvoToSettingsFragment
        val session = wrapper.settingsViewModel.cameraManager.cameraSession
        val pair = session?.fetchDetailForRecording(tag)
        // The nullable cast turns a missing pair or a null first element into null, which skips
        // the queuing below.
        val detail = pair?.first as CameraImageDetail?
        if (detail != null) {
            val manager = wrapper.lanvoToViewModel.c2cState
            // length is passed through unchanged and may be null.
            val metadata = CountedRecord(tag, detail.fileName, detail.fileSize, length)
            manager.useCase.lanvoToService.pipeline.onAdd(metadata)
            // The uploader polls its queue now rather than at its next tick.
            PollTimerTask(wrapper.lanvoToViewModel.c2cState.useCase.lanvoToService.coordinator).run()
        }
    }

    override fun onItemsReady(list: List<*>) {
        // The Ref holder carries a mutable copy of list so that DialogTask kind 7 can reach it
        // when it runs on the UI thread.
        val ref = Ref.ObjectRef<Any?>()
        (ref.element) = CollectionUtils.toMutableList(list)
        val activity: Activity = target as SplashActivity
        val showFilesDialog = DialogTask(7, ref, activity)
        activity.runOnUiThread(showFilesDialog)
    }

    override fun onCardInfo(cardInfo: CameraCardInSlotInfo) {
        val fragment = target as LanvoToFolderSelectFragment
        (fragment.slotInfo) = cardInfo
        // slotIds is replaced on every call, so slots from an earlier card do not linger. It ends
        // up with zero, one or two entries, in slot1-then-slot2 order.
        fragment.slotIds = ArrayList()
        if (cardInfo.slot1Available) {
            fragment.slotIds.add(cardInfo.slot1)
        }
        if (cardInfo.slot2Available) {
            fragment.slotIds.add(cardInfo.slot2)
        }
        // Runs after slotInfo and slotIds are set, even when neither slot is available and slotIds
        // is empty.
        fragment.requestFolder((0))

    }

    override fun onCardInfoError(code: CameraCardInSlotInfoErrorCode) {
        val displayFolder = (target as LanvoToFolderSelectFragment)
        // Without card info the folder search ends, as the screen's own card callback ends it.
        @Suppress("EXPERIMENTAL_API_USAGE")
        GlobalScope.launch {
            // The coroutine is launched in GlobalScope, so it is not cancelled when the fragment
            // goes away.
            displayFolder.getFilteringViewModel().setAllPendingStatus(false)
        }
    }

    override fun onAutoCapture() {
        val fragment = target as PagerFragment
        // With no current summary the callback returns early, leaving the image id, the binding
        // and the live data untouched.
        val image = fragment.currentSummary ?: return
        fragment.currentImageId = image.id
        fragment.bindImageInfo(image, true)
        // postValue may be called from any thread; observers receive true on the main thread.
        fragment.viewModel.autoCaptureLiveData.postValue(true)
    }

    override fun onContentChanged() {
        val fileListFragment = (target as ImportFolderFragment)
        val activity = fileListFragment.activity
        // If the fragment has no activity, the safe call skips it and the refresh is dropped.
        val refreshFileList = DispatchRunnable(0, fileListFragment)
        (activity)?.runOnUiThread(refreshFileList)
    }

    override fun onError(code: CameraAutoCaptureErrorCode?) {
        // Kinds 16, 17 and 18 each map to their own screen type; every other kind is treated as
        // AutoCaptureSettingFragment2.
        when (kind) {
            16 -> {
                a_2.o("changeFocusArea is Error:", code?.name, "message")
                (target as AutoCaptureFragment).cameraViewModel.setFocusError(true)
            }
            17 -> {
                a_2.o("changeFocusArea is Error:", code?.name, "message")
                (target as AutoCaptureFragment3).viewModel.setFocusError(true)
            }
            18 -> {
                a_2.o("afDriveListener is Error:", code?.name, "message")
                (target as AutoCaptureSettingFragment).getViewModel().setFocusError(true)
            }
            else -> {
                a_2.o("changeFocusArea is Error:", code?.name, "message")
                (target as AutoCaptureSettingFragment2).viewModel.setFocusError(true)
            }
        }
    }

    override fun onCompleted() {
        when (kind) {
            // Clears the focus error on the same screen type that onError would set it on for this
            // kind.
            16 -> (target as AutoCaptureFragment).cameraViewModel.setFocusError(false)
            17 -> (target as AutoCaptureFragment3).viewModel.setFocusError(false)
            18 -> (target as AutoCaptureSettingFragment).getViewModel().setFocusError(false)
            else -> (target as AutoCaptureSettingFragment2).viewModel.setFocusError(false)
        }
    }

}
