/*
 * Relays camera connection, camera setting, FTP upload and list callbacks into one shared
 * CameraViewModel, and keeps no state of its own. When a connection comes up, startConnect records
 * the device info and loads the album and FTP settings. It then probes which operations the camera
 * supports and either launches a dialog coroutine, marks a deferred search, or calls
 * tryAutoImport. resetConnection clears those flags again. Upload callbacks act only on events for
 * the current connection's automatic upload, which isAutoUploadPending detects by comparing
 * sequence with lastUpdateTimeMs. onCameraSettingChanged copies each reported setting into the
 * view model and posts it to a LiveData.
 */
package app.camera

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.camera.session.FtpUploadListener
import app.camera.session.ListCallback
import app.backend.CameraPropRequests.SettingValue as CameraSettingItem
import app.backend.CameraPropRequests.CanZoomCallback
import app.backend.CameraPropRequests.CameraChannel as CameraSettingSender
import app.device2.CameraConnectionSettings
import app.device2.CameraSettings
import com.belvelia.sage.backend.data.entities.camera.CameraStillFocusMeteringMode
import app.device2.UploadEvent
import app.device2.FtpErrorEvent
import app.subscribe.factory.ComponentFactory
import app.iptc2.DialogTaskRunnable
import camera.ptpclient.SingleIntCommand
import com.belvelia.norvabex.R
import com.belvelia.norvabex.domain.interactors.PtpImageConnectionUseCase.IMPORT_EVENT_TYPE
import com.belvelia.norvabex.presentation.dialog.ErrorDialog
import com.belvelia.norvabex.presentation.dialog.ErrorDialogMessageResolver
import com.belvelia.norvabex.presentation.top.TopViewModel.ConnectType
import com.belvelia.norvabex.presentation.top.TopViewModel.FtpConnectErrorState
import com.belvelia.sage.backend.connection.ImageConnectionListener.ErrorCode
import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType
import com.belvelia.sage.backend.data.entities.camera.CameraStillCaptureMode
import com.belvelia.sage.backend.data.entities.camera.CameraStillCaptureModeQuick
import com.belvelia.sage.backend.data.entities.ftp.FtpUploadType
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType
import com.belvelia.sage.backend.presentation.services.camera.entities.CameraCanZZoomErrorCode
import com.belvelia.sage.backend.presentation.services.camera.listener.IGetCameraSettingPropListener.ErrorCode as PropErrorCode
import com.belvelia.snapbridge.cmru.ptpclient.actions.Actions
import java.util.HashSet
import kotlin.NoWhenBranchMatchedException
import com.belvelia.sage.backend.data.entities.camera.CameraShutterSpeed
import kotlin.jvm.internal.Ref
import app.autocapture.RealmTransaction
import app.data.DialogConfig
import kotlinx.coroutines.launch

/**
 * Holds nothing but viewModel. Every flag these callbacks test or set lives there, which is how
 * startConnect, tryAutoImport and the upload callbacks see each other's changes.
 */
