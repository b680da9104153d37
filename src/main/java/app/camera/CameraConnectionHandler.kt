/*
 * Routes discovery, setting, auto-capture, list and status callbacks into one shared
 * CameraViewModel, and keeps no state of its own. The discovered service list, the remembered
 * bonjourService and the Wi-Fi connect and auto-connect states all live on the view model, so each
 * callback's effect depends on what earlier callbacks left there. Discovery results go through
 * onServiceListFound, which does one of three things: it resets the lists, reconnects to the
 * remembered service found again by its GUID attribute, or retries auto-connect after a time-out.
 * Status changes start auto-connect attempts, and setting selections ask the camera again for the
 * chosen item.
 */
package app.camera

import android.net.nsd.NsdServiceInfo
import app.backend.AutoCaptureModeTask
import app.camera.session.ListCallback
import app.debounce.StatusListener
import app.backend.CameraPropRequests.CameraCommandSender as CameraSettingListener
import app.backend.CameraPropRequests.CameraSettingCommand as CameraSettingChange
import app.device2.BonjourDiscoveryHandler
import app.device2.CameraSettings
import app.util.collections.tryMutableCopy
import com.belvelia.norvabex.presentation.top.TopViewModel.WifiAutoConnectSate
import com.belvelia.norvabex.presentation.top.TopViewModel.WifiConnectState
import com.belvelia.norvabex.utils.BonjourPramType
import com.belvelia.sage.backend.connection.BonjourServiceListener
import com.belvelia.sage.backend.data.entities.autocapture.CameraAutoCaptureMode
import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType
import com.belvelia.sage.backend.presentation.services.camera.entities.autocapture.AutoCaptureSettingErrorCode
import com.belvelia.sage.backend.presentation.services.camera.entities.autocapture.ChangeAutoCaptureModeErrorCode

/**
 * The only field is viewModel, so every effect of a callback here is a change to that view model
 * or a call on it.
 */
