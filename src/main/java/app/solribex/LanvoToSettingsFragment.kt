/*
 * Runs the auto-transfer and pairing settings screen. onCreate fetches the factory and router,
 * marks downloads paused when the camera session supports the video codec, and registers dialog
 * result listeners when arguments exist. onCreateView binds the status layout, wires the listeners
 * and observers, installs the upload pipeline listener and flushes pending uploads. It then
 * submits a pairing connect task to the service executor, picks one first-run dialog from the
 * "APP_KEY" preference flags and starts the upload coordinator. onDestroyView undoes this: it
 * cancels the pairing and connect tasks under the service lock, stops the connection, queues a
 * heartbeat stop, resets the device state and releases the service.
 */
package app.solribex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import app.album.settings.FunctionDelegateObserver
import app.analytics.AnalyticsLogger
import app.binding2.LanvoToStatusBinding
import app.callbacks.CallbackDispatcher
import app.camera.CameraConnectViewModel
import app.camera.ErrorDialogParams
import app.camera.FragmentNavigator
import app.camera.ObserveSelfDismissWhileResumed
import app.camera.events.CameraEventRouter
import app.crop.ui.CropFragment
import app.customInput.DismissCallback
import app.device2.CompositeHandler
import app.device2.FutureSessionPair
import app.dialog.LinkMessageDialogFragment
import app.dialog.PositiveNegativeDialogFragment
import app.dispatch2.TaggedDispatcher
import app.ftp.settings.CheckBoxListener
import app.libversion.BoundedCache
import app.settings.ObserverAdapter
import app.subscribe.factory.ClickActionListener
import app.util.FragmentUtils
import app.util.LazyUtils
import app.util3.TypedHolder
import app.viewmodel.ViewModelFactory
import app.wrapper.MultiCallback
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.dialog.LanvoToErrorDialog
import com.belvelia.norvabex.utils.SharedPrefsUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.backend.LanvoToUploadManager
import app.backend.ConnectionPairingController
import app.backend.DelegatingOperation
import app.backend.LanvoToConnectTask
import app.backend.SessionHolder6
import app.backend.HeartBeatStopTask
import app.backend.PairingSession

class LanvoToSettingsFragment : CropFragment() {
    /**
     * Assigned in onCreateView by id lookup; reading this lateinit field before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var autoTransferSwitch: Switch
    lateinit var pairingErrorMessage: TextView

    lateinit var router: FragmentNavigator

    lateinit var settingsRouterSource: ViewModelFactory

    /**
     * Both view models are created on first access through the same lambda class; only its integer
     * argument differs.
     */
    val settingsViewModel: CameraConnectViewModel by LazyUtils.createLazy(LanvoToLifecycleLambda(this, 2))

    val lanvoToViewModel: LanvoToSettingViewModel by LazyUtils.createLazy(LanvoToLifecycleLambda(this, 3))
    lateinit var pairingErrorTitle: TextView
    lateinit var selectFileTypeText: TextView

    var isAutoTransferEnabled = true