class TopConnectionListener(
    val viewModel: CameraViewModel
) :
    CanZoomCallback, FtpUploadListener, CameraSettingSender, ListCallback {

    constructor(viewModel: CameraViewModel, ref: Ref.IntRef) : this(viewModel)

    /**
     * A zoom-capability error still ends the pending request, passing true to finishRequest, and
     * posts false to intervalSettings. postValue lets this run off the main thread.
     */
    override fun onCanZoomError(code: CameraCanZZoomErrorCode?) {
        viewModel.finishRequest(true)
        viewModel.intervalSettings.postValue(false)
    }

    /**
     * onResult also calls this after every FTP result, so the connection status is updated whether
     * or not the event belonged to the current automatic upload.
     */
    override fun onReset() {
        viewModel.updateConnectionStatus(false)
    }

    /**
     * i is shown through showErrorCode, and l is handed to the view model's static startPolling
     * together with the view model itself.
     */
    override fun onProgress(i: Int, l: Long) {
        viewModel.showErrorCode(i)
        CameraViewModel.startPolling(viewModel, l)
    }

    /**
     * All three conditions must hold. isAutoFocus is set by startConnect and cleared by
     * resetConnection, so every event returns false while disconnected. The type must be
     * AUTO_CAMERA, and sequence must equal the lastUpdateTimeMs counter. Example: startConnect
     * raises the counter from 4 to 5, so an event still carrying 4 returns false and one carrying
     * 5 returns true.
     */
    fun isAutoUploadPending(uploadType: FtpUploadType, sequence: Long): Boolean {
        if (!viewModel.isAutoFocus) {
            return false
        } else if (uploadType != FtpUploadType.AUTO_CAMERA) {
            return false
        } else if (viewModel.lastUpdateTimeMs == sequence) {
            return true
        } else {
            return false
        }
    }

    /**
     * Runs when a camera connection is established. It has three exits: the USB branch, the Wi-Fi
     * branch, or the final gallery check. Only the last exit may call tryAutoImport directly.
     */
    fun startConnect() {
        // Bumping the counter makes upload events tagged with the previous connection's sequence
        // fail isAutoUploadPending.
        viewModel.lastUpdateTimeMs++
        if (!viewModel.initialized) {
            viewModel.movieShootingReady = true
        }
        // The connected camera's model, serial number and firmware, as its device info gave them.
        viewModel.cameraManager.cameraSession?.cameraSession?.controller?.deviceInfo?.let {
            viewModel.cameraName = it.model
            viewModel.cameraName2 = it.serialNumber
            viewModel.statusMessage = it.deviceVersion
        }
        // The selected album (the one new images go to) is the one the camera's images are imported into and uploaded from.
        val selectedAlbum = Ref.ObjectRef<DialogConfig?>()
        // Ref.ObjectRef is a mutable holder that the transaction object writes the album into.
        // Realm's executeTransaction runs the transaction on this thread before returning, so
        // element can be read right after.
        viewModel.liveViewRepository.realm.executeTransaction(RealmTransaction(3, viewModel.liveViewRepository, selectedAlbum))
        // When no album is found, albumTemp and ftpSettingTemp keep whatever values they held
        // before, including ones from an earlier connection.
        selectedAlbum.element?.let {
            viewModel.albumTemp = viewModel.mapAlbumToUseCase(it)
            viewModel.ftpSettingTemp = viewModel.loadFtpSetting(it.subtitle)
        }
        // resetConnection later copies this pair into lastConnectName.
        viewModel.lastAlbumPair = Pair(viewModel.getCameraName(), viewModel.getCameraName2())
        viewModel.confirmPending = false
        val dialogHelper = viewModel.dialogHelper
        // Dialogs left over from an earlier connection are closed here: the confirm dialog, the
        // error dialog and the picture-count dialog found by its tag.
        dialogHelper.hideConfirmDialog()
        viewModel.clearErrorDialog()
        viewModel.confirmPending = false
        // The as DialogFragment? cast yields null when no fragment has the tag. It would throw if
        // the tag belonged to a fragment of another type.
        val exceedDialog =
            dialogHelper.activity.supportFragmentManager.findFragmentByTag("exceed_pict_count_dialog") as DialogFragment?
        exceedDialog?.dismiss()
        viewModel.setWifiConnectedState(true)
        // A null LiveData value counts as false here, so the task restarts only when import is
        // explicitly on.
        val importEnabled = viewModel.importLiveData.value == true
        val imageController = viewModel.cameraManager
        if (importEnabled) {
            imageController.restartTask()
        }
        // isAutoFocus stays false when there is no session or no controller. Otherwise it is true
        // only if the controller supports the whole set of SingleIntCommand operations, passed as
        // a fresh HashSet.
        var isAutoFocus = false
        val downloadManager = imageController.cameraSession
        if (downloadManager != null) {
            val cameraSession = downloadManager.cameraSession.controller
            if (cameraSession != null) {
                isAutoFocus = cameraSession.supportsOperations(HashSet(SingleIntCommand.supportedOperations()))
            }
        }
        viewModel.isAutoFocus = isAutoFocus
        val downloadManager2 = imageController.cameraSession
        // True only when the camera supports every one of these actions.
        val isSettingChanged = run {
            // all stops at the first unsupported action, so later actions are not queried. A
            // missing session, a missing controller or any exception thrown while checking also
            // gives false.
            if (downloadManager2 != null) {
                try {
                    val controller = downloadManager2.cameraSession.controller
                    if (controller != null) {
                        arrayOf(
                            Actions.CHANGE_AUTO_CAPTURE_MODE,
                            Actions.MEASURE_AUTO_CAPTURE_FOCUS,
                            Actions.GET_CAPTURE_AREA_DRAW_INFO,
                            Actions.GET_CAPTURE_AREA,
                            Actions.SET_CAPTURE_AREA,
                            Actions.SET_AUTO_CAPTURE_TIMING_OPTIONS,
                            Actions.GET_AUTO_CAPTURE_CAPTURE_CRITERIA,
                            Actions.SET_AUTO_CAPTURE_CAPTURE_CRITERIA,
                            Actions.GET_AUTO_CAPTURE_MOTION_SPEED,
                            Actions.SET_AUTO_CAPTURE_MOTION_SPEED,
                            Actions.GET_AUTO_CAPTURE_MOTION_SUBJECT_SIZE,
                            Actions.SET_AUTO_CAPTURE_MOTION_SUBJECT_SIZE,
                            Actions.GET_AUTO_CAPTURE_MOTION_DIRECTION,
                            Actions.SET_AUTO_CAPTURE_MOTION_DIRECTION,
                            Actions.GET_AUTO_CAPTURE_SUBJECT_DETECTION_SIZE,
                            Actions.SET_AUTO_CAPTURE_SUBJECT_DETECTION_SIZE,
                            Actions.GET_AUTO_CAPTURE_SUBJECT_DETECTION_TYPE,
                            Actions.SET_AUTO_CAPTURE_SUBJECT_DETECTION_TYPE,
                            Actions.GET_AUTO_CAPTURE_FOCUS_NEAR,
                            Actions.SET_AUTO_CAPTURE_FOCUS_NEAR,
                            Actions.GET_AUTO_CAPTURE_FOCUS_FAR,
                            Actions.SET_AUTO_CAPTURE_FOCUS_FAR,
                            Actions.GET_AUTO_CAPTURE_REC_TIME,
                            Actions.GET_AUTO_CAPTURE_WAIT_AFTER_SHOOTING_TIME,
                            Actions.GET_AUTO_CAPTURE_SELECT_USER_PRESET,
                            Actions.SET_AUTO_CAPTURE_SELECT_USER_PRESET,
                            Actions.GET_AUTO_CAPTURE_PROHIBIT_CONDITION
                        ).all { actionCode ->
                            controller.isActionSupported(actionCode)
                        }
                    } else {
                        false
                    }
                } catch (e: Exception) {
                    false
                }
            } else {
                false
            }
        }
        viewModel.isSettingChanged = isSettingChanged
        viewModel.resetFtpState()
        // A pending connect, or an open pairing screen, clears isConnectPending for any connection
        // type. Only USB returns early here; other types fall through to the next check.
        val showConfirmDialog = viewModel.isConnectPending
        val activity = viewModel.activity
        if (showConfirmDialog || dialogHelper.hasFragment("pairing")) {
            viewModel.isConnectPending = false
            if (viewModel.connectType == ConnectType.USB) {
                // With an empty gallery, only bonjourSearching is set and no dialog is shown.
                // Otherwise the coroutine runs in the activity's lifecycle scope, so it is
                // cancelled when the activity is destroyed.
                if (viewModel.emptyGallery) {
                    viewModel.bonjourSearching = true
                } else {
                    activity.lifecycleScope.launch { ShowSelfDismissWhileResumed(this, viewModel, this@TopConnectionListener) }
                }
                return
            }
        }
        // isNotFirstMatch is cleared for every type, but only Wi-Fi returns here. A still-loading
        // gallery defers the same way as an empty one.
        if (viewModel.isNotFirstMatch) {
            viewModel.isNotFirstMatch = false
            if (viewModel.connectType == ConnectType.WIFI) {
                if (viewModel.galleryLoading || viewModel.emptyGallery) {
                    viewModel.bonjourSearching = true
                } else {
                    activity.lifecycleScope.launch { ShowResultDialogWhileResumed(this, viewModel, this@TopConnectionListener) }
                }
                return
            }
        }
        // bonjourSearching marks the import check as deferred; tryAutoImport clears it when it
        // finally runs.
        if (viewModel.galleryLoading || viewModel.emptyGallery) {
            viewModel.bonjourSearching = true
        } else {
            tryAutoImport()
        }
    }

    /**
     * Any delivery of items, an empty list included, starts the import.
     */
    override fun onItemsReady(items: List<*>) {
        viewModel.startImport()
    }

    /** The self-dismiss notice shown on connect was closed: the import check startConnect left for it runs. */
    fun onCameraSelfDismissEvent() {
        tryAutoImport()
    }

    /**
     * bonjourSearching is cleared before any check, so the deferred state ends even when the call
     * returns early.
     */
    fun tryAutoImport() {
        viewModel.bonjourSearching = false
        val images = viewModel.awbLockLiveData.value
        // Nothing happens when awbLockLiveData holds no images, auto connect is not allowed, a
        // connection was already accepted, an import is running, or a tagged screen is shown
        // (isOnOtherScreen false).
        if (images.isNullOrEmpty() || !viewModel.canAutoConnect || viewModel.cameraConnectionEstablished || viewModel.importRunning || !isOnOtherScreen()) {
            return
        } else if (viewModel.albumTemp.cameraImport == "CONFIRM") {
            viewModel.cameraConnectionEstablished = true
            val yesCallback = DialogClickHandler(viewModel, 4)
            val noCallback = DialogClickHandler(viewModel, 5)
            val dialogHelper = viewModel.dialogHelper
            val runnable = DialogTaskRunnable(dialogHelper, yesCallback, noCallback, 3)
            dialogHelper.activity.runOnUiThread(runnable)
            return
        } else if (viewModel.albumTemp.cameraImport == "YES") {
            viewModel.retryConnection()
            return
        } else if (viewModel.albumTemp.cameraImport != "NO") {
            return
        } else if (viewModel.isAlbumSelected && viewModel.connectionTypeIndex != 0) {
            viewModel.postToUiThread()
            return
        }
    }

    override fun onItemAdded(data: CameraConnectionSettings) {
        // The cast throws ClassCastException for any CameraConnectionSettings that is not an
        // UploadEvent. sizeBytes, widened to Long, is the value compared with lastUpdateTimeMs.
        val uploadData = data as UploadEvent
        if (isAutoUploadPending(uploadData.uploadType, uploadData.sizeBytes.toLong())) {
            viewModel.ftpConnectErrorState = FtpConnectErrorState.TIMEOUT
            viewModel.refreshStatusIcon()
        }
    }

    override fun onItemRemoved(data: CameraConnectionSettings) {
        // The connection status is updated for every removed item, before the auto-upload check.
        viewModel.updateConnectionStatus(true)
        val uploadData = data as UploadEvent
        if (isAutoUploadPending(uploadData.uploadType, uploadData.sizeBytes.toLong())) {
            viewModel.isFtpCancelled = true
            viewModel.ftpConnectErrorState = FtpConnectErrorState.NON
            viewModel.refreshStatusIcon()
        }
    }

    /**
     * All of these must hold: auto connect is enabled and allowed, awbLockLiveData holds at least
     * one image, and the gallery is not empty. A null list counts as having no images.
     */
    fun hasPendingImages(): Boolean {
        if (!viewModel.isAutoConnectEnabled || !viewModel.canAutoConnect) {
            return false
        } else {
            val images = viewModel.awbLockLiveData.value
            if (images != null && images.isNotEmpty() && !viewModel.emptyGallery) {
                return true
            }
            return false
        }
    }

    /**
     * The branch is chosen by the enum's ordinal, not its name, so reordering IMPORT_EVENT_TYPE
     * changes which rule applies. Ordinals above 2 throw.
     */
    fun isImportAllowed(eventType: IMPORT_EVENT_TYPE, imageInfo: Int): Boolean {
        // The top five bits of the value identify the file format.
        val formatBits = imageInfo and 0xf8000000.toInt()
        return when (eventType.ordinal) {
            0 -> {
                val cameraImportSetting = viewModel.albumTemp.cameraImport
                // For ordinal 0, the format is not consulted; only the album's CONFIRM or YES
                // import setting matters.
                cameraImportSetting == "CONFIRM" || cameraImportSetting == "YES"
            }
            // For ordinal 1, each import flag is paired with exactly one format value, and any one
            // matching pair allows the import.
            1 -> {
                (viewModel.albumTemp.isImportJPEG && formatBits == 671088640) || (viewModel.albumTemp.isImportRAW && formatBits == 134217728) || (viewModel.albumTemp.isImportMP4 && formatBits == 1610612736) || (viewModel.albumTemp.isImportMOV && formatBits == 1476395008)
            }
            // For ordinal 2, protected images need only isProtectedImage and one of three format
            // values. Protected movies also require the MP4 or MOV import flag for their format.
            2 -> {
                (viewModel.albumTemp.isProtectedImage && (formatBits == 671088640 || formatBits == 134217728 || formatBits == 1744830464)) || (viewModel.albumTemp.isProtectedMovie && ((viewModel.albumTemp.isImportMP4 && formatBits == 1610612736) || (viewModel.albumTemp.isImportMOV && formatBits == 1476395008)))
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Returns true when none of the camera menu, pairing or Frame.io screens is shown.
     */
    fun isOnOtherScreen(): Boolean {
        // Tags must match exactly. Fragments without a tag never match, and only fragments
        // attached directly to the activity's fragment manager are examined, not child fragments.
        val tags = arrayListOf(
            "camera_menu",
            "pairing",
            "LanvoToPairingFragment",
            "LanvoToSettingFragment"
        )
        val fragments = viewModel.activity.supportFragmentManager.fragments
        val foundFragment = fragments.firstOrNull { fragment -> tags.contains(fragment.tag) }
        if (foundFragment == null) {
            return true
        }
        return false
    }

    /**
     * Clears the error state only for events of the current automatic upload; other updates are
     * ignored.
     */
    override fun onItemUpdated(data: CameraConnectionSettings) {
        val uploadData = data as UploadEvent
        if (isAutoUploadPending(uploadData.uploadType, uploadData.sizeBytes.toLong())) {
            viewModel.ftpConnectErrorState = FtpConnectErrorState.NON
            viewModel.refreshStatusIcon()
        }
    }

    override fun onCameraSettingChanged(settingItem: CameraSettingItem) {
        // Most branches follow one pattern: store the value in the view model, post it to a
        // LiveData, and, while imageImportManager is set, mark the item's ordinal in
        // dialogPendingMap and call resumeLiveView. onSettingPropError clears imageImportManager,
        // which stops that marking.
        when (settingItem.itemType) {
            CameraSettingItemType.STILL_CAPTURE_MODE -> {
                viewModel.stillCaptureMode = settingItem.stillCaptureMode
                viewModel.captureModeList = settingItem.captureModeList
                viewModel.dialogLiveData.postValue(settingItem.stillCaptureMode)
                // A capture mode change marks both the mode and the quick mode as pending.
                if (viewModel.imageImportManager != null) {
                    viewModel.dialogPendingMap.put(
                        CameraSettingItemType.STILL_CAPTURE_MODE.ordinal,
                        true
                    )
                    viewModel.dialogPendingMap.put(
                        CameraSettingItemType.STILL_CAPTURE_MODE_QUICK.ordinal,
                        true
                    )
                    viewModel.resumeLiveView()
                }
                // The adjustment below runs only while busy, with a non-empty mode list, and
                // before remoteShutterEnabled is set. Setting that flag is what keeps it from
                // repeating on later reports.
                if (!viewModel.busy) return
                if (viewModel.captureModeList.isEmpty()) return
                if (viewModel.remoteShutterEnabled) return
                viewModel.autoFocusEnabled = false
                // autoFocusEnabled ends true exactly when the camera lists SET_QUICK_POSITION
                // among its modes.
                for (item in viewModel.captureModeList) {
                    if (item == CameraStillCaptureMode.SET_QUICK_POSITION) {
                        viewModel.autoFocusEnabled = true
                    }
                }
                if (viewModel.autoFocusEnabled) {
                    // Switches the camera to the quick position if it is not there yet, then sends
                    // the quick mode that matches the current mode. Single frame and self-timer
                    // both map to the quick single frame mode.
                    if (viewModel.stillCaptureMode != CameraStillCaptureMode.SET_QUICK_POSITION) {
                        val command = CameraSettings(CameraSettingItemType.STILL_CAPTURE_MODE)
                        command.stillCaptureMode = CameraStillCaptureMode.SET_QUICK_POSITION
                        viewModel.dispatchSettingCommand(command)
                    }
                    if (viewModel.stillCaptureMode == CameraStillCaptureMode.SINGLE_FRAME_SHOOTING || viewModel.stillCaptureMode == CameraStillCaptureMode.SELF_TIMER_SHOOTING) {
                        val command =
                            CameraSettings(CameraSettingItemType.STILL_CAPTURE_MODE_QUICK)
                        command.stillCaptureModeQuick =
                            CameraStillCaptureModeQuick.SINGLE_FRAME_SHOOTING
                        viewModel.dispatchSettingCommand(command)
                    } else if (viewModel.stillCaptureMode == CameraStillCaptureMode.HIGH_SPEED_CONTINUOUS_SHOOTING) {
                        val command =
                            CameraSettings(CameraSettingItemType.STILL_CAPTURE_MODE_QUICK)
                        command.stillCaptureModeQuick =
                            CameraStillCaptureModeQuick.HIGH_SPEED_CONTINUOUS_SHOOTING
                        viewModel.dispatchSettingCommand(command)
                    } else if (viewModel.stillCaptureMode == CameraStillCaptureMode.LOW_SPEED_CONTINUOUS_SHOOTING) {
                        val command =
                            CameraSettings(CameraSettingItemType.STILL_CAPTURE_MODE_QUICK)
                        command.stillCaptureModeQuick =
                            CameraStillCaptureModeQuick.LOW_SPEED_CONTINUOUS_SHOOTING
                        viewModel.dispatchSettingCommand(command)
                    } else {
                        // Any other mode sends a bare quick-mode request, with no value set,
                        // through dispatchRequest instead of dispatchSettingCommand.
                        viewModel.dispatchRequest(CameraSettings(CameraSettingItemType.STILL_CAPTURE_MODE_QUICK))
                    }
                    // Returning here skips the captureEnabled handling at the end of this branch.
                    viewModel.remoteShutterEnabled = true
                    return
                }
                // Without the quick position, self-timer is replaced by single frame and
                // remoteShutterEnabled stays false. A later report can then pass the guard above
                // and settle the flag.
                if (viewModel.stillCaptureMode == CameraStillCaptureMode.SELF_TIMER_SHOOTING) {
                    val command = CameraSettings(CameraSettingItemType.STILL_CAPTURE_MODE)
                    command.stillCaptureMode = CameraStillCaptureMode.SINGLE_FRAME_SHOOTING
                    viewModel.dispatchSettingCommand(command)
                } else {
                    viewModel.remoteShutterEnabled = true
                }
                if (viewModel.remoteShutterEnabled) {
                    // If capture was already enabled, FTP uploading is cancelled before
                    // captureEnabled is set again.
                    if (viewModel.captureEnabled) {
                        viewModel.cancelFtpUploading()
                    }
                    viewModel.captureEnabled = true
                }
            }

            CameraSettingItemType.STILL_CAPTURE_MODE_QUICK -> {
                viewModel.stillCaptureModeQuick = settingItem.stillCaptureModeQuick
                viewModel.filterLiveData.postValue(settingItem.stillCaptureModeQuick)
                if (viewModel.imageImportManager != null) {
                    viewModel.dialogPendingMap.put(
                        CameraSettingItemType.STILL_CAPTURE_MODE_QUICK.ordinal,
                        true
                    )
                    viewModel.resumeLiveView()
                }
                // Unlike the mode branch, this branch has no busy check; timerActive alone keeps
                // the adjustment from running twice.
                if (viewModel.timerActive) return
                // Self-timer in quick mode is replaced by single frame and timerActive stays
                // false. Any other quick mode sets timerActive at once.
                if (viewModel.stillCaptureModeQuick == CameraStillCaptureModeQuick.SELF_TIMER_SHOOTING) {
                    val command = CameraSettings(CameraSettingItemType.STILL_CAPTURE_MODE_QUICK)
                    command.stillCaptureModeQuick =
                        CameraStillCaptureModeQuick.SINGLE_FRAME_SHOOTING
                    viewModel.dispatchSettingCommand(command)
                } else {
                    viewModel.timerActive = true
                }
                if (viewModel.timerActive) {
                    if (viewModel.captureEnabled) {
                        viewModel.cancelFtpUploading()
                    }
                    viewModel.captureEnabled = true
                }
            }

            CameraSettingItemType.ISO_AUTO_CONTROL -> {
                viewModel.isoAutoControl = settingItem.isoAutoControl
                viewModel.downloadLiveData.postValue(settingItem.isoAutoControl)
                if (viewModel.imageImportManager != null) {
                    viewModel.dialogPendingMap.put(
                        CameraSettingItemType.ISO_AUTO_CONTROL.ordinal,
                        true
                    )
                    viewModel.resumeLiveView()
                }
            }

            CameraSettingItemType.CAPTURE_AREA_CROP -> {
                viewModel.captureAreaCrop = settingItem.captureAreaCrop
                viewModel.liveState.postValue(settingItem.captureAreaCrop)
                if (viewModel.imageImportManager != null) {
                    viewModel.dialogPendingMap.put(
                        CameraSettingItemType.CAPTURE_AREA_CROP.ordinal,
                        true
                    )
                    viewModel.resumeLiveView()
                }
            }

            CameraSettingItemType.SILENT_MODE -> {
                viewModel.silentMode = settingItem.silentMode
                viewModel.exposureLiveData.postValue(settingItem.silentMode)
                if (viewModel.imageImportManager != null) {
                    viewModel.dialogPendingMap.put(CameraSettingItemType.SILENT_MODE.ordinal, true)
                    viewModel.resumeLiveView()
                }
            }

            CameraSettingItemType.PRE_CAPTURE_PRE_RELEASE_BURST -> {
                viewModel.preReleaseBurst = settingItem.preReleaseBurst
                viewModel.focusLiveData.postValue(settingItem.preReleaseBurst)
                if (viewModel.imageImportManager != null) {
                    viewModel.dialogPendingMap.put(
                        CameraSettingItemType.PRE_CAPTURE_PRE_RELEASE_BURST.ordinal,
                        true
                    )
                    viewModel.resumeLiveView()
                }
            }

            CameraSettingItemType.PRE_CAPTURE_POST_RELEASE_BURST -> {
                viewModel.postReleaseBurst = settingItem.postReleaseBurst
                viewModel.smartDeviceLiveData.postValue(settingItem.postReleaseBurst)
                if (viewModel.imageImportManager != null) {
                    viewModel.dialogPendingMap.put(
                        CameraSettingItemType.PRE_CAPTURE_POST_RELEASE_BURST.ordinal,
                        true
                    )
                    viewModel.resumeLiveView()
                }
            }

            CameraSettingItemType.AF_AREA_MODEM -> {
                viewModel.stillFocusMeteringMode = settingItem.focusMeteringMode
                // the camera's selectable modes, which GetStillFocusMeteringModeTask hands beside the mode
                @Suppress("UNCHECKED_CAST")
                viewModel.focusMeteringModes = settingItem.values as List<CameraStillFocusMeteringMode>
                viewModel.albumLiveData4.postValue(settingItem.focusMeteringMode)
                if (viewModel.imageImportManager != null) {
                    viewModel.dialogPendingMap.put(CameraSettingItemType.AF_AREA_MODEM.ordinal, true)
                    viewModel.resumeLiveView()
                }
            }

            CameraSettingItemType.RETRACTABLE_LENS_WARNING -> {
                viewModel.lensWarning = settingItem.lensWarning
                viewModel.resultLiveData.postValue(settingItem.lensWarning)
                if (viewModel.imageImportManager != null) {
                    viewModel.dialogPendingMap.put(
                        CameraSettingItemType.RETRACTABLE_LENS_WARNING.ordinal,
                        true
                    )
                    viewModel.resumeLiveView()
                }
            }

            CameraSettingItemType.EXPOSURE_PROGRAM_MODE -> {
                viewModel.exposureProgramMode = settingItem.programMode
                viewModel.ftpLiveData.postValue(settingItem.programMode)
                if (viewModel.imageImportManager != null) {
                    viewModel.dialogPendingMap.put(
                        CameraSettingItemType.EXPOSURE_PROGRAM_MODE.ordinal,
                        true
                    )
                    viewModel.resumeLiveView()
                }
            }

            CameraSettingItemType.EXPOSURE_BIAS_COMPENSATION -> {
                // The exposure bias and its options are stored in zoomPosition and
                // cameraFocusList.
                viewModel.zoomPosition = settingItem.exposureBias
                viewModel.cameraFocusList = settingItem.exposureBiasOption
                viewModel.errorLiveData2.postValue(settingItem.exposureBias)
                if (viewModel.imageImportManager != null) {
                    viewModel.dialogPendingMap.put(
                        CameraSettingItemType.EXPOSURE_BIAS_COMPENSATION.ordinal,
                        true
                    )
                    viewModel.resumeLiveView()
                }
            }

            CameraSettingItemType.EXPOSURE_METERING_MODE -> {
                viewModel.exposureMeteringMode = settingItem.meteringMode
                viewModel.batteryLiveData.postValue(settingItem.meteringMode)
                viewModel.cameraSettingOptions = settingItem.meteringOption
                if (viewModel.imageImportManager != null) {
                    viewModel.dialogPendingMap.put(
                        CameraSettingItemType.EXPOSURE_METERING_MODE.ordinal,
                        true
                    )
                    viewModel.resumeLiveView()
                }
            }

            CameraSettingItemType.STILL_FOCUS_MODE -> {
                viewModel.stillFocusMode = settingItem.stillFocusMode
                viewModel.isoLiveData.postValue(settingItem.stillFocusMode)
                if (viewModel.imageImportManager != null) {
                    viewModel.dialogPendingMap.put(
                        CameraSettingItemType.STILL_FOCUS_MODE.ordinal,
                        true
                    )
                    viewModel.resumeLiveView()
                }
            }

            CameraSettingItemType.EXPOSURE_INDEX_EX -> {
                // The exposure index and its options are stored in shutterCount and
                // apertureValues.
                viewModel.shutterCount = settingItem.exposureIndex
                viewModel.captureLiveData.postValue(settingItem.exposureIndex)
                viewModel.apertureValues = settingItem.exposureIndexOption
                if (viewModel.imageImportManager != null) {
                    viewModel.dialogPendingMap.put(
                        CameraSettingItemType.EXPOSURE_INDEX_EX.ordinal,
                        true
                    )
                    viewModel.resumeLiveView()
                }
            }

            CameraSettingItemType.F_NUMBER -> {
                // The f-number is stored in batteryLevel, and its options in fNumbers.
                viewModel.batteryLevel = settingItem.fNumber
                viewModel.fNumbers = settingItem.fNumberOption
                viewModel.importLiveData2.postValue(settingItem.fNumber)
                if (viewModel.imageImportManager != null) {
                    viewModel.dialogPendingMap.put(CameraSettingItemType.F_NUMBER.ordinal, true)
                    viewModel.resumeLiveView()
                }
            }

            CameraSettingItemType.SHUTTER_SPEED -> {
                // Throws ClassCastException if the value is not a CameraShutterSpeed. The list
                // cast is unchecked, so a wrong element type fails only when an element is read.
                viewModel.shutterSpeed = settingItem.value as CameraShutterSpeed
                viewModel.albumLiveData3.postValue(settingItem.value as CameraShutterSpeed)
                @Suppress("UNCHECKED_CAST")
                viewModel.cameraSettingsList = settingItem.shutterSpeedOption as List<CameraShutterSpeed>
                if (viewModel.imageImportManager != null) {
                    viewModel.dialogPendingMap.put(CameraSettingItemType.SHUTTER_SPEED.ordinal, true)
                    viewModel.resumeLiveView()
                }
            }

            CameraSettingItemType.ADL -> {
                viewModel.activeDLighting = settingItem.activeDLighting
                viewModel.cameraStatusLiveData.postValue(settingItem.activeDLighting)
                if (viewModel.imageImportManager != null) {
                    viewModel.dialogPendingMap.put(CameraSettingItemType.ADL.ordinal, true)
                    viewModel.resumeLiveView()
                }
            }

            CameraSettingItemType.WB_TYPE -> {
                viewModel.whiteBalance = settingItem.whiteBalance
                viewModel.cameraLiveData.postValue(settingItem.whiteBalance)
                if (viewModel.imageImportManager != null) {
                    viewModel.dialogPendingMap.put(CameraSettingItemType.WB_TYPE.ordinal, true)
                    viewModel.resumeLiveView()
                }
            }

            CameraSettingItemType.WB_AUTO_TYPE -> {
                viewModel.wbAutoType = settingItem.wbAutoType
                viewModel.cameraState.postValue(settingItem.wbAutoType)
                if (viewModel.imageImportManager != null) {
                    viewModel.dialogPendingMap.put(CameraSettingItemType.WB_AUTO_TYPE.ordinal, true)
                    viewModel.resumeLiveView()
                }
            }

            CameraSettingItemType.WB_FLUORESCENT_TYPE -> {
                // No view-model field is updated for this type; the value is only posted.
                viewModel.exposureLiveData2.postValue(settingItem.wbFluorescentType)
                if (viewModel.imageImportManager != null) {
                    viewModel.dialogPendingMap.put(
                        CameraSettingItemType.WB_FLUORESCENT_TYPE.ordinal,
                        true
                    )
                    viewModel.resumeLiveView()
                }
            }

            CameraSettingItemType.WB_COLOR_TEMP -> {
                viewModel.captureSlot = settingItem.wbColorTemp
                // errorState receives the value converted with toInt, while captureSlot keeps its
                // original type.
                viewModel.errorState.postValue(settingItem.wbColorTemp.toInt())
                if (viewModel.imageImportManager != null) {
                    viewModel.dialogPendingMap.put(CameraSettingItemType.WB_COLOR_TEMP.ordinal, true)
                    viewModel.resumeLiveView()
                }
            }

            CameraSettingItemType.WB_PRESET_DATA_NO -> {
                viewModel.wbPresetDataNo = settingItem.wbPresetDataNo
                viewModel.selectionLiveData.postValue(settingItem.wbPresetDataNo)
                if (viewModel.imageImportManager != null) {
                    viewModel.dialogPendingMap.put(
                        CameraSettingItemType.WB_PRESET_DATA_NO.ordinal,
                        true
                    )
                    viewModel.resumeLiveView()
                }
            }

            CameraSettingItemType.WIDE_AREA_AFC1 -> {
                viewModel.wideAreaAfc1 = settingItem.wideAreaAfc1
                viewModel.isErrorLive.postValue(settingItem.wideAreaAfc1)
                if (viewModel.imageImportManager != null) {
                    viewModel.dialogPendingMap.put(CameraSettingItemType.WIDE_AREA_AFC1.ordinal, true)
                    viewModel.resumeLiveView()
                }
            }

            CameraSettingItemType.WIDE_AREA_AFC2 -> {
                viewModel.wideAreaAfc2 = settingItem.wideAreaAfc2
                viewModel.bonjourLiveData.postValue(settingItem.wideAreaAfc2)
                if (viewModel.imageImportManager != null) {
                    viewModel.dialogPendingMap.put(CameraSettingItemType.WIDE_AREA_AFC2.ordinal, true)
                    viewModel.resumeLiveView()
                }
            }

            CameraSettingItemType.IMAGE_SIZE -> {
                viewModel.imageSize = settingItem.imageSize
                viewModel.focusLiveData2.postValue(settingItem.imageSize)
                if (viewModel.imageImportManager != null) {
                    viewModel.dialogPendingMap.put(CameraSettingItemType.IMAGE_SIZE.ordinal, true)
                    viewModel.resumeLiveView()
                }
            }

            CameraSettingItemType.COMPRESSION_SETTING -> {
                viewModel.compressionMode = settingItem.compressionMode
                viewModel.connectState.postValue(settingItem.compressionMode)
                if (viewModel.imageImportManager != null) {
                    viewModel.dialogPendingMap.put(
                        CameraSettingItemType.COMPRESSION_SETTING.ordinal,
                        true
                    )
                    viewModel.resumeLiveView()
                }
            }

            CameraSettingItemType.AE_LOCK_STATUS -> {
                // The lock statuses and the live view selector are stored and marked, but not
                // posted to any LiveData.
                viewModel.aeLockStatus = settingItem.aeLockStatus
                if (viewModel.imageImportManager != null) {
                    viewModel.dialogPendingMap.put(CameraSettingItemType.AE_LOCK_STATUS.ordinal, true)
                    viewModel.resumeLiveView()
                }
            }

            CameraSettingItemType.AWB_LOCK_STATUS -> {
                viewModel.awbLockStatus = settingItem.awbLockStatus
                if (viewModel.imageImportManager != null) {
                    viewModel.dialogPendingMap.put(
                        CameraSettingItemType.AWB_LOCK_STATUS.ordinal,
                        true
                    )
                    viewModel.resumeLiveView()
                }
            }

            CameraSettingItemType.LIVE_VIEW_SELECTOR -> {
                viewModel.liveViewSelector = settingItem.liveViewSelector
                if (viewModel.imageImportManager != null) {
                    viewModel.dialogPendingMap.put(
                        CameraSettingItemType.LIVE_VIEW_SELECTOR.ordinal,
                        true
                    )
                    viewModel.resumeLiveView()
                }
            }

            else -> Unit
        }
    }

    /**
     * Same as onProgress, but first sets the loading state to true.
     */
    override fun onSizeChanged(i: Int, l: Long) {
        viewModel.updateLoadingState(true)
        viewModel.showErrorCode(i)
        CameraViewModel.startPolling(viewModel, l)
    }

    /**
     * Reverses startConnect. Clearing isAutoFocus makes isAutoUploadPending return false for every
     * later upload event until the next connection.
     */
    fun resetConnection() {
        viewModel.setWifiConnectedState(false)
        viewModel.onStatusChanged(0)
        viewModel.isBusy = false
        val dialog = viewModel.dialogHelper
        // Only the download confirmation dialog is closed here; other dialogs stay open.
        val confirmDialog = dialog.activity.supportFragmentManager
            .findFragmentByTag("confirm_dialog_download") as DialogFragment?
        if (confirmDialog != null) {
            confirmDialog.dismiss()
        }
        viewModel.isAutoFocus = false
        viewModel.isSettingChanged = false
        viewModel.resetFtpState()
        viewModel.sendRemoteShootingCompleted()
        // Copies the name pair that startConnect stored for the connection that is now ending.
        viewModel.lastConnectName = viewModel.lastAlbumPair
        if (viewModel.connectType == ConnectType.USB) {
            viewModel.updateBonjourState()
        }
        // Remembers the type only when it is not NON, so a second reset does not overwrite it.
        // Example: WIFI becomes tertiaryConnectType and connectType becomes NON; a repeat call
        // leaves tertiaryConnectType as WIFI.
        if (viewModel.connectType != ConnectType.NON) {
            viewModel.tertiaryConnectType = viewModel.connectType
        }
        viewModel.connectType = ConnectType.NON
        viewModel.bonjourSearching = false
    }

    /**
     * i is both the status passed to onStatusChanged and the switch for how the pending capture
     * list is consumed. The result runnable is posted to the UI thread before any list work.
     */
    fun onImageSaved(pair: Pair<*, *>?, type: SmartDeviceImageType, i: Int, uploadContinue: Boolean) {
        viewModel.onStatusChanged(i)
        viewModel.activity.runOnUiThread(ImageResultRunnable(type, viewModel, pair))
        if (viewModel.isAlbumSelected) {
            if (i == 0) {
                // Holding the list's monitor makes the head read and the clear one step for other
                // code that also synchronizes on the list. Example: with [7, 9, 3] and i of 0,
                // connectionTypeIndex becomes 7 and the list empties.
                synchronized(viewModel.pendingCaptureList) {
                    if (viewModel.pendingCaptureList.isNotEmpty()) {
                        viewModel.connectionTypeIndex = viewModel.pendingCaptureList[0].toInt()
                    }
                    viewModel.pendingCaptureList.clear()
                }
            } else {
                // Example: with [7, 9, 3] and a nonzero i, 7 is removed and connectionTypeIndex
                // becomes 9. With a single entry, the list empties and the index is left
                // unchanged.
                synchronized(viewModel.pendingCaptureList) {
                    if (viewModel.pendingCaptureList.isNotEmpty()) {
                        viewModel.pendingCaptureList.removeAt(0)
                        if (viewModel.pendingCaptureList.isNotEmpty()) {
                            viewModel.connectionTypeIndex = viewModel.pendingCaptureList[0].toInt()
                        }
                    }
                }
            }
        } else {
            viewModel.clearPendingList()
        }
        // Videos never trigger the automatic upload step.
        if (type == SmartDeviceImageType.MOV || type == SmartDeviceImageType.MP4 || type == SmartDeviceImageType.OTHER_VIDEO) return
        // The upload step is skipped when the album does not need automatic upload, or when
        // uploadContinue is set.
        if (!viewModel.albumTemp.needsAutoUpload || uploadContinue) return
        // When the album changes file size, the quality value, the resize flag and the resize
        // value go into a Bundle under fixed keys, and MultiTask carries that Bundle on the UI
        // thread.
        if (viewModel.albumTemp.isFtpUploadChangeFileSize) {
            val bundle = Bundle()
            bundle.putInt(
                "CHANGE_QUALITY_VAL",
                viewModel.albumTemp.isFtpUploadChangeFileSizeVal
            )
            bundle.putBoolean(
                "CHANGE_RESIZE",
                viewModel.albumTemp.isFtpUploadChangeImageSize
            )
            bundle.putInt(
                "CHANGE_RESIZE_VAL",
                viewModel.albumTemp.isFtpUploadChangeImageSizeVal
            )
            viewModel.activity.runOnUiThread(
                MultiTask(
                    viewModel,
                    pair,
                    type,
                    bundle,
                    3
                )
            )
        } else {
            // This ImageResultRunnable takes its arguments in a different order from the one
            // posted at the start of this method.
            viewModel.activity.runOnUiThread(ImageResultRunnable(viewModel, pair, type))
        }
    }

    /**
     * Besides the progress handling shared with onProgress, a queued upload for the current
     * connection clears the cancelled flag and the error state.
     */
    override fun onUploadQueued(i: Int, l: Long, uploadType: FtpUploadType, sequence: Long) {
        viewModel.showErrorCode(i)
        CameraViewModel.startPolling(viewModel, l)
        if (isAutoUploadPending(uploadType, sequence)) {
            viewModel.isFtpCancelled = false
            viewModel.ftpConnectErrorState = FtpConnectErrorState.NON
            viewModel.refreshStatusIcon()
        }
    }

    /**
     * Any setting read error cancels FTP uploading. Nulling imageImportManager under stateLock
     * stops later setting reports from marking dialogPendingMap or resuming live view.
     */
    override fun onSettingPropError(settingItem: CameraSettingItemType, errorCode: PropErrorCode?) {
        viewModel.cancelFtpUploading()
        if (viewModel.imageImportManager != null) {
            synchronized(viewModel.stateLock) {
                viewModel.imageImportManager = null
            }
        }
    }

    /**
     * Cache clearing, error display, list reload and resetting isFtpCancelled happen for every
     * result, before the auto-upload check.
     */
    override fun onResult(event: FtpErrorEvent, i: Int) {
        viewModel.clearFtpCache()
        viewModel.showErrorCode(i)
        viewModel.reloadImageList()
        viewModel.isFtpCancelled = false
        if (isAutoUploadPending(event.uploadType, event.sequence.toLong())) {
            if (event.isRetry) {
                viewModel.isFtpCancelled = false
                viewModel.ftpConnectErrorState = FtpConnectErrorState.NON
                viewModel.refreshStatusIcon()
            } else {
                val errorCode = event.errorCode
                // A cancelled upload only refreshes the icon; it is not recorded as an error.
                if (errorCode == ErrorCode.CANCEL) {
                    viewModel.refreshStatusIcon()
                } else {
                    val referenceId = event.reference.toLong()
                    if (viewModel.isAutoFocus) {
                        // Each reference id is added at most once. The status icon then reflects
                        // whether any failed upload remains in ftpErrorList.
                        synchronized(viewModel.ftpErrorList) {
                            if (!viewModel.ftpErrorList.contains(referenceId)) {
                                viewModel.ftpErrorList.add(referenceId)
                            }
                            viewModel.ftpConnectErrorState = FtpConnectErrorState.NON
                            viewModel.updateStatusIcon(viewModel.ftpErrorList.isNotEmpty())
                        }
                    }
                }
            }
        }
        onReset()
        // A pending-uploads flag consumes this result: it is cleared and no error dialog follows,
        // so only the next failing result can show one.
        if (viewModel.hasPendingUploads) {
            viewModel.hasPendingUploads = false
            return
        }
        // Retried uploads never show an error dialog.
        if (event.isRetry) return
        val errorCode = event.errorCode
        // Map the error code to a message resource through the matching dialog parameter.
        val errorResId = if (errorCode.ordinal < ErrorDialog.ErrorDialogParam.values().size && errorCode.ordinal >= 0) {
            val param = ErrorDialog.ErrorDialogParam.valueOf(errorCode.name)
            when (param.errorType) {
                ErrorDialog.ErrorMessageType.UNEXPECTED_ERROR,
                ErrorDialog.ErrorMessageType.FTP_ERROR -> ErrorDialogMessageResolver.getMessageResId(param.errorMsg)
                ErrorDialog.ErrorMessageType.SMARTPHONE_ERROR,
                ErrorDialog.ErrorMessageType.CAMERA_CONNECT_ERROR -> R.string.album_selection_message_028
                else -> R.string.album_selection_text_027
            }
        } else {
            -1
        }
        // An error code outside the range of ErrorDialogParam values maps to -1 and produces no
        // message.
        if (errorResId == -1) return
        // A null message text means nothing is queued for display.
        val message = viewModel.getMessageText(errorResId, event.errorCode.ordinal)
        if (message != null) {
            viewModel.enqueueError(Pair(message, errorResId), ComponentFactory(6))
        }
    }

    /**
     * Unlike onResult, this runs no auto-upload check: any finished upload resets the error state
     * and refreshes the icon.
     */
    override fun onFinished() {
        viewModel.clearFtpCache()
        viewModel.reloadImageList()
        viewModel.isFtpCancelled = false
        viewModel.ftpConnectErrorState = FtpConnectErrorState.NON
        viewModel.refreshStatusIcon()
    }
}
