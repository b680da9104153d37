/*
 * Routes camera connection, download, PTP object and Wi-Fi events, plus a few single-purpose
 * callbacks, into the top screen's view model and the LanvoTo upload pipeline. Each instance gets
 * a target whose type must match the callback it will receive. Image and error events reach the
 * view model through ImageController.loader, and the handlers for them do nothing when that loader
 * is null. The object-added and object-info-changed handlers use the top five bits of the object
 * handle and the album import settings to choose among queuing downloads, forwarding uploads and
 * reloading the image list. The error and Wi-Fi handlers move the view model's Wi-Fi, pairing,
 * auto-connect and change-connect flags through their states, and several of these paths end by
 * resetting the connection.
 */
package app.camera.events

import android.net.Uri
import android.net.nsd.NsdServiceInfo
import callback.FindImagesCallback
import app.capture.AutoCaptureListener as AutoCaptureCallback
import app.callbacks2.VideoCodecCallback
import com.google.android.gms.internal.measurement.m0_2
import com.google.android.gms.internal.mlkit_vision_face_bundled.U4_2
import com.belvelia.norvabex.domain.interactors.BonjourServiceUseCase.BonjourServiceState
import com.belvelia.norvabex.domain.interactors.PtpImageConnectionUseCase.IMPORT_EVENT_TYPE
import com.belvelia.norvabex.domain.model.remote.value.RemoteShootingState
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.TopActivity
import com.belvelia.norvabex.presentation.top.TopViewModel.ConnectType
import com.belvelia.norvabex.presentation.top.TopViewModel.WifiAutoConnectSate
import com.belvelia.norvabex.presentation.top.TopViewModel.WifiConnectState
import com.belvelia.norvabex.presentation.top.TopViewModel.WifiIconState
import com.belvelia.norvabex.utils.BonjourPramType
import com.belvelia.sage.backend.connection.ImageConnectionListener.ErrorCode
import com.belvelia.sage.backend.connection.ImageConnectionListener.EventCode
import com.belvelia.sage.backend.connection.ImageConnectionListener.PtpEventType
import com.belvelia.sage.backend.data.entities.autocapture.CameraAutoCaptureMode
import com.belvelia.sage.backend.data.entities.camera.CameraCompressionMode
import com.belvelia.sage.backend.data.entities.camera.CameraImageDetail
import com.belvelia.sage.backend.data.entities.camera.CameraImageSummary
import com.belvelia.sage.backend.data.entities.camera.CameraImageType
import com.belvelia.sage.backend.data.entities.camera.CameraStillCaptureMode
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
import app.camera.TopStateResetter
import app.device2.ErrorEvent
import app.device2.ImageDownloadManager
import app.device2.ImageEvent
import app.device2.ImageEventListener
import app.device2.CameraConnectionSettings
import app.device2.PtpEvent
import autofocus.LiveViewAutoFocusListener
import app.solribex.LanvoToSettingsFragment
import app.solribex.queuedUploadsCheck
import app.solribex.LanvoToController
import app.solribex.LanvoToUploadErrorLambda
import app.solribex.LanvoToUploadViewModel
import app.subscribe.factory.ComponentFactory
import app.util.collections.tryMutableCopy
import java.io.File
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.backend.ReceiveImageRegisterTask
import app.backend.CardInSlotInfoTask
import app.camera.session.ImageController
import app.invoice.ui.InvoiceDetailBindingImpl
import app.camera.CameraEventHandler
import app.camera.LanvoToSummaryCallback
import app.camera.CameraCaptureCallbacks
import app.camera.StartPageLoadJob
import kotlin.jvm.internal.Ref
import upload.PendingUpload
import androidx.databinding.InverseBindingListener
import androidx.databinding.adapters.TextViewBindingAdapter