    /**
     * Hides items that belong to other screens. It is only called because onCreate sets
     * setHasOptionsMenu(true).
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        FragmentUtils.setMenuItemVisible(inflater, "inflater", menu, R.id.action_focus, false)
        FragmentUtils.setMenuItemsVisible(
            menu,
            R.id.action_card_deletion,
            false,
            R.id.action_remaining,
            false
        )
        FragmentUtils.setMenuItemsVisible(
            menu,
            R.id.action_paring_proccess,
            false,
            R.id.action_preset,
            false
        )
        FragmentUtils.setMenuItemsVisible(
            menu,
            R.id.action_download_size,
            false,
            R.id.action_download_resolution,
            false
        )
        menu.findItem(R.id.action_keypad).setVisible(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        val component = componentHolder.component
        settingsRouterSource = component.createViewModelFactory()
        router = component.createRouter()

        // Comparing against true turns a missing session or a null result into false.
        // onDestroyView resets this flag to false.
        settingsViewModel.downloadPaused =
            true == settingsViewModel.cameraManager.cameraSession?.isVideoCodecSupported()
        // Bundle.getBoolean returns false for an absent key, so this value is null only when the
        // fragment has no arguments at all.
        val isShowViaPairing: Boolean? = arguments?.getBoolean("is_show_via_pairing")
        // Result listeners are only registered when the fragment was started with arguments
        if (isShowViaPairing != null) {
            // Opening via pairing clears both "completed" flags, so the should-show checks can
            // offer the time-sync and cable notice dialogs again.
            if (isShowViaPairing) {
                this.setTimeSyncDialogShown(false)
                this.setRecommendedCableNoticeShown(false)
            }

            // The same action class handles each result key; the index it receives selects the
            // handler.
            setFragmentResultListener("ok_frame_io_setting", LanvoToDialogActions(this, 0))
            setFragmentResultListener("ok_frame_io_paring", LanvoToDialogActions(this, 1))
            setFragmentResultListener("frame_io_time_sync_is_check", LanvoToDialogActions(this, 2))
            setFragmentResultListener(
                "frame_io_recommended_cable_notice_is_Check",
                LanvoToDialogActions(this, 3)
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        settingsViewModel.cameraEventListener = null
        settingsViewModel.cameraInfoStore = null
        // Uses the same LanvoToSessionState cast as onCreateView to reach the service that the
        // connect task was submitted to.
        val lanvoToPairingViewModel = lanvoToViewModel.pairingLazy.value as LanvoToSessionState
        val lanvoToService = lanvoToPairingViewModel.lanvoToC2CUseCase.lanvoToService
        // Cancel a pairing that is still running
        synchronized(lanvoToService.lock) {
            val currentTask = lanvoToService.tokenPair
            if (currentTask != null) {
                // cancel(true) may interrupt the running future. Setting the cancelled flag and
                // cancelling the poll job also stop work that checks the flag or runs in that job.
                currentTask.future.cancel(true)
                val pairingController = currentTask.token.pairingService
                pairingController.cancelled = true
                pairingController.pollJob?.cancel(null)
                // Clearing the field under the lock lets the next onCreateView store a fresh pair.
                lanvoToService.tokenPair = null
            }
            // The connect task this view started, too
            val connectPair = lanvoToService.handlePair
            if (connectPair != null) {
                connectPair.future.cancel(true)
                connectPair.handle.connector.stopped = true
                lanvoToService.handlePair = null
            }
        }
        // Stops the PairingSession that onCreateView stored as the service connection.
        lanvoToService.connection?.stop()
        // The heartbeat stop goes to the same executor, under the same lock, as the connect task.
        val stopTask = HeartBeatStopTask(SessionHolder6(lanvoToService.endpoint))
        synchronized(lanvoToService.lock) {
            lanvoToService.storage.submitTask(stopTask)
        }
        val pollJob = lanvoToPairingViewModel.pollJob
        if (pollJob != null) {
            pollJob.cancel()
            lanvoToPairingViewModel.pollJob = null
        }
        // Both posts below emit false because isFinished is set to true first, so the
        // cancel button ends hidden.
        val deviceInfo = lanvoToViewModel.deviceInfo
        deviceInfo.isFinished = true
        deviceInfo.updateState()
        deviceInfo.cancelButtonVisible.postValue(deviceInfo.isActive && !deviceInfo.isFinished)
        val deviceInfo2 = lanvoToViewModel.deviceInfo
        deviceInfo2.isActive = true
        deviceInfo2.cancelButtonVisible.postValue(!deviceInfo2.isFinished)
        // Release and clearAll run last, after every task using the service has been cancelled or
        // queued.
        lanvoToViewModel.c2cState.useCase.lanvoToService.release()
        lanvoToViewModel.c2cState.clearAll()
        settingsViewModel.downloadPaused = false
    }

    /**
     * Returns true only when both preference flags read false. With no activity, both lookups fall
     * back to false, so the result is also true. Example: shown=false and completed=false gives
     * true; completed=true gives false.
     */
    fun shouldShowDialogRecommendedCableNotice(): Boolean {
        val isShown = this.activity?.applicationContext?.getSharedPreferences("APP_KEY", 0)?.getBoolean(
            SharedPrefsUtils.Key.IS_SHOW_FRAME_IO_RECOMMENDED_CABLE_NOTICE_DIALOG.value,
            false
        ) ?: false
        if (!isShown) {
            val isCompleted = this.activity?.applicationContext?.getSharedPreferences("APP_KEY", 0)?.getBoolean(
                SharedPrefsUtils.Key.IS_SHOW_COMPLETED_FRAME_IO_RECOMMENDED_CABLE_NOTICE_DIALOG.value,
                false
            ) ?: false
            if (!isCompleted) {
                return true
            }
        }
        return false
    }