class CameraConnectionHandler(val viewModel: CameraViewModel) :
    BonjourDiscoveryHandler,
    ServiceDiscoveryListener,
    AutoCaptureResultCallback,
    ListCallback,
    CameraSettingListener,
    StatusListener {

    /**
     * The list contents are never read. Any delivered list, even an empty one, starts the import.
     */
    override fun onItemsReady(items: List<*>) {
        viewModel.startImport()
    }


    /**
     * Each listed type sends a refresh request for that same type; for example, a SHUTTER_SPEED
     * change dispatches CameraSettings(SHUTTER_SPEED). Types not listed, such as CAPTURE_AREA_CROP
     * or RETRACTABLE_LENS_WARNING, reach else and send nothing, so a new type needs its own branch
     * here before it is refreshed.
     */
    override fun onCameraSettingSelected(change: CameraSettingChange) {
        // The pending request is finished with false for every change, including types that fall
        // into else, and this happens before any refresh is dispatched.
        viewModel.finishRequest(false)
        when (change.itemType) {
            CameraSettingItemType.EXPOSURE_PROGRAM_MODE -> viewModel.dispatchRequest(
                CameraSettings(
                    CameraSettingItemType.EXPOSURE_PROGRAM_MODE
                )
            )
            CameraSettingItemType.SHUTTER_SPEED -> viewModel.dispatchRequest(
                CameraSettings(
                    CameraSettingItemType.SHUTTER_SPEED
                )
            )
            CameraSettingItemType.F_NUMBER -> viewModel.dispatchRequest(
                CameraSettings(
                    CameraSettingItemType.F_NUMBER
                )
            )
            CameraSettingItemType.EXPOSURE_INDEX_EX -> viewModel.dispatchRequest(
                CameraSettings(
                    CameraSettingItemType.EXPOSURE_INDEX_EX
                )
            )
            CameraSettingItemType.ISO_AUTO_CONTROL -> viewModel.dispatchRequest(
                CameraSettings(
                    CameraSettingItemType.ISO_AUTO_CONTROL
                )
            )
            CameraSettingItemType.EXPOSURE_BIAS_COMPENSATION -> viewModel.dispatchRequest(
                CameraSettings(
                    CameraSettingItemType.EXPOSURE_BIAS_COMPENSATION
                )
            )
            CameraSettingItemType.EXPOSURE_METERING_MODE -> viewModel.dispatchRequest(
                CameraSettings(
                    CameraSettingItemType.EXPOSURE_METERING_MODE
                )
            )
            CameraSettingItemType.STILL_CAPTURE_MODE -> viewModel.dispatchRequest(
                CameraSettings(
                    CameraSettingItemType.STILL_CAPTURE_MODE
                )
            )
            CameraSettingItemType.SILENT_MODE -> viewModel.dispatchRequest(
                CameraSettings(
                    CameraSettingItemType.SILENT_MODE
                )
            )
            CameraSettingItemType.PRE_CAPTURE_PRE_RELEASE_BURST -> viewModel.dispatchRequest(
                CameraSettings(
                    CameraSettingItemType.PRE_CAPTURE_PRE_RELEASE_BURST
                )
            )
            CameraSettingItemType.PRE_CAPTURE_POST_RELEASE_BURST -> viewModel.dispatchRequest(
                CameraSettings(
                    CameraSettingItemType.PRE_CAPTURE_POST_RELEASE_BURST
                )
            )
            CameraSettingItemType.STILL_FOCUS_MODE -> viewModel.dispatchRequest(
                CameraSettings(
                    CameraSettingItemType.STILL_FOCUS_MODE
                )
            )
            CameraSettingItemType.AF_AREA_MODEM -> viewModel.dispatchRequest(
                CameraSettings(
                    CameraSettingItemType.AF_AREA_MODEM
                )
            )
            CameraSettingItemType.WIDE_AREA_AFC1 -> viewModel.dispatchRequest(
                CameraSettings(
                    CameraSettingItemType.WIDE_AREA_AFC1
                )
            )
            CameraSettingItemType.WIDE_AREA_AFC2 -> viewModel.dispatchRequest(
                CameraSettings(
                    CameraSettingItemType.WIDE_AREA_AFC2
                )
            )
            CameraSettingItemType.WB_TYPE -> viewModel.dispatchRequest(
                CameraSettings(
                    CameraSettingItemType.WB_TYPE
                ))
            CameraSettingItemType.WB_AUTO_TYPE -> viewModel.dispatchRequest(
                CameraSettings(
                    CameraSettingItemType.WB_AUTO_TYPE
                ))
            CameraSettingItemType.WB_FLUORESCENT_TYPE -> viewModel.dispatchRequest(
                CameraSettings(
                    CameraSettingItemType.WB_FLUORESCENT_TYPE
                ))
            CameraSettingItemType.WB_COLOR_TEMP -> viewModel.dispatchRequest(
                CameraSettings(
                    CameraSettingItemType.WB_COLOR_TEMP
                ))
            CameraSettingItemType.COMPRESSION_SETTING -> viewModel.dispatchRequest(
                CameraSettings(
                    CameraSettingItemType.COMPRESSION_SETTING
                ))
            CameraSettingItemType.ADL -> viewModel.dispatchRequest(
                CameraSettings(
                    CameraSettingItemType.ADL
                ))
            CameraSettingItemType.IMAGE_SIZE -> viewModel.dispatchRequest(
                CameraSettings(
                    CameraSettingItemType.IMAGE_SIZE
                ))
            CameraSettingItemType.WB_PRESET_DATA_NO -> viewModel.dispatchRequest(
                CameraSettings(
                    CameraSettingItemType.WB_PRESET_DATA_NO
                ))
            CameraSettingItemType.STILL_CAPTURE_MODE_QUICK -> viewModel.dispatchRequest(
                CameraSettings(
                    CameraSettingItemType.STILL_CAPTURE_MODE_QUICK
                ))
            else -> { }
        }
    }


    override fun onDiscoveryError(errCode: BonjourServiceListener.ErrorCode?) {
    }

    /**
     * The tapped item is not inspected. Every tap finishes the request with true, unlike a
     * selection, which passes false, and then cancels the FTP upload.
     */
    override fun onSettingItemTapped(item: CameraSettingItemType) {
        viewModel.finishRequest(true)
        viewModel.cancelFtpUploading()
    }

    /**
     * Only EXECUTE starts an attempt; NON, TIME_OUT and END leave the state as it is.
     */
    override fun onStatusChanged() {
        when (viewModel.wifiAutoConnectState) {
            WifiAutoConnectSate.NON -> {
            }
            WifiAutoConnectSate.EXECUTE -> {
                // tryAutoConnect returns true to move the state to END and false to move it to
                // TIME_OUT. From TIME_OUT, onServiceListFound may retry when a later discovery
                // result arrives.
                viewModel.setWifiAutoConnectState(
                    if (viewModel.tryAutoConnect(
                            viewModel.discoveredServices.tryMutableCopy(),
                            viewModel.cameraInfos.tryMutableCopy()
                        )
                    ) {
                        WifiAutoConnectSate.END
                    } else {
                        WifiAutoConnectSate.TIME_OUT
                    }
                )
            }
            WifiAutoConnectSate.TIME_OUT -> {
            }
            WifiAutoConnectSate.END -> {
            }
        }
    }

    override fun onAutoCaptureProhibitError(errorCode: AutoCaptureSettingErrorCode?) {
    }

    /**
     * Neither argument is read. Any failure resets the mode to UNKNOWN and posts it, so observers
     * stop showing the last known mode.
     */
    override fun onChangeAutoCaptureModeError(
        mode: CameraAutoCaptureMode?,
        errorCode: ChangeAutoCaptureModeErrorCode?
    ) {
        viewModel.autoCaptureMode = CameraAutoCaptureMode.UNKNOWN
        viewModel.exposureLiveData3.postValue(viewModel.autoCaptureMode)
        // While a connection is in progress, the queued disconnect is handled; otherwise automatic
        // retry is switched off.
        if (viewModel.connecting) {
            viewModel.handleQueuedDisconnect()
        } else {
            viewModel.setAutoRetry(false)
        }
    }

    /**
     * Reading cameraSession once into a local lets the null check and the use see the same value.
     * With no session, nothing is submitted.
     */
    override fun onSuccess() {
        val sessionStore = viewModel.connectionStore
        val cameraSession  = viewModel.cameraManager.cameraSession
        if (cameraSession != null) {
            cameraSession.imageDetailRepository.submit(AutoCaptureModeTask(cameraSession.connectionHolder2, sessionStore))
        }
    }

    /**
     * Three paths exist. When no search is running, all discovery state is reset. When a search
     * returns nothing, the lists are emptied and rebuilt from the registered cameras. When a
     * search returns services, the list is stored and then either the remembered service is
     * reconnected or auto-connect is retried.
     */
    override fun onServiceListFound(foundServices: MutableList<NsdServiceInfo>?) {
        // A null argument leaves foundServiceList null, and isNullOrEmpty below handles null and
        // empty the same way.
        val foundServiceList = foundServices?.tryMutableCopy<NsdServiceInfo?>()

        if (viewModel.isBonjourSearching) {
            if (foundServiceList.isNullOrEmpty()) {
                viewModel.discoveredServices.clear()

                // Registered cameras are loaded only when no service is remembered.
                if (viewModel.bonjourService == null) {
                    viewModel.loadRegisteredCameras()
                }

                viewModel.refreshNearbyDevices()

                viewModel.albumLiveData.postValue(arrayListOf())

            } else {
                // The new list replaces the previous one. The GUID lookup below reads it back
                // through viewModel.discoveredServices.
                viewModel.discoveredServices = foundServiceList
                if (viewModel.bonjourService != null) {

                    // The GUID attribute bytes are decoded as UTF-8. If the remembered service has
                    // no GUID, guidStr is null, no reconnect happens and the camera list is still
                    // updated.
                    var guidStr = viewModel.bonjourService?.attributes?.get(BonjourPramType.GUID.value)?.let {
                        String(it, Charsets.UTF_8)
                    }

                    if (guidStr != null) {

                        // List elements may be null, hence the safe calls. A service without a
                        // GUID gives null, which never equals the non-null guidStr, so the first
                        // service with the same GUID wins.
                        val foundService = viewModel.discoveredServices.firstOrNull {
                            val keyGuidStr = it?.attributes?.get(BonjourPramType.GUID.value)?.let { g -> String(g, Charsets.UTF_8) }
                            keyGuidStr == guidStr
                        }
                        // appsStr is null when nothing matched or the match has no APPS attribute.
                        // A null value matches no branch of the when below.
                        val appsStr = foundService?.attributes?.get(BonjourPramType.APPS.value)?.let { a -> String(a, Charsets.UTF_8) }

                        if (viewModel.wifiConnectState == WifiConnectState.WAIT_CONNECT_TO_CAMERA) {
                            // This return also skips updateCameraList at the end of the branch.
                            if (foundService == null) {
                                return
                            }

                            // Only "NSCC" acts. "NSPP" and any other value leave every state
                            // unchanged.
                            when (appsStr) {
                                "NSCC" -> {
                                    // Any pending thumbnail callback is cancelled and the loader
                                    // dropped before the connection starts.
                                    viewModel.thumbnailLoader?.let {
                                        it.cancelPendingCallback()
                                        viewModel.thumbnailLoader = null
                                    }
                                    // The remembered service is replaced by the instance from the
                                    // fresh list. The !! below rests on this assignment of the
                                    // non-null foundService.
                                    viewModel.bonjourService = foundService
                                    // Leaving WAIT_CONNECT_TO_CAMERA stops later discovery results
                                    // from entering this reconnect block again.
                                    viewModel.updateWifiConnectState(WifiConnectState.CONNECT_TO_CAMERA)
                                    viewModel.firstLaunch = true
                                    viewModel.connectToService(viewModel.bonjourService!!)
                                }
                                "NSPP" -> {
                                }
                            }
                        }

                    }

                } else {
                    // With no remembered service, only TIME_OUT does anything, which means an
                    // earlier attempt failed.
                    when (viewModel.wifiAutoConnectState) {
                        WifiAutoConnectSate.NON -> {
                        }
                        WifiAutoConnectSate.EXECUTE -> {
                        }
                        WifiAutoConnectSate.TIME_OUT -> {
                            // A successful retry sets END. A failed one stays in TIME_OUT, so the
                            // next discovery result tries again. If auto-connect is not allowed or
                            // not enabled, the state jumps to END and retries stop.
                            if (viewModel.canAutoConnect && viewModel.autoConnectEnabled) {
                                if (viewModel.tryAutoConnect(
                                        foundServiceList.tryMutableCopy(),
                                        viewModel.cameraInfos.tryMutableCopy()
                                    )
                                ) {
                                    viewModel.setWifiAutoConnectState(WifiAutoConnectSate.END)
                                }
                            } else {
                                viewModel.setWifiAutoConnectState(WifiAutoConnectSate.END)
                            }
                        }
                        WifiAutoConnectSate.END -> {
                        }
                        else -> {
                        }
                    }
                }
                // Reached for every non-empty result, except when the return above fires.
                viewModel.updateCameraList()
            }
        } else {
            // Results that arrive while no search is running are discarded. The remembered
            // service, the list and the album data are cleared, and the current cameraInfos are
            // posted again.
            viewModel.bonjourService = null
            viewModel.discoveredServices.clear()
            viewModel.albumLiveData.postValue(arrayListOf())
            viewModel.cameraInfosLiveData.postValue(viewModel.cameraInfos)
        }
    }
}