// One class serves several unrelated callbacks; kind selects which one an instance stands for.
class CameraEventRouter :
    VideoCodecCallback,
    InverseBindingListener,
    ImageEventListener,
    LiveViewAutoFocusListener {

    /**
     * kind tells the instances apart; the library callbacks that branched on it are in
     * LibraryEventCallbacks.
     */
    @JvmField
    val kind: Int

    /**
     * The type target must have depends on the callback being invoked. Image events need an
     * ImageController. Any other type fails at the cast with ClassCastException.
     */
    @JvmField
    var target: Any? = null

    /**
     * Both values are stored as given. The callback invoked later decides what target is cast to,
     * so the target passed here must match the listener role this instance is registered for.
     */
    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    constructor(kind: Int, owner: Any?, target: Any?) {
        this.kind = kind
        this.target = target
    }

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Handles import connection errors. FAILED_WIFI_PAIRING, CANCEL_PAIRING and CANCEL_CONNECT cover
     * Wi-Fi and pairing. Every other code first updates the count and hides progress, then runs its
     * own branch and the common dialog and change-connect tail.
     */
    override fun onError2(error: ErrorEvent) {
        // The branch is chosen from errorCode alone. error.count is read only in the general
        // branch below.
        val code = error.errorCode
        // The cast runs before the when. A wrong target type therefore throws even for codes whose
        // branch would end up doing nothing.
        val controller = target as ImageController
        when (code) {
            ErrorCode.FAILED_WIFI_PAIRING -> {
                // With no loader, a pairing failure does nothing: the service is not marked as
                // failed and the Wi-Fi state keeps its current value.
                val listener = controller.loader
                if (listener != null) {
                    val viewModel = listener.viewModel
                    val service = viewModel.bonjourService
                    if (service != null) {
                        // The contains check keeps discoveredServices2 free of duplicates across
                        // repeated failures.
                        val failed = viewModel.discoveredServices2
                        if (!failed.contains(service)) {
                            failed.add(service)
                        }
                    }
                    // Clearing bonjourService and the pairing flag here means both are already
                    // reset when tryAutoConnectFiltered runs below. The failed service has already
                    // been recorded in discoveredServices2.
                    viewModel.bonjourService = null
                    viewModel.isPairingShown = false
                    viewModel.handleQueuedDisconnect()
                    viewModel.updateWifiConnectState(WifiConnectState.ERROR)
                    viewModel.enqueueError(Pair(viewModel.activity.getString(R.string.camera_event_router_message_08b), 100), ComponentFactory<Unit>(6))
                    // toList hands tryAutoConnect snapshots of both service lists. END is
                    // chosen when it returns true, TIME_OUT otherwise.
                    viewModel.setWifiAutoConnectState(
                        if (viewModel.tryAutoConnectFiltered(
                                viewModel.discoveredServices.tryMutableCopy(),
                                viewModel.cameraInfos.tryMutableCopy(),
                            )
                        ) {
                            WifiAutoConnectSate.END
                        } else {
                            WifiAutoConnectSate.TIME_OUT
                        },
                    )
                }
            }

            // Cancel codes matter only while the pairing screen is shown. In that case the pairing
            // flag clears and the state becomes ERROR. Otherwise nothing changes, and neither the
            // count nor a dialog is touched.
            ErrorCode.CANCEL_PAIRING, ErrorCode.CANCEL_CONNECT -> {
                val listener = controller.loader
                if (listener != null) {
                    val viewModel = listener.viewModel
                    if (viewModel.isPairingShown) {
                        viewModel.isPairingShown = false
                        viewModel.updateWifiConnectState(WifiConnectState.ERROR)
                    }
                }
            }

            else -> {
                // From here on, a missing loader returns before any state changes. The two
                // branches above just skip their bodies instead.
                val listener = controller.loader ?: return
                val viewModel = listener.viewModel
                // The count carried by the error is published and handleQueuedDisconnect runs
                // before the per-code branch. Several branches below then overwrite the status
                // with 0.
                val count = error.count
                viewModel.onStatusChanged(count)
                viewModel.handleQueuedDisconnect()

                when (code) {
                    // If the user already canceled the import, this branch does nothing, and the
                    // same flag also suppresses the dialog in the tail. Otherwise the status is
                    // zeroed and auto capture is stopped. In remote EXECUTE_MODE this happens only
                    // if auto capture is still running, and the remote shooting state then becomes
                    // COMPLETED. In every other mode stopAutoCapture is called unconditionally.
                    ErrorCode.IMPORT_LIMIT -> {
                        if (!viewModel.isImportCanceled) {
                            viewModel.onStatusChanged(0)
                            if (viewModel.isRemoteMode && viewModel.autoCaptureMode == CameraAutoCaptureMode.EXECUTE_MODE) {
                                if (viewModel.isAutoCaptureRunning) {
                                    viewModel.stopAutoCapture()
                                    viewModel.isAutoCaptureRunning = false
                                    viewModel.setRemoteShootingState(RemoteShootingState.COMPLETED)
                                }
                            } else {
                                viewModel.stopAutoCapture()
                            }
                            // The list is reloaded after auto capture has been handled, in both
                            // modes.
                            viewModel.reloadImageList()
                        }
                    }

                    // This returns before the tail. No dialog is shown, isImportErrorPending keeps
                    // its value, and any change-connect is left as it is. Only the count update
                    // and handleQueuedDisconnect above have taken effect.
                    ErrorCode.DOWNLOAD_ALREADY -> return

                    // Transport-level failures only reset the connection here. The dialog and the
                    // tail below still run for them.
                    ErrorCode.COULD_NOT_CONNECTED_BY_USB,
                    ErrorCode.COULD_NOT_OPENED_SESSION,
                    ErrorCode.COULD_NOT_SET_APPLICATIONMODE,
                    ErrorCode.NOT_FOUND_USB_INTERFACE,
                    -> {
                        listener.resetConnection()
                    }

                    // The import is marked as failed, and the connection flag and status are
                    // cleared before image observers are notified.
                    ErrorCode.COULD_NOT_DOWNLOAD -> {
                        viewModel.hasImportError = true
                        viewModel.connectionState.postValue(false)
                        viewModel.onStatusChanged(0)
                        viewModel.notifyImageUpdated()
                    }

                    // The Wi-Fi failure path has three early exits that skip the dialog and the
                    // tail: during change-connect, while pairing is shown, and when no
                    // auto-connect was in progress.
                    ErrorCode.COULD_NOT_CONNECTED_BY_WIFI -> {
                        listener.resetConnection()

                        // The reconnect timer is kept while pairing to the camera. In any other
                        // Wi-Fi state it is cancelled and its reference on the discovery manager
                        // is dropped.
                        if (viewModel.wifiConnectState != WifiConnectState.PAIRING_TO_CAMERA) {
                            val discovery = viewModel.cameraManager.cameraSession?.discoveryManager
                            val timer = discovery?.reconnectTimer
                            if (timer != null) {
                                timer.cancel()
                                discovery.reconnectTimer = null
                            }
                        }

                        // A change-connect that fails over Wi-Fi is finished here. The service,
                        // auto-connect and pairing flags are cleared, and no dialog is shown.
                        if (viewModel.isChangeConnect) {
                            viewModel.bonjourService = null
                            viewModel.finishChangeConnect()
                            viewModel.isAutoConnecting = false
                            viewModel.isPairingShown = false
                            return
                        }

                        if (viewModel.isPairingShown) {
                            // The pairing screen itself reports the failure through the ERROR
                            // state, so the dialog is skipped.
                            viewModel.updateWifiConnectState(WifiConnectState.ERROR)
                            return
                        }

                        // The same de-duplicating add as in the pairing-failure branch records
                        // this service as failed.
                        val service = viewModel.bonjourService
                        if (service != null) {
                            val failed = viewModel.discoveredServices2
                            if (!failed.contains(service)) {
                                failed.add(service)
                            }
                        }

                        viewModel.bonjourService = null

                        viewModel.handleQueuedDisconnect()
                        viewModel.updateWifiConnectState(WifiConnectState.ERROR)
                        // The Wi-Fi state is set to ERROR and the connected flag is cleared before
                        // the auto-connect retry below.
                        viewModel.setWifiConnectedState(false)

                        viewModel.isPairingShown = false

                        // This is read before tryAutoConnectFiltered runs, so the check after the
                        // retry uses the flag as it was when the error arrived.
                        val reset = viewModel.isAutoConnecting
                        viewModel.setWifiAutoConnectState(
                            if (viewModel.tryAutoConnectFiltered(
                                    viewModel.discoveredServices.tryMutableCopy(),
                                    viewModel.cameraInfos.tryMutableCopy(),
                                )
                            ) {
                                WifiAutoConnectSate.END
                            } else {
                                WifiAutoConnectSate.TIME_OUT
                            },
                        )
                        // Example: if isAutoConnecting was false, the method returns after the
                        // retry with no dialog. If it was true and isAutoConnectEnabled is false,
                        // the flag is cleared and the method returns. If both are true, the flag
                        // is cleared and the dialog in the tail is shown.
                        if (!reset) {
                            return
                        }
                        viewModel.isAutoConnecting = false
                        if (!viewModel.isAutoConnectEnabled) {
                            return
                        }
                    }

                    // Communication and detail failures also stop receiving and clear the camera
                    // selection, in addition to the import-failure steps used for
                    // COULD_NOT_DOWNLOAD.
                    ErrorCode.FAILED_COMMUNICATION_TO_CAMERA,
                    ErrorCode.FAILED_IMAGE_DETAIL,
                    -> {
                        viewModel.hasImportError = true
                        viewModel.isReceiving = false
                        viewModel.connectionState.postValue(false)
                        viewModel.onStatusChanged(0)
                        viewModel.notifyImageUpdated()
                        viewModel.isCameraSelected = false
                    }

                    // These codes only stop the importing indicator. The status keeps the count
                    // set at the top of this branch, and connectionState is not touched.
                    ErrorCode.NOT_ENOUGH_STORAGE,
                    ErrorCode.FAILED_SAVE_IMAGE,
                    ErrorCode.ACCESS_DENIED,
                    ErrorCode.UNSUPPORTED_ACTION,
                    ErrorCode.WRITE_STORAGE_PERMISSION_DENIED,
                    ErrorCode.NO_ACCESS,
                    ErrorCode.UNSUPPORTED_FILE_TYPE,
                    -> {
                        viewModel.isImporting.postValue(false)
                    }

                    // Example: a count of 2 leaves isImporting unchanged, while a count of 0 posts
                    // false.
                    ErrorCode.FILE_TOO_LARGE -> {
                        if (count == 0) viewModel.isImporting.postValue(false)
                    }

                    // Cancel stops the indicator and also clears the connection flag and status,
                    // then notifies image observers.
                    ErrorCode.CANCEL -> {
                        viewModel.isImporting.postValue(false)
                        viewModel.connectionState.postValue(false)
                        viewModel.onStatusChanged(0)
                        viewModel.notifyImageUpdated()
                    }

                    else -> {
                        // Any other code clears the connection flag and status but leaves
                        // isImporting as it is.
                        viewModel.connectionState.postValue(false)
                        viewModel.onStatusChanged(0)
                        viewModel.notifyImageUpdated()
                    }
                }

                // The dialog is skipped whenever isImportCanceled is set, whatever the code.
                // TopStateResetter(viewModel, 1) is passed along with the error.
                if (!viewModel.isImportCanceled) {
                    viewModel.showConnectError(error, TopStateResetter(viewModel, 1))
                }

                // This is cleared for every code that reaches the tail, even when the dialog was
                // suppressed.
                viewModel.isImportErrorPending = false

                // During change-connect, an IMPORT_LIMIT error disconnects the session and returns
                // with isChangeConnect still true. Any other code ends the change-connect by
                // clearing the flag.
                if (viewModel.isChangeConnect) {
                    if (code == ErrorCode.IMPORT_LIMIT) {
                        viewModel.bonjourService = null
                        viewModel.cameraManager.cameraSession?.disconnectTask?.run()
                        return
                    }
                    viewModel.isChangeConnect = false
                }
            }
        }
    }

    /**
     * Two-way binding callback: copies the note view's current text into invoice.taxNumber. If no
     * invoice is bound, the text is dropped.
     */
    override fun onChange() {
        val binding = target as InvoiceDetailBindingImpl
        val text = TextViewBindingAdapter.getTextString(binding.noteView)
        val invoice = binding.invoice
        invoice?.taxNumber = text
    }

    /**
     * Dispatches on category. Categories 0, 2 and 4 carry an ImageEvent and category 3 a PtpEvent,
     * so obj is cast inside each branch. Any other category is ignored, and unlisted event codes
     * fall into empty branches.
     */
    override fun onEvent(
        category: Int,
        obj: CameraConnectionSettings,
    ) {
        when (category) {
            // Connection events
            0 -> {
                val eventObj = obj as ImageEvent
                when (eventObj.eventCode) {
                    // A USB success fixes the connection type as USB, clears any Bonjour service
                    // and Wi-Fi icon, and sets the Wi-Fi state to LIMITED. startConnect runs only
                    // after these values are set.
                    EventCode.SUCCESS -> {
                        val listener = (target as ImageController).loader
                        if (listener != null) {
                            val viewModel = listener.viewModel
                            viewModel.connectType = ConnectType.USB
                            viewModel.updateBonjourService(BonjourServiceState.NON, WifiIconState.NON)
                            viewModel.updateWifiConnectState(WifiConnectState.LIMITED)
                            listener.startConnect()
                        }
                    }

                    // In category 0, PTP_DISCONNECT only reports a disconnect. A Wi-Fi drop is
                    // handled in full in category 4.
                    EventCode.PTP_DISCONNECT -> {
                        (target as ImageController).loader?.resetConnection()
                    }

                    else -> {
                    }
                }
            }

            // Download events
            2 -> {
                val eventObj = obj as ImageEvent
                when (eventObj.eventCode) {
                    // Once every download has been prepared, the view model reloads its image
                    // list. A null loader or view model skips this.
                    EventCode.PREPARED_ALL_DOWNLOAD -> {
                        (target as ImageController).loader?.viewModel?.reloadImageList()
                    }

                    // Here index carries the running count. importRunning is set true, and
                    // onObjectAdded checks that flag to decide whether later captures wait in
                    // pendingCaptureList.
                    EventCode.DOWNLOAD_START -> {
                        val listener = (target as ImageController).loader
                        if (listener != null) {
                            val count = eventObj.index
                            val viewModel = listener.viewModel
                            viewModel.importRunning = true
                            viewModel.onStatusChanged(count)
                            viewModel.connectionState.postValue(true)
                        }
                    }

                    // The main and sub files are each reported separately, with the same type,
                    // count and final flag. A null path from U4_2.e does not stop the callback.
                    EventCode.DOWNLOAD_END -> {
                        // startRange and endRange each hold a (first, Uri) pair, or null when that
                        // file is absent. Only the file name of the resolved path is passed on, so
                        // an empty path becomes an empty name.
                        val completedInfo = eventObj.startRange
                        if (completedInfo != null) {
                            val controller = target as ImageController
                            val uri = completedInfo.second as Uri
                            val fullPath = U4_2.e(controller.application, uri) ?: ""
                            val listener = controller.loader
                            if (listener != null) {
                                listener.onImageSaved(
                                    Pair(completedInfo.first, File(fullPath).name),
                                    eventObj.imageType,
                                    eventObj.index,
                                    eventObj.isFinal,
                                )
                            }
                        }
                        // The sub file goes through the same steps as the main file, so
                        // onImageSaved may run twice for one event.
                        val subInfo = eventObj.endRange
                        if (subInfo != null) {
                            val controller = target as ImageController
                            val uri = subInfo.second as Uri
                            val fullPath = U4_2.e(controller.application, uri) ?: ""
                            val listener = controller.loader
                            if (listener != null) {
                                listener.onImageSaved(
                                    Pair(subInfo.first, File(fullPath).name),
                                    eventObj.imageType,
                                    eventObj.index,
                                    eventObj.isFinal,
                                )
                            }
                        }
                    }

                    // NOT_DOWNLOAD stops the importing flag and publishes the count from index,
                    // without touching connectionState.
                    EventCode.NOT_DOWNLOAD -> {
                        val listener = (target as ImageController).loader
                        if (listener != null) {
                            val count = eventObj.index
                            val viewModel = listener.viewModel
                            viewModel.isImporting.postValue(false)
                            viewModel.onStatusChanged(count)
                        }
                    }

                    else -> {
                    }
                }
            }

            // PTP events
            3 -> {
                val eventObj = obj as PtpEvent
                when (eventObj.ptpEventType) {
                    // The object handle arrives in eventObj.code. Added and changed objects go to
                    // the private handlers below.
                    PtpEventType.OBJECT_ADDED -> onObjectAdded(eventObj.code)
                    PtpEventType.OBJECT_CHANGED -> onObjectInfoChanged(eventObj.code)
                    // Removal is forwarded to the LanvoTo upload queue (a waiting row becomes an
                    // error, no such file in the camera) only while the LanvoTo screen is linked.
                    PtpEventType.OBJECT_REMOVED -> {
                        val listener = (target as ImageController).loader
                        if (listener != null) {
                            val handle = eventObj.code
                            val viewModel = listener.viewModel
                            // The view model handles the removal before the LanvoTo pipeline does.
                            // link.target must be a LanvoToSettingsFragment, otherwise the cast
                            // throws.
                            viewModel.onObjectRemoved(handle)
                            val link = viewModel.cameraEventListener
                            if (link != null) {
                                val lanvoToService =
                                    (link.target as LanvoToSettingsFragment).lanvoToViewModel.c2cState.useCase.lanvoToService
                                lanvoToService.pipeline.onError(handle)
                            }
                        }
                    }

                    // Both store events trigger the same storage reload. The upload view model's
                    // queue reload runs on Dispatchers.Default inside its own scope.
                    PtpEventType.STORE_ADDED, PtpEventType.STORE_REMOVED -> {
                        val listener = (target as ImageController).loader
                        if (listener != null) {
                            val viewModel = listener.viewModel
                            // CameraCaptureCallbacks(viewModel, 3) receives the card-slot result.
                            // The task is submitted only when a camera session exists, but the
                            // upload queue check below runs either way.
                            val action = CameraCaptureCallbacks(viewModel, 3)
                            val service = viewModel.cameraManager.cameraSession
                            if (service != null) {
                                service.imageDetailRepository.submit(CardInSlotInfoTask(service.cardSlotController, action))
                            }
                            val link = viewModel.cameraEventListener
                            if (link != null) {
                                val uploadManager = (link.target as LanvoToSettingsFragment).lanvoToViewModel.c2cState
                                uploadManager.scope.launch(Dispatchers.Default) {
                                    queuedUploadsCheck(uploadManager)
                                }
                            }
                        }
                    }

                    else -> {
                    }
                }
            }

            // Wi-Fi connection events
            4 -> {
                val eventObj = obj as ImageEvent
                when (eventObj.eventCode) {
                    // The Wi-Fi disconnect is handled according to the connection type and the
                    // pairing, auto-connect and change-connect flags, as traced below.
                    EventCode.PTP_DISCONNECT -> {
                        val listener = (target as ImageController).loader
                        if (listener != null) {
                            val viewModel = listener.viewModel
                            // connectType counts only once isConnectTypeDecided is set. Before
                            // that, the event is handled as a non-Wi-Fi disconnect.
                            val currentType =
                                if (viewModel.isConnectTypeDecided) viewModel.connectType else ConnectType.NON
                            if (currentType == ConnectType.WIFI) {
                                viewModel.isReceiving = false
                                // If pairing is still on screen, the state becomes ERROR and the
                                // method returns without resetting the connection or finishing a
                                // change-connect.
                                if (viewModel.isPairingShown) {
                                    viewModel.isPairingShown = false
                                    viewModel.updateWifiConnectState(WifiConnectState.ERROR)
                                    return
                                }
                                viewModel.bonjourService = null
                                // With auto-connect enabled and no change-connect in progress, the
                                // connection is reset. If the icon shows SEARCH, auto-connect
                                // either retries at once (state EXECUTE) or restarts its timer.
                                // The return then skips the shared reset below, which has already
                                // happened here.
                                if (viewModel.isAutoConnectEnabled) {
                                    viewModel.updateWifiConnectState(WifiConnectState.STOP)
                                    viewModel.handleQueuedDisconnect()
                                    if (!viewModel.isChangeConnect) {
                                        // An import that was running is flagged as failed.
                                        if (viewModel.importRunning) {
                                            viewModel.hasImportError = true
                                        }
                                        listener.resetConnection()
                                        viewModel.setWifiConnectedState(false)
                                        // A null icon value does not equal SEARCH, so nothing is
                                        // restarted in that case.
                                        if (viewModel.wifiIconStateLiveData.value == WifiIconState.SEARCH) {
                                            if (viewModel.wifiAutoConnectState == WifiAutoConnectSate.EXECUTE) {
                                                // The retry result is assigned to the property
                                                // directly: END when tryAutoConnectFiltered returns
                                                // true, TIME_OUT otherwise.
                                                viewModel.wifiAutoConnectState =
                                                    if (viewModel.tryAutoConnectFiltered(
                                                            viewModel.discoveredServices.tryMutableCopy(),
                                                            viewModel.cameraInfos.tryMutableCopy(),
                                                        )
                                                    ) {
                                                        WifiAutoConnectSate.END
                                                    } else {
                                                        WifiAutoConnectSate.TIME_OUT
                                                    }
                                            } else {
                                                viewModel.startAutoConnectTimer()
                                            }
                                        }
                                        return
                                    }
                                } else {
                                    // With auto-connect disabled, the state becomes NON and the
                                    // shared reset below runs.
                                    viewModel.updateWifiConnectState(WifiConnectState.NON)
                                }
                            } else if (viewModel.wifiConnectState != WifiConnectState.PAIRING_TO_CAMERA) {
                                viewModel.bonjourService = null
                                viewModel.updateWifiConnectState(WifiConnectState.NON)
                            }
                            // Shared tail, reached by a Wi-Fi drop with auto-connect disabled, by
                            // a Wi-Fi drop during change-connect, and by every non-Wi-Fi
                            // disconnect. It resets the connection and finishes any
                            // change-connect.
                            listener.resetConnection()
                            if (viewModel.isChangeConnect) {
                                viewModel.finishChangeConnect()
                            }
                        }
                    }

                    // A Wi-Fi success is interpreted by the state the connection was in. States
                    // other than CONNECT_TO_CAMERA and PAIRING_TO_CAMERA ignore it.
                    EventCode.SUCCESS -> {
                        val listener = (target as ImageController).loader
                        if (listener != null) {
                            val viewModel = listener.viewModel
                            when (viewModel.wifiConnectState) {
                                WifiConnectState.CONNECT_TO_CAMERA -> {
                                    val changing = viewModel.isChangeConnect
                                    val connection = viewModel.cameraManager
                                    // During change-connect the new link is dropped at once: the
                                    // service is cleared, the session is disconnected and
                                    // isConnectionBusy is released.
                                    if (changing) {
                                        viewModel.bonjourService = null
                                        connection.cameraSession?.disconnectTask?.run()
                                        viewModel.isConnectionBusy = false
                                    } else if (viewModel.wifiConnectState == WifiConnectState.CONNECT_TO_CAMERA) {
                                        // With a service chosen and pairing on screen, the success
                                        // only fixes the connection type as Wi-Fi and then
                                        // disconnects. The normal start below is not run.
                                        if (viewModel.bonjourService != null && viewModel.isPairingShown) {
                                            viewModel.isConnectTypeDecided = true
                                            viewModel.connectType = ConnectType.WIFI
                                            connection.cameraSession?.disconnectTask?.run()
                                            viewModel.isConnectionBusy = false
                                        } else {
                                            // Normal success. If a service was chosen, the
                                            // auto-connect flag clears and the icon and state
                                            // become CONNECTED. The menu refresh, Bonjour stop,
                                            // timer cancel and failed-list clear happen
                                            // regardless, and startConnect comes last.
                                            if (viewModel.bonjourService != null) {
                                                viewModel.isAutoConnecting = false
                                                viewModel.updateWifiIcon(WifiIconState.CONNECTED)
                                                viewModel.updateWifiConnectState(WifiConnectState.CONNECTED)
                                                viewModel.handleQueuedDisconnect()
                                            }

                                            viewModel.menuRefreshEvent.postValue(true)

                                            // Bonjour discovery is stopped unless
                                            // keepBonjourService asks to keep it running.
                                            if (!viewModel.keepBonjourService) {
                                                viewModel.setBonjourServiceState(BonjourServiceState.STOP)
                                            }

                                            val discovery = viewModel.cameraManager.cameraSession?.discoveryManager
                                            val timer = discovery?.reconnectTimer
                                            if (timer != null) {
                                                timer.cancel()
                                                discovery.reconnectTimer = null
                                            }

                                            viewModel.connectType = ConnectType.WIFI
                                            // discoveredServices2, which the error paths fill with
                                            // failed services, is emptied, so a connected session
                                            // starts with no services marked as failed.
                                            viewModel.discoveredServices2.clear()
                                            viewModel.resetWifiAutoConnect()

                                            listener.startConnect()
                                        }
                                    }
                                }

                                WifiConnectState.PAIRING_TO_CAMERA -> {
                                    // A pairing success during change-connect just ends the
                                    // change-connect and clears the service.
                                    if (viewModel.isChangeConnect) {
                                        viewModel.bonjourService = null
                                        viewModel.finishChangeConnect()
                                    } else {
                                        val service = viewModel.bonjourService
                                        if (service != null) {
                                            // If the pairing screen is still shown, the success is
                                            // reported as ERROR and nothing connects.
                                            if (viewModel.isPairingShown) {
                                                viewModel.isPairingShown = false
                                                viewModel.updateWifiConnectState(WifiConnectState.ERROR)
                                            } else if (viewModel.wifiConnectState == WifiConnectState.PAIRING_TO_CAMERA) {
                                                // The chosen service's GUID attribute is matched
                                                // against the discovered services, and the first
                                                // match is checked for an APPS attribute equal to
                                                // "NSCC" after UTF-8 decoding. Example: a match with
                                                // that value moves to CONNECT_TO_CAMERA and connects
                                                // to the original service. No match, or a different
                                                // value, switches to WAIT_CONNECT_TO_CAMERA and
                                                // shows the wait dialog.
                                                val serviceId = viewModel.readGuidAttribute(service)
                                                if (serviceId != null) {
                                                    // The search runs over a copy made by toList, and
                                                    // each element is cast to NsdServiceInfo.
                                                    val connected = viewModel.discoveredServices.toList().firstOrNull { camera ->
                                                        viewModel.readGuidAttribute(camera as NsdServiceInfo) == serviceId
                                                    } as NsdServiceInfo?
                                                    val navigator = viewModel.topRouter
                                                    if (connected != null &&
                                                        connected.attributes[BonjourPramType.APPS.value]?.let { String(it, Charsets.UTF_8) } == "NSCC"
                                                    ) {
                                                        viewModel.updateWifiConnectState(WifiConnectState.CONNECT_TO_CAMERA)
                                                        viewModel.isAutoConnecting = true
                                                        viewModel.connectToService(service)
                                                        viewModel.bonjourService = service
                                                    } else {
                                                        viewModel.updateWifiConnectState(WifiConnectState.WAIT_CONNECT_TO_CAMERA)
                                                        // The dialog is posted through runOnUiThread, while
                                                        // hideFragmentByTag and showStatus below are called
                                                        // directly on the current thread.
                                                        navigator.activity.runOnUiThread { navigator.showWaitConnectDialog() }
                                                        if (navigator.hasFragment("pairing")) {
                                                            navigator.hideFragmentByTag("pairing")
                                                            // the status the pairing screen detached and the album list's bar (title, notice icon) its close replaced come back, as when the user closes it
                                                            navigator.showStatus()
                                                            navigator.activity.runOnUiThread { (navigator.activity as TopActivity).run { supportActionBar?.setTitle(R.string.title_activity_top); setupToolbarNavigation() } }
                                                        }
                                                    }
                                                } else {
                                                    // A service without a readable GUID cannot be
                                                    // matched, so pairing ends in ERROR.
                                                    viewModel.updateWifiConnectState(WifiConnectState.ERROR)
                                                }
                                            }
                                        }
                                    }
                                }

                                else -> {
                                }
                            }
                        }
                    }

                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Reacts to a changed object in three independent stages. First it reprioritises a queued
     * LanvoTo upload. Then it restarts a page load for a matching pending upload. Finally, when
     * the import conditions hold, it downloads the object together with its format siblings.
     */
    private fun onObjectInfoChanged(handle: Int) {
        val listener = (target as ImageController).loader ?: return
        val viewModel = listener.viewModel
        val link = viewModel.cameraEventListener
        if (link != null) {
            val lanvoToService =
                (link.target as LanvoToSettingsFragment).lanvoToViewModel.c2cState.useCase.lanvoToService
            // The priority is updated only when both the queued row for this handle and a
            // recording detail exist. The detail is taken from the first element of
            // fetchDetailForRecording's result.
            val queued = lanvoToService.pipeline.uploadDao.findByIndex(handle)
            val detail = viewModel.cameraManager.cameraSession?.fetchDetailForRecording(handle)?.first as CameraImageDetail?
            if (queued != null && detail != null) {
                lanvoToService.pipeline.onUpdatePriority(detail, queued)
            }
        }
        // The pair -1 with UNDEFINED means no match. The loop does not stop at a hit, so with
        // duplicate handles the last matching PendingUpload wins, and only an id above 0 launches
        // the job.
        var pending = Pair(-1L, CameraImageType.UNDEFINED)
        if (viewModel.pendingUploads.isNotEmpty()) {
            for (item in viewModel.pendingUploads as ArrayList<PendingUpload>) {
                if (handle == item.handle) {
                    pending = Pair(item.id, item.imageType)
                }
            }
            if (pending.first > 0L) {
                val request = Ref.ObjectRef<Pair<Long, CameraImageType>>()
                request.element = pending
                // GlobalScope ties the launched job to no lifecycle of this router or the view
                // model. The Ref wrapper passes the pair in as a single reference.
                GlobalScope.launch(Dispatchers.Main) {
                    StartPageLoadJob(viewModel, handle, request)
                }
            }
        }

        // The download stage needs all three conditions: images pending, a PROTECTED import
        // allowed for this handle, and the listener being on the other screen. Otherwise the
        // method returns here.
        if (!(listener.hasPendingImages() &&
                listener.isImportAllowed(IMPORT_EVENT_TYPE.PROTECTED, handle) &&
                listener.isOnOtherScreen())
        ) {
            return
        }
        if (viewModel.isChangeConnect) {
            return
        }

        val connection = viewModel.cameraManager
        val iptc = viewModel.imageIptc
        val uri = Uri.parse(viewModel.albumTemp.savePath)
        // The settings are read once, so the whole sibling pass uses the same album values even if
        // they change meanwhile.
        val subscribing = viewModel.currentSubscribeStatus().isSubscribing
        val analysisEnabled = viewModel.albumTemp.isAnalyzeOnImport
        val analyzeOnImport = viewModel.albumTemp.isAnalyzeOnImport
        val primaryKey = viewModel.albumTemp.primaryKey
        val appName = viewModel.appName
        val protectedImage = viewModel.albumTemp.isProtectedImage
        val importJPEG = viewModel.albumTemp.isImportJPEG
        val importRAW = viewModel.albumTemp.isImportRAW
        val protectedMovie = viewModel.albumTemp.isProtectedMovie
        val importMOV = viewModel.albumTemp.isImportMOV
        val importMP4 = viewModel.albumTemp.isImportMP4

        // The session flags are set before any detail request. cancelRequested starts as false, so
        // a cancel raised during the loop is seen by the storage check below.
        val service = connection.cameraSession ?: return
        service.recordingActive = subscribing
        service.liveViewActive = analysisEnabled
        service.cancelRequested = false
        val summaries = ArrayList<CameraImageSummary>()
        val handles = ArrayList<Int>()
        // Object handles carry the file format in their top five bits.
        val formats = intArrayOf(671088640, 134217728, 536870912)
        // Example: handle 671088645 masks to 671088640, so start is 0 and the siblings tried are
        // 671088645, 134217733 and 536870917. A handle masking to 134217728 or 1744830464 starts
        // at 1, so for 1744830464 the original handle is not among those tried. Any other format,
        // apart from the two handled singly below, starts at 3, which leaves the loop empty and
        // downloads nothing.
        val format = handle and 0xF8000000.toInt()
        val start = if (format == 671088640) {
            0
        } else if (format != 134217728 && format != 1744830464) {
            3
        } else {
            1
        }
        val storageChecker = service.uriPermissionChecker
        val connectionMonitor = service.cameraConnection
        if (format != 1476395008 && format != 1610612736) {
            for (index in start until 3) {
                val sibling = formats[index]
                // The third format is tried only after an earlier sibling has been accepted. A
                // start of 1 therefore reaches index 2 only if index 1 was accepted.
                if (sibling != 536870912 || summaries.size != 0) {
                    // The low 27 bits of the event handle are kept and the top five bits are
                    // replaced with the sibling's format.
                    val siblingHandle = (0x7ffffff and handle) or formats[index]
                    // A null result skips this sibling without any report.
                    val result = service.requestImageDetail(siblingHandle, false)
                    if (result != null) {
                        val detail = result[0] as CameraImageDetail?
                        if (detail == null) {
                            val code = result[1] as DetailErrorCode
                            // A failed detail counts only when it belongs to the handle that
                            // raised the event. It is then mapped to an import ErrorCode,
                            // reported, and the loop ends. Failures for other siblings are ignored
                            // and the next format is tried.
                            if (handle == siblingHandle) {
                                val errorCode = when (code) {
                                    DetailErrorCode.FAILED_COMMUNICATION_TO_CAMERA,
                                    DetailErrorCode.TIMEOUT,
                                    DetailErrorCode.PARAMETER_NOT_SUPPORTED,
                                    DetailErrorCode.SESSION_NOT_OPEN,
                                    DetailErrorCode.INVALID_TRANSACTION_ID,
                                    DetailErrorCode.INCOMPLETE_TRANSFER,
                                    DetailErrorCode.INVALID_OBJECT_HANDLE,
                                    DetailErrorCode.STORE_NOT_AVAILABLE,
                                    DetailErrorCode.CAMERA_ERROR,
                                    -> ErrorCode.FAILED_COMMUNICATION_TO_CAMERA
                                    DetailErrorCode.ACCESS_DENIED -> ErrorCode.ACCESS_DENIED
                                    DetailErrorCode.UNSUPPORTED_ACTION -> ErrorCode.UNSUPPORTED_ACTION
                                    else -> ErrorCode.SYSTEM_ERROR
                                }
                                service.notifyError(errorCode)
                                break
                            }
                        } else {
                            val imageType = detail.imageType
                            val summary = CameraImageSummary(siblingHandle, imageType)
                            // A sibling in the third format is kept only if its type is WAV and
                            // its file name, upper-cased with the default locale, contains ".WAV".
                            // Failing either check skips it.
                            if ((siblingHandle and 0xF8000000.toInt()) == 536870912 &&
                                (imageType != CameraImageType.WAV ||
                                    detail.fileName.uppercase(Locale.getDefault()).lastIndexOf(".WAV") < 0)
                            ) {
                                // Audio handle without a WAV file: skip.
                            } else if (!service.shouldDownloadImage(siblingHandle, detail)) {
                                // Already imported or not importable: skip.
                            } else if (!ImageDownloadManager.isTypeAllowed(
                                    siblingHandle,
                                    importJPEG,
                                    importRAW,
                                    importMOV,
                                    importMP4,
                                )
                            ) {
                                // Format not selected for import: skip.
                            } else if (ImageDownloadManager.isDetailAllowed(detail, protectedImage, protectedMovie)) {
                                // A sibling that passes every filter is then checked for
                                // connection, write permission and storage. Only a full pass adds
                                // it and continues. Any failure breaks the loop, with a report
                                // only for a lost connection or missing write permission. Siblings
                                // rejected by a filter, including isDetailAllowed, simply move on
                                // to the next format.
                                if (!connectionMonitor.connection.isConnected()) {
                                    service.notifyError(ErrorCode.FAILED_COMMUNICATION_TO_CAMERA)
                                } else if (!storageChecker.canWriteUri(uri)) {
                                    service.notifyError(ErrorCode.WRITE_STORAGE_PERMISSION_DENIED)
                                } else if (service.checkStorageForImage(detail, uri) && !service.cancelRequested) {
                                    summaries.add(summary)
                                    handles.add(siblingHandle)
                                    continue
                                }
                                break
                            }
                        }
                    }
                }
            }
        } else {
            // Single-handle formats use the same checks in the same order, but every failure
            // returns. A null result, a rejecting filter, a failed storage check and a cancel
            // return silently.
            val result = service.requestImageDetail(handle, false) ?: return
            val detail = result[0] as CameraImageDetail?
            if (detail == null) {
                val code = result[1] as DetailErrorCode
                val errorCode = when (code) {
                    DetailErrorCode.FAILED_COMMUNICATION_TO_CAMERA,
                    DetailErrorCode.TIMEOUT,
                    DetailErrorCode.PARAMETER_NOT_SUPPORTED,
                    DetailErrorCode.SESSION_NOT_OPEN,
                    DetailErrorCode.INVALID_TRANSACTION_ID,
                    DetailErrorCode.INCOMPLETE_TRANSFER,
                    DetailErrorCode.INVALID_OBJECT_HANDLE,
                    DetailErrorCode.STORE_NOT_AVAILABLE,
                    DetailErrorCode.CAMERA_ERROR,
                    -> ErrorCode.FAILED_COMMUNICATION_TO_CAMERA
                    DetailErrorCode.ACCESS_DENIED -> ErrorCode.ACCESS_DENIED
                    DetailErrorCode.UNSUPPORTED_ACTION -> ErrorCode.UNSUPPORTED_ACTION
                    else -> ErrorCode.SYSTEM_ERROR
                }
                service.notifyError(errorCode)
                return
            }
            val summary = CameraImageSummary(handle, detail.imageType)
            if (!service.shouldDownloadImage(handle, detail)) {
                return
            }
            if (!ImageDownloadManager.isTypeAllowed(handle, importJPEG, importRAW, importMOV, importMP4)) {
                return
            }
            if (!ImageDownloadManager.isDetailAllowed(detail, protectedImage, protectedMovie)) {
                return
            }
            if (!connectionMonitor.connection.isConnected()) {
                service.notifyError(ErrorCode.FAILED_COMMUNICATION_TO_CAMERA)
                return
            }
            if (!storageChecker.canWriteUri(uri)) {
                service.notifyError(ErrorCode.WRITE_STORAGE_PERMISSION_DENIED)
                return
            }
            if (!service.checkStorageForImage(detail, uri) || service.cancelRequested) {
                return
            }
            summaries.add(summary)
            handles.add(handle)
        }
        // One download task covers every accepted sibling, at original size, with the album's save
        // Uri and the settings read above. Nothing starts when no sibling was accepted.
        if (summaries.isNotEmpty()) {
            service.startDownloadTask(
                summaries,
                CameraReceiveImageSize.IMAGE_ORIGINAL,
                iptc,
                uri,
                true,
                analyzeOnImport,
                primaryKey,
                appName,
            )
        }
    }

    /**
     * Handles a newly added object in two stages. First it either feeds the active LanvoTo upload
     * or starts a find for the new handle. Then it uses the remote shooting state and the import
     * rules to decide whether to reload the list or queue a download.
     */
    private fun onObjectAdded(handle: Int) {
        val listener = (target as ImageController).loader ?: return
        val viewModel = listener.viewModel
        // In auto-capture EXECUTE_MODE every added handle is recorded, before any other check.
        if (viewModel.autoCaptureMode == CameraAutoCaptureMode.EXECUTE_MODE) {
            viewModel.autoCaptureManager.addCapturedImage(handle)
        }
        // isVideo is true for handles whose top five bits equal 1476395008 or 1610612736. These
        // shift to types 11 and 12 below and are the two formats that onObjectInfoChanged
        // downloads singly. isVideo is passed to filterAndQueueDownloads at the end.
        val masked = 0xF8000000.toInt() and handle
        val isVideo = masked == 1476395008 || masked == 1610612736
        val galleryOpen =
            viewModel.activity.supportFragmentManager.findFragmentByTag("LanvoToGalleryFragment") != null
        // The upload path runs when there are no pending uploads and either no
        // LanvoToGalleryFragment is attached or no camera image is uploading. Otherwise the handle
        // goes to the find path in the else branch.
        if (listener.viewModel.pendingUploads.isEmpty() && (!galleryOpen || !listener.viewModel.cameraImageIsUploading)) {
            val uploadModel = listener.viewModel
            // Nothing happens on this path unless isUploading is set.
            if (uploadModel.isUploading) {
                val connection = uploadModel.cameraManager
                val videoTypes = uploadModel.queuedJobs
                val imageTypes = uploadModel.failedJobs
                val service = connection.cameraSession
                val matches: Boolean
                if (service != null) {
                    val codecSupported = service.isVideoCodecSupported()
                    // shr is an arithmetic shift, so a handle with its top bit set gives a
                    // negative type, which the type < 1 test rejects. Example: 671088645 shr 27 is
                    // 5, which is checked against failedJobs for STILL_JPEG.
                    val type = handle shr 27
                    matches = if (type < 1) {
                        false
                    } else if (type == 1) {
                        // Types 1 and 5 are matched against failedJobs, and the video types 11 and
                        // 12 against queuedJobs.
                        imageTypes.contains(CameraImageType.RAW)
                    } else if (type == 5) {
                        imageTypes.contains(CameraImageType.STILL_JPEG)
                    } else if (type == 14) {
                        false
                    } else if (type == 11) {
                        // Type 11 is resolved through the codec detail when the session supports
                        // video codecs, and through the FourCC code otherwise. A null result or a
                        // missing detail means no match.
                        if (codecSupported) {
                            val result = service.fetchImageDetail(handle)
                            if (result == null) {
                                false
                            } else {
                                val detail = result[0] as CameraVideoCodecDetail?
                                if (detail == null) {
                                    false
                                } else {
                                    val codec = detail.codec
                                    // PRO_RAW_HQ is rejected before the mapping, so it never
                                    // matches.
                                    if (codec == VideoCodec.PRO_RAW_HQ) {
                                        false
                                    } else {
                                        // Example: H265_HEVC with bitRate 10 maps to
                                        // H265_HEVC_10_BIT, with 8 to H265_HEVC_8_BIT, and with
                                        // any other value, such as 12, to N_RAW_12_BIT.
                                        val videoType = when (codec) {
                                            VideoCodec.H264_AVC -> CameraVideoType.H264_AVC_8_BIT
                                            VideoCodec.H265_HEVC -> {
                                                val bitDepth = detail.bitRate
                                                if (bitDepth != 8) {
                                                    if (bitDepth != 10) {
                                                        CameraVideoType.N_RAW_12_BIT
                                                    } else {
                                                        CameraVideoType.H265_HEVC_10_BIT
                                                    }
                                                } else {
                                                    CameraVideoType.H265_HEVC_8_BIT
                                                }
                                            }
                                            VideoCodec.N_RAW -> CameraVideoType.N_RAW_12_BIT
                                            VideoCodec.PRO_RES_422_HQ -> CameraVideoType.PRO_RES_422_HQ_10_BIT
                                            VideoCodec.PRO_RAW_HQ -> CameraVideoType.PRO_RAW_HQ_12_BIT
                                            else -> CameraVideoType.UNDEFINED
                                        }
                                        videoTypes.contains(videoType)
                                    }
                                }
                            }
                        } else {
                            val result = service.fetchVideoCodec(handle)
                            if (result == null) {
                                false
                            } else {
                                // A VARIES FourCC code never matches. Any other non-null code
                                // counts as MOV.
                                val code = result[0] as VideoFourCCCode?
                                if (code == null) {
                                    false
                                } else if (code == VideoFourCCCode.VARIES) {
                                    false
                                } else {
                                    videoTypes.contains(CameraVideoType.MOV)
                                }
                            }
                        }
                    } else if (type == 12) {
                        // Type 12 counts as H264_AVC_8_BIT when codecs are supported, and as MP4
                        // otherwise.
                        videoTypes.contains(
                            if (codecSupported) CameraVideoType.H264_AVC_8_BIT else CameraVideoType.MP4,
                        )
                    } else {
                        false
                    }
                } else {
                    matches = false
                }
                // On a match the handle is sent through cameraInfoStore. A null store skips the
                // send.
                if (matches) {
                    listener.viewModel.cameraInfoStore?.sendFrameMetadata(handle, null)
                }
            }
        } else {
            // Find path: the single handle is checked, and if usable it is registered for
            // receiving. Any problem is reported through CameraEventHandler.
            val findModel = listener.viewModel
            val foundHandler = LanvoToSummaryCallback(findModel, handle)
            val connection = findModel.cameraManager
            val finder = m0_2(findModel, foundHandler, 12, false)
            val findErrors = CameraEventHandler(findModel)
            val service = connection.cameraSession
            if (service != null) {
                // targets holds the single pair (handle, 0), and the error count stops the loop at
                // the first failure.
                val targets = ArrayList<android.util.Pair<Int, Int>>()
                targets.add(android.util.Pair(handle, 0))
                val codecSupported = service.isVideoCodecSupported()
                val found = ArrayList<FindCameraImageSummary>()
                var errors = 0
                for (index in targets.indices) {
                    if (errors > 0) {
                        break
                    }
                    // videoType stays UNDEFINED for stills and for codecs without a mapping.
                    var videoType = CameraVideoType.UNDEFINED
                    val targetHandle = targets[index].first as Int
                    val type = targetHandle shr 27
                    // A type below 1 counts as an error without a find error report. The finder
                    // therefore receives no result for that handle.
                    if (type < 1) {
                        // The type < 1 failure adds nothing to found. Because errors is now above
                        // 0, nothing after the loop runs.
                        errors++
                        break
                    }
                    val imageType: CameraImageType
                    if (type == 1) {
                        imageType = CameraImageType.RAW
                    } else if (type == 5) {
                        imageType = CameraImageType.STILL_JPEG
                    } else if (type == 14) {
                        // Type 14, unlisted types, PRO_RAW_HQ and VARIES are skipped without an
                        // error. This leaves found empty, which leads to the NO_IMAGE report after
                        // the loop.
                        continue
                    } else if (type == 11) {
                        imageType = CameraImageType.MOV
                        if (codecSupported) {
                            val result = service.fetchImageDetail(targetHandle)
                            if (result == null) {
                                findErrors.onFindCameraImageError(FindCameraImageErrorCode.SYSTEM_ERROR)
                                errors++
                            } else {
                                val detail = result[0] as CameraVideoCodecDetail?
                                if (detail != null) {
                                    val codec = detail.codec
                                    if (codec == VideoCodec.PRO_RAW_HQ) {
                                        continue
                                    }
                                    when (codec) {
                                        VideoCodec.H264_AVC -> videoType = CameraVideoType.H264_AVC_8_BIT
                                        VideoCodec.H265_HEVC -> {
                                            val bitDepth = detail.bitRate
                                            videoType = if (bitDepth == 8) {
                                                CameraVideoType.H265_HEVC_8_BIT
                                            } else if (bitDepth == 10) {
                                                CameraVideoType.H265_HEVC_10_BIT
                                            } else {
                                                CameraVideoType.N_RAW_12_BIT
                                            }
                                        }
                                        VideoCodec.N_RAW -> videoType = CameraVideoType.N_RAW_12_BIT
                                        VideoCodec.PRO_RES_422_HQ -> videoType = CameraVideoType.PRO_RES_422_HQ_10_BIT
                                        VideoCodec.PRO_RAW_HQ -> videoType = CameraVideoType.PRO_RAW_HQ_12_BIT
                                        else -> {
                                        }
                                    }
                                } else {
                                    // A communication failure keeps its own find error code. Every
                                    // other codec error becomes SYSTEM_ERROR.
                                    if (result[1] as VideoCodecErrorCode? == VideoCodecErrorCode.FAILED_COMMUNICATION_TO_CAMERA) {
                                        findErrors.onFindCameraImageError(FindCameraImageErrorCode.FAILED_COMMUNICATION_TO_CAMERA)
                                    } else {
                                        findErrors.onFindCameraImageError(FindCameraImageErrorCode.SYSTEM_ERROR)
                                    }
                                    errors++
                                }
                            }
                        } else {
                            val result = service.fetchVideoCodec(targetHandle)
                            if (result == null) {
                                findErrors.onFindCameraImageError(FindCameraImageErrorCode.SYSTEM_ERROR)
                                errors++
                            } else {
                                val code = result[0] as VideoFourCCCode?
                                if (code != null) {
                                    if (code == VideoFourCCCode.VARIES) {
                                        continue
                                    }
                                    videoType = CameraVideoType.MOV
                                } else {
                                    if (result[1] as FourCCErrorCode? == FourCCErrorCode.FAILED_COMMUNICATION_TO_CAMERA) {
                                        findErrors.onFindCameraImageError(FindCameraImageErrorCode.FAILED_COMMUNICATION_TO_CAMERA)
                                    } else {
                                        findErrors.onFindCameraImageError(FindCameraImageErrorCode.SYSTEM_ERROR)
                                    }
                                    errors++
                                }
                            }
                        }
                    } else if (type == 12) {
                        imageType = CameraImageType.MP4
                        // Type 12 uses the same codec-support choice as the upload path above.
                        videoType = if (codecSupported) CameraVideoType.H264_AVC_8_BIT else CameraVideoType.MP4
                    } else {
                        continue
                    }
                    // The pair's first and second values are copied into the summary together with
                    // the resolved image and video types.
                    found.add(
                        FindCameraImageSummary(
                            targets[index].first as Int,
                            targets[index].second as Int,
                            imageType,
                            videoType,
                        ),
                    )
                }
                // NO_IMAGE, a lost link, and a failed enqueue each report exactly once through
                // findErrors. A successful enqueue leaves reporting to FindImagesCallback.
                if (errors <= 0) {
                    if (found.isEmpty()) {
                        findErrors.onFindCameraImageError(FindCameraImageErrorCode.NO_IMAGE)
                    } else if (!service.cameraConnection.connection.isConnected()) {
                        findErrors.onFindCameraImageError(FindCameraImageErrorCode.FAILED_COMMUNICATION_TO_CAMERA)
                    } else {
                        // Building the task and submitting it share one try, so an exception from
                        // either is reported as SYSTEM_ERROR.
                        try {
                            val command = ReceiveImageRegisterTask(service.cameraImageReceiver, found, FindImagesCallback(28, finder))
                            synchronized(service.lock) {
                                service.imageDetailRepository.submit(command)
                            }
                        } catch (e: Exception) {
                            findErrors.onFindCameraImageError(FindCameraImageErrorCode.SYSTEM_ERROR)
                        }
                    }
                }
            }
        }

        // Three cases follow: no pending images, import not allowed for SHOOTING, and import
        // allowed.
        if (!listener.hasPendingImages()) {
            val shootingModel = listener.viewModel
            // With nothing pending, the list is reloaded only after a completed remote shooting.
            if (shootingModel.isRemoteMode &&
                shootingModel.remoteShootingState == RemoteShootingState.SHOOTING_COMPLETED
            ) {
                shootingModel.reloadImageList()
            }
        } else if (!listener.isImportAllowed(IMPORT_EVENT_TYPE.SHOOTING, handle)) {
            val format = handle and 0xF8000000.toInt()
            // Only handles whose format shifts to type 5, 1, 11 or 12 are considered, and only in
            // remote mode after SHOOTING_COMPLETED with both JPEG and RAW import enabled.
            if (format == 671088640 || format == 134217728 || format == 1476395008 || format == 1610612736) {
                val shootingModel = listener.viewModel
                if (shootingModel.isRemoteMode &&
                    shootingModel.remoteShootingState == RemoteShootingState.SHOOTING_COMPLETED &&
                    shootingModel.albumTemp.isImportJPEG && shootingModel.albumTemp.isImportRAW
                ) {
                    val captureModel = listener.viewModel
                    val rawOnly: Boolean
                    val quickMode = captureModel.stillCaptureModeQuick
                    // High-speed frame capture at C15, C30, C60 or C120 in SET_QUICK_POSITION
                    // never counts as RAW-only. Any other mode counts as RAW-only when
                    // compressionMode is RAW, and only then is the list reloaded.
                    if (captureModel.stillCaptureMode == CameraStillCaptureMode.SET_QUICK_POSITION &&
                        (quickMode == CameraStillCaptureModeQuick.HIGH_SPEED_FRAME_CAPTURE_C15 ||
                            quickMode == CameraStillCaptureModeQuick.HIGH_SPEED_FRAME_CAPTURE_C30 ||
                            quickMode == CameraStillCaptureModeQuick.HIGH_SPEED_FRAME_CAPTURE_C60 ||
                            quickMode == CameraStillCaptureModeQuick.HIGH_SPEED_FRAME_CAPTURE_C120)
                    ) {
                        rawOnly = false
                    } else {
                        rawOnly = captureModel.compressionMode == CameraCompressionMode.RAW
                    }
                    if (rawOnly) {
                        captureModel.reloadImageList()
                    }
                }
            }
        } else {
            val shootingModel = listener.viewModel
            val remoteShooting = shootingModel.isRemoteMode
            // In remote mode, SHOOTING_COMPLETED moves to TRANSFER_WAIT and the download
            // continues, while COMPLETED ends the handling here.
            if (remoteShooting && shootingModel.remoteShootingState == RemoteShootingState.SHOOTING_COMPLETED) {
                shootingModel.setRemoteShootingState(RemoteShootingState.TRANSFER_WAIT)
            } else if (remoteShooting && shootingModel.remoteShootingState == RemoteShootingState.COMPLETED) {
                return
            }
            // The download runs only when the listener is on the other screen and no
            // change-connect is in progress.
            if (listener.isOnOtherScreen()) {
                val importModel = listener.viewModel
                if (!importModel.isChangeConnect) {
                    val connection = importModel.cameraManager
                    val iptc = importModel.imageIptc
                    val uri = Uri.parse(importModel.albumTemp.savePath)
                    val protectedImage = listener.viewModel.albumTemp.isProtectedImage
                    val protectedMovie = listener.viewModel.albumTemp.isProtectedMovie
                    val subscribing = listener.viewModel.currentSubscribeStatus().isSubscribing
                    val analyzeOnImport = listener.viewModel.albumTemp.isAnalyzeOnImport
                    val primaryKey = listener.viewModel.albumTemp.primaryKey
                    val appName = listener.viewModel.appName
                    val service = connection.cameraSession
                    if (service != null) {
                        service.recordingActive = subscribing
                        // Unlike onObjectInfoChanged, liveViewActive is forced to false here
                        // instead of taking the album's analyze setting.
                        service.liveViewActive = false
                        service.cancelRequested = false
                        val handles = ArrayList<Int>()
                        handles.add(handle)
                        // The request covers only this handle, with the album settings read above
                        // and isVideo from the start of the method.
                        service.filterAndQueueDownloads(
                            handles,
                            iptc,
                            uri,
                            protectedImage,
                            protectedMovie,
                            false,
                            2,
                            analyzeOnImport,
                            primaryKey,
                            appName,
                            true,
                            isVideo,
                        )
                    }
                    // After downloadImages is called, the handle is also added to pendingCaptureList
                    // while an import is busy. When no import is busy, startQueuedImport runs
                    // instead.
                    val queueModel = listener.viewModel
                    if (queueModel.importRunning) {
                        // The add is synchronized on the list itself, and the Int handle is
                        // widened to Long.
                        synchronized(queueModel.pendingCaptureList) {
                            queueModel.pendingCaptureList.add(handle.toLong())
                        }
                    } else {
                        // With no import busy, the queued import starts immediately instead of
                        // waiting in the list.
                        queueModel.startQueuedImport()
                    }
                }
            }
        }
    }

    /**
     * target must be an m0_2 whose b is the LanvoTo upload view model and whose c its controller.
     * The error is handled on Dispatchers.Default.
     */
    fun reportUploadError(code: LanvoToUploadErrorCode) {
        // The three casts throw if target or its fields have other types.
        val holder = target as m0_2
        val uploadManager = holder.b as LanvoToUploadViewModel
        val uploadTarget = holder.c as LanvoToController
        // The lambda is cast to a suspend receiver function so it can be passed as launch's block.
        // It runs in the upload view model's own scope.
        uploadManager.scope.launch(
            Dispatchers.Default,
            block = LanvoToUploadErrorLambda(holder, code, uploadTarget) as suspend CoroutineScope.() -> Unit,
        )
    }

    /**
     * Stores the result in slot 0 of target as [detail, null], and onError below writes [null,
     * code]. This is the same value-then-error layout this class uses when reading fetch results
     * through index 0 and index 1.
     */
    override fun onCompleted(detail: CameraVideoCodecDetail) {
        (target as Array<Array<Any?>?>)[0] = arrayOf(detail, null)
    }

    override fun onError(code: VideoCodecErrorCode) {
        (target as Array<Array<Any?>?>)[0] = arrayOf(null, code)
    }

    /**
     * Success is forwarded unchanged to the AutoCaptureCallback target.
     */
    override fun onSuccess() {
        (target as AutoCaptureCallback).onCompleted()
    }

    override fun onError(code: AutoFocusErrorCode) {
        // A live view that has not started is reported as a communication failure. Any unmapped
        // autofocus code becomes SYSTEM_ERROR before it is forwarded to the auto-capture target.
        val errorCode = when (code) {
            AutoFocusErrorCode.FAILED_COMMUNICATION_TO_CAMERA,
            AutoFocusErrorCode.NOT_STARTED_LIVE_VIEW,
            -> CameraAutoCaptureErrorCode.FAILED_COMMUNICATION_TO_CAMERA
            AutoFocusErrorCode.UNSUPPORTED_ACTION -> CameraAutoCaptureErrorCode.UNSUPPORTED_ACTION
            AutoFocusErrorCode.DEVICE_BUSY -> CameraAutoCaptureErrorCode.DEVICE_BUSY
            AutoFocusErrorCode.ACCESS_DENIED -> CameraAutoCaptureErrorCode.ACCESS_DENIED
            else -> CameraAutoCaptureErrorCode.SYSTEM_ERROR
        }
        (target as AutoCaptureCallback).onError(errorCode)
    }

    companion object {
        @JvmField
        var instance: CameraEventRouter? = null
    }
}