    /**
     * Same two-flag check as the cable notice, plus one more gate: importLiveData must hold
     * exactly false. A null value makes this return false.
     */
    fun shouldShowLanvoToTimeSyncDialog(): Boolean {
        val isShown = this.activity?.applicationContext?.getSharedPreferences("APP_KEY", 0)?.getBoolean(
            SharedPrefsUtils.Key.IS_SHOW_FRAME_IO_TIME_SYNC_DIALOG.value,
            false
        ) ?: false
        if (!isShown && settingsViewModel.importLiveData.value == false) {
            val isCompleted = this.activity?.applicationContext?.getSharedPreferences("APP_KEY", 0)?.getBoolean(
                SharedPrefsUtils.Key.IS_SHOW_COMPLETED_FRAME_IO_TIME_SYNC_DIALOG.value,
                false
            ) ?: false
            if (!isCompleted) {
                return true
            }
        }
        return false
    }

    /**
     * State is written and posted only when the value actually changes, so a repeat call skips
     * updateState and the coroutine launch. The pairing reset below still runs on every true.
     */
    fun setAutoTransfer(value: Boolean) {
        if (this.lanvoToViewModel.deviceInfo.isFinished != value) {
            val lanvoToDeviceInfo = this.lanvoToViewModel.deviceInfo
            lanvoToDeviceInfo.isFinished = value
            lanvoToDeviceInfo.updateState()
            lanvoToDeviceInfo.cancelButtonVisible.postValue(
                lanvoToDeviceInfo.isActive && !lanvoToDeviceInfo.isFinished
            )

            if (value) {
                val router = router
                val activity = router.activity
                // Runs in the activity's lifecycleScope, so the coroutine is tied to the activity
                // rather than to this fragment's view.
                activity.lifecycleScope.launch { ObserveSelfDismissWhileResumed(this, activity, router) }
            }
        }

        // Enabling always clears the pairing selection state, even when isFinished already
        // matched.
        if (value) {
            val lanvoToPairingViewModel =
                this.lanvoToViewModel.pairingLazy.value as LanvoToSessionState
            lanvoToPairingViewModel.isActive = false
            lanvoToPairingViewModel.isSelectingLiveData.postValue(false)
        }
    }

    /**
     * Does nothing while detached. Both listeners are set before show so the dialog has them from
     * the start.
     */
    fun showLanvoToTimeSyncDialog() {
        val activity = this.activity
        if (activity != null) {
            val dialog = PositiveNegativeDialogFragment()
            dialog.positiveListener = ClickActionListener(10, this, activity)
            dialog.negativeListener = LanvoToOptionListener(this, 4)
            dialog.show(
                activity.supportFragmentManager,
                "frame_io_time_sync_dialog"
            )
        }

    }

    /**
     * Does nothing while detached. The dismiss callback is set before show.
     */
    fun showLanvoToRecommendedCableNoticeDialog() {
        val activity = this.activity
        if (activity != null) {
            val dialog = LinkMessageDialogFragment()
            dialog.dismissCallback = DismissCallback(5, this)
            dialog.show(
                activity.supportFragmentManager,
                "frame_io_recommended_cable_notice_dialog"
            )
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val includeBinding = LanvoToStatusBinding.inflate(inflater, container, false)
        val settingsViewModel = settingsViewModel
        includeBinding.viewModel = lanvoToViewModel
        includeBinding.setLifecycleOwner(viewLifecycleOwner)
        // isInitial is cleared and the derived state recomputed before any observer is attached.
        val frameDeviceInfo = lanvoToViewModel.deviceInfo
        frameDeviceInfo.isInitial = false
        frameDeviceInfo.updateState()
        includeBinding.switch1.setOnCheckedChangeListener(CheckBoxListener(this, 3))
        includeBinding.layout1.setOnClickListener(LanvoToOptionListener(this, 0))
        includeBinding.textView4.setOnClickListener(LanvoToOptionListener(this, 1))
        includeBinding.layout2.setOnClickListener(LanvoToOptionListener(this, 2))
        includeBinding.textView3.setOnClickListener(LanvoToOptionListener(this, 3))
        val includedView = includeBinding.includedView
        includedView.actionButton.setOnClickListener(ClickActionListener(9, this, includedView))

        lanvoToViewModel.c2cState.canSelect.observe(
            viewLifecycleOwner,
            FunctionDelegateObserver(
                LanvoToFileTypeLambda(this, 1),
                3
            )
        )
        val root = includeBinding.getRoot()
        val c2cUploadViewModel: LanvoToUploadViewModel = lanvoToViewModel.c2cState
        // Wraps the upload view model as the pipeline listener, so pipeline updates reach it.
        val typedHolder = TypedHolder(15, BoundedCache(27, c2cUploadViewModel))
        val compositeHandler = CompositeHandler(typedHolder)
        c2cUploadViewModel.useCase.lanvoToService.pipeline.listener = compositeHandler
        val pipeline: LanvoToUploadManager = lanvoToViewModel.c2cState.useCase.lanvoToService.pipeline
        val operation = DelegatingOperation(pipeline)
        // Reads pending uploads inside a transaction. A null or empty result skips the
        // notification; otherwise the listener installed above receives them now instead of
        // waiting for the next pipeline update.
        val pendingUploads = pipeline.transactions.runInTransaction(operation) as List<*>?

        if (pendingUploads != null && !pendingUploads.isEmpty()) {
            pipeline.listener.onUpdated(pendingUploads)
        }

        val c2cUploadViewModel2: LanvoToUploadViewModel = lanvoToViewModel.c2cState
        // Checks queued uploads off the main thread, in the view model's own scope rather than
        // viewLifecycleOwner.
        c2cUploadViewModel2.scope
            .launch(Dispatchers.Default) { queuedUploadsCheck(c2cUploadViewModel2) }

        // Looked up after inflation. These lateinit fields keep their old views after
        // onDestroyView until the next onCreateView.
        this.pairingErrorTitle = root.findViewById(R.id.pairing_frame_io_error_dialog_title)
        this.selectFileTypeText = root.findViewById(R.id.frame_io_setting_label3_15)
        this.autoTransferSwitch = root.findViewById(R.id.frame_io_paring_switch)
        this.pairingErrorMessage = root.findViewById(R.id.pairing_frame_io_error_dialog_message)

        // True only when the enabled value is exactly true; null counts as false.
        settingsViewModel.isUploading = true == lanvoToViewModel.lanvoToEnabledLiveData.value
        lanvoToViewModel.fileTypesLiveData.observe(
            viewLifecycleOwner,
            FunctionDelegateObserver(LanvoToFileTypeLambda(this, 2), 3)
        )
        lanvoToViewModel.settingStateLiveData
            .observe(
                viewLifecycleOwner,
                FunctionDelegateObserver(
                    LanvoToFileTypeLambda(this, 3),
                    3
                )
            )
        // Cleared again in onDestroyView, together with cameraEventListener.
        settingsViewModel.cameraInfoStore = MultiCallback(25, this)
        lanvoToViewModel.c2cState.countFlag
            .observe(
                viewLifecycleOwner,
                FunctionDelegateObserver(
                    LanvoToFileTypeLambda(this, 4),
                    3
                )
            )
        val lanvoToPairingViewModel = lanvoToViewModel.pairingLazy.value as LanvoToSessionState
        val sessionCallbacks = SessionCallbacks(
            lanvoToPairingViewModel,
            LanvoToLifecycleLambda(this, 4),
            LanvoToLifecycleLambda(this, 5),
            LanvoToLifecycleLambda(this, 6),
            LanvoToLifecycleLambda(this, 0),
            LanvoToLifecycleLambda(this, 1)
        )
        val pairingService = lanvoToPairingViewModel.lanvoToC2CUseCase.lanvoToService
        // A new PairingSession is built for each view and stored as the service connection, which
        // onDestroyView stops.
        val pairingSession = PairingSession(pairingService.endpoint, pairingService.deviceConfig, pairingService.scheduler)
        pairingService.connection = pairingSession
        val pairingController = ConnectionPairingController(
            pairingService.endpoint,
            pairingService.deviceConfig,
            pairingService.scheduler,
            pairingSession
        )
        val pairingCallback =
            com.google.android.gms.internal.measurement.m0_2(21, pairingService, sessionCallbacks)
        val connectTask = LanvoToConnectTask(pairingController, pairingCallback)
        // Pairing runs on the service executor; the future is kept so it can be cancelled
        synchronized(pairingService.lock) {
            val future = pairingService.storage.submitTask(connectTask)
            pairingService.handlePair = FutureSessionPair(future, connectTask)
        }
        lanvoToPairingViewModel.isSelectingLiveData.observe(
            viewLifecycleOwner,
            FunctionDelegateObserver(
                LanvoToFileTypeLambda(this, 0),
                3
            )
        )
        settingsViewModel.focusLiveData3.observe(
            viewLifecycleOwner,
            ObserverAdapter(7, this)
        )

        // Shows at most one first-run prompt per view creation, in this priority: caution
        // uploading, time sync, cable notice. Example: caution already shown, time-sync
        // shown=false, import=false, completed=false gives only the time-sync dialog.
        val applicationContext2 = this.activity?.applicationContext
        val isCautionUploadingShown = applicationContext2?.getSharedPreferences("APP_KEY", 0)?.getBoolean(
            SharedPrefsUtils.Key.IS_SHOW_CAUTION_FRAME_IO_UPLOADING_DIALOG.value,
            false
        ) ?: false

        if (!isCautionUploadingShown) {
            // The caution dialog is queued on the shared view model rather than shown directly.
            settingsViewModel.addPendingRequest(
                ErrorDialogParams(
                    LanvoToErrorDialog.Content.CAUTION_UPLOADING,
                    listener = LanvoToDialogListener(this, 0)
                )
            )
        } else if (this.shouldShowLanvoToTimeSyncDialog()) {
            this.showLanvoToTimeSyncDialog()
        } else if (this.shouldShowDialogRecommendedCableNotice()) {
            this.showLanvoToRecommendedCableNoticeDialog()
        }

        settingsViewModel.cameraEventListener = BoundedCache(26, this)
        lanvoToViewModel.c2cState.pendingRequest = TaggedDispatcher(25, this)
        val c2cUploadViewModel3 = lanvoToViewModel.c2cState
        val lanvoToController = LanvoToController(this)
        val controllerCallback =
            com.google.android.gms.internal.measurement.m0_2(c2cUploadViewModel3, lanvoToController, 17, false)
        val uploadService = c2cUploadViewModel3.useCase.lanvoToService
        val schedulerCallback = CameraEventRouter(20, controllerCallback)
        // The callback is replaced before start(), so the coordinator reports through the
        // dispatcher chain built here.
        val uploadScheduler = uploadService.coordinator
        uploadScheduler.uploadCallback = CallbackDispatcher(23, uploadService, schedulerCallback)
        uploadScheduler.start()
        return root
    }

    /**
     * Writes the flag read by shouldShowDialogRecommendedCableNotice. apply() persists
     * asynchronously, and nothing is written while detached.
     */
    fun setRecommendedCableNoticeShown(value: Boolean) {
        this.activity?.applicationContext?.getSharedPreferences("APP_KEY", 0)?.edit()?.putBoolean(
            SharedPrefsUtils.Key.IS_SHOW_COMPLETED_FRAME_IO_RECOMMENDED_CABLE_NOTICE_DIALOG.value,
            value
        )?.apply()
    }

    /**
     * Writes the flag read by shouldShowLanvoToTimeSyncDialog. apply() persists asynchronously,
     * and nothing is written while detached.
     */
    fun setTimeSyncDialogShown(value: Boolean) {
        this.activity?.applicationContext?.getSharedPreferences("APP_KEY", 0)?.edit()?.putBoolean(
            SharedPrefsUtils.Key.IS_SHOW_COMPLETED_FRAME_IO_TIME_SYNC_DIALOG.value,
            value
        )?.apply()
    }

    fun startAutoTransfer() {
        // Blocks further taps on the switch while the transfer starts; it is clickable again after
        // the usual tap delay.
        autoTransferSwitch.isClickable = false
        AnalyticsLogger.runAfter(ClickableEnabler(autoTransferSwitch, 0))
    }

    /**
     * viewLifecycleOwner throws IllegalStateException when no view exists; that case is caught, so
     * the check is skipped.
     */
    fun launchPairingCheck() {
        try {
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                LifecycleCollectCoroutine(this@LanvoToSettingsFragment)(this)
            }
        } catch (_: IllegalStateException) {
        }
    }

    fun showPairingUpdateFailed() {
        // Clears the upload flag before queueing the dialog tagged "LanvoToPairingFragment".
        settingsViewModel.ftpUploading = false
        settingsViewModel.addPendingRequest(
            ErrorDialogParams(LanvoToErrorDialog.Content.PAIRING_UPDATE_FAILED, "LanvoToPairingFragment")
        )
    }


}
