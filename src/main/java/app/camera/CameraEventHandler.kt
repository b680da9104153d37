/*
 * Turns camera events into updates on CameraViewModel: property changes, auto-capture setting
 * replies and errors, focus and image lookup errors, list readiness and disconnect status. The
 * main shared state is viewModel.captureAreaInfo. onAutoCaptureSettingChanged either replaces it
 * or copies one field into it, and then posts it through gallerySortLiveData. Counters on the view
 * model (autoCaptureSettingsRequestCount, importProgress, retryCount, pairingIndex) go down by one
 * as replies arrive and never below zero. The cameraPowerOn flag links setting replies and errors:
 * the first qualifying reply after it is set builds the draw info, and an error clears it without
 * building.
 */
package app.camera

import android.net.Uri
import app.camera.session.ListCallback
import app.debounce.StatusListener
import app.device2.CameraSettings
import app.util.collections.tryMutableCopy
import capture.CaptureSettings
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.TopViewModel.WifiAutoConnectSate
import com.belvelia.norvabex.presentation.top.TopViewModel.WifiConnectState
import com.belvelia.sage.backend.data.entities.autocapture.AutoCaptureSettingType
import com.belvelia.sage.backend.data.entities.autocapture.MeasureAutoCaptureFocus
import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType
import com.belvelia.sage.backend.presentation.services.camera.entities.FindCameraImageErrorCode
import com.belvelia.sage.backend.presentation.services.camera.entities.autocapture.AutoCaptureSettingErrorCode
import com.belvelia.sage.backend.presentation.services.camera.entities.autocapture.MeasureAutoCaptureFocusErrorCode
import com.belvelia.snapbridge.cmru.ptpclient.events.devices.DevicePropChangedEvent.PropertyCode
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CameraEventHandler(@JvmField val viewModel: CameraViewModel) :
    CameraEventListener,
    AutoCaptureSettingListener,
    MeasureFocusListener,
    ListCallback,
    StatusListener {

    /**
     * The items are not read. The transfer is configured entirely from albumTemp and other view
     * model fields, with albumTemp.savePath parsed into a Uri.
     */
    override fun onItemsReady(items: List<*>) {
        viewModel.cameraManager.startTransfer(
            viewModel.connectionTypeIndex,
            viewModel.imageIptc,
            Uri.parse(viewModel.albumTemp.savePath),
            viewModel.albumTemp.isProtectedImage,
            viewModel.albumTemp.isImportJPEG,
            viewModel.albumTemp.isImportRAW,
            viewModel.albumTemp.isProtectedMovie,
            viewModel.albumTemp.isImportMOV,
            viewModel.albumTemp.isImportMP4,
            viewModel.subscribeStatus.isSubscribing,
            viewModel.albumTemp.isAnalyzeOnImport,
            viewModel.albumTemp.primaryKey,
            viewModel.appName
        )
    }


    /**
     * Because the match uses the ordinal, inserting or reordering PropertyCode constants sends an
     * event to a different branch. Ordinals other than 8 to 11 are ignored.
     */
    override fun onDevicePropChanged(propertyCode: PropertyCode) {
        // Property codes are matched by their position in the enum
        when (propertyCode.ordinal) {
            // Six refresh requests go out in a fixed order. The capture mode request depends on
            // autoFocusEnabled: true asks for STILL_CAPTURE_MODE_QUICK, false asks for
            // STILL_CAPTURE_MODE.
            8 -> {
                viewModel.dispatchRequest(CameraSettings(CameraSettingItemType.F_NUMBER))
                viewModel.dispatchRequest(CameraSettings(CameraSettingItemType.EXPOSURE_METERING_MODE))
                viewModel.dispatchRequest(CameraSettings(CameraSettingItemType.STILL_FOCUS_MODE))
                if (viewModel.autoFocusEnabled) {
                    viewModel.dispatchRequest(CameraSettings(CameraSettingItemType.STILL_CAPTURE_MODE_QUICK))
                } else {
                    viewModel.dispatchRequest(CameraSettings(CameraSettingItemType.STILL_CAPTURE_MODE))
                }
                viewModel.dispatchRequest(CameraSettings(CameraSettingItemType.CAPTURE_AREA_CROP))
                viewModel.dispatchRequest(CameraSettings(CameraSettingItemType.IMAGE_SIZE))
            }
            9 -> {
                viewModel.dispatchRequest(
                    CameraSettings(CameraSettingItemType.SHUTTER_SPEED))
            }
            10 -> {
                viewModel.dispatchRequest(CameraSettings(CameraSettingItemType.RETRACTABLE_LENS_WARNING))
            }
            // This ordinal registers the listener again instead of requesting a setting.
            11 -> {
                viewModel.registerListener()
            }
            else -> {}
        }
    }

    /**
     * errorCode is never read. Types other than the two focus types and CAPTURE_AREA are ignored.
     */
    override fun onAutoCaptureSettingError(
        autoCaptureSettingType: AutoCaptureSettingType?,
        errorCode: AutoCaptureSettingErrorCode?
    ) {
        if ((autoCaptureSettingType == AutoCaptureSettingType.FOCUS_FAR || autoCaptureSettingType == AutoCaptureSettingType.FOCUS_NEAR)
                && viewModel.permissionGranted
        ) {
            viewModel.permissionGranted = false
        }

        // This mirrors the CAPTURE_AREA success branch, except that dialogVisible becomes false
        // and clearing cameraPowerOn skips building the draw info. The unchanged captureAreaInfo
        // is posted again so observers still get a reply.
        if (autoCaptureSettingType == AutoCaptureSettingType.CAPTURE_AREA) {
            viewModel.dialogVisible = false
            viewModel.cameraPowerOn = false
            if (viewModel.importProgress > 0) {
                viewModel.importProgress--
            }
            viewModel.gallerySortLiveData.postValue(viewModel.captureAreaInfo)
        }

    }

    /**
     * The focus and the error code are not read. Any measurement error finishes the request with
     * true and withdraws permissionGranted.
     */
    override fun onMeasureFocusError(focus: MeasureAutoCaptureFocus?, errorCode: MeasureAutoCaptureFocusErrorCode?) {
        viewModel.finishRequest(true)
        viewModel.permissionGranted = false
    }



    /**
     * GlobalScope.launch returns at once, so this callback ends before the error is shown. With no
     * dispatcher given, the coroutine runs on Dispatchers.Default.
     */
    override fun onFindCameraImageError(errorCode: FindCameraImageErrorCode) {
        viewModel.isBillingChecked = false
        GlobalScope.launch {
            viewModel.showCameraError(errorCode)
        }
    }

    /**
     * This handles a lost connection. The current service is added to discoveredServices2 unless
     * it is already there, so repeated events add no duplicates.
     */
    override fun onStatusChanged() {
        viewModel.bonjourService?.let { service ->
            viewModel.discoveredServices2.let {
                if(!it.contains(service)) {
                    it.add(service)
                }
            }
        }
        // This must run after the block above, which reads bonjourService; clearing it first would
        // lose the service.
        viewModel.bonjourService = null
        viewModel.albumSelected = false
        viewModel.updateCameraList()
        viewModel.updateWifiConnectState(WifiConnectState.ERROR)
        viewModel.enqueueError(Pair(viewModel.activity.getString(R.string.disconnect_camera_message),
            100), { })

        // The filtered attempt works like the one in CameraConnectionHandler: success sets END and
        // failure sets TIME_OUT, which lets a later discovery result retry.
        viewModel.setWifiAutoConnectState(
            if (viewModel.tryAutoConnectFiltered(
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

    override fun onAutoCaptureSettingChanged(type: AutoCaptureSettingType?, info: CaptureSettings?) {

        // A null info returns before anything is posted. A null or unlisted type still reaches the
        // post at the end.
        if (info == null) {
            return
        }

        when (type) {
            // For example, with autoCaptureSettingsRequestCount at 2, an ALL reply lowers it to 1;
            // at 0 it stays 0.
            AutoCaptureSettingType.ALL -> {
                // ALL replaces the whole object. The other types copy a single field
                // into the current instance.
                viewModel.captureAreaInfo = info
                if (viewModel.autoCaptureSettingsRequestCount > 0) {
                    viewModel.autoCaptureSettingsRequestCount--
                }
                // cameraPowerOn works as a one-shot flag. The first ALL or CAPTURE_AREA reply
                // after it is set rebuilds the draw info and then clears it.
                if (viewModel.cameraPowerOn) {
                    viewModel.toggleCachedBytes()
                    viewModel.createCaptureAreaDrawInfo()
                    viewModel.cameraPowerOn = false
                }
            }
            AutoCaptureSettingType.CAPTURE_AREA_DRAW_INFO -> {
                viewModel.captureAreaInfo.frameConfig = info.frameConfig
            }
            AutoCaptureSettingType.CAPTURE_AREA -> {
                viewModel.captureAreaInfo.sensorConfig = info.sensorConfig
                // Success shows the dialog, while the error path for this type hides it.
                viewModel.dialogVisible = true
                if (viewModel.importProgress > 0) {
                    viewModel.importProgress--
                }
                if (viewModel.cameraPowerOn) {
                    viewModel.toggleCachedBytes()
                    viewModel.createCaptureAreaDrawInfo()
                    viewModel.cameraPowerOn = false
                }
            }
            AutoCaptureSettingType.CAPTURE_CRITERIA -> {
                // This lowers the view model's own retryCount, not captureAreaInfo.retryCount,
                // which FOCUS_FAR sets.
                if (viewModel.retryCount > 0) {
                    viewModel.retryCount--
                }
                viewModel.captureAreaInfo.detectionFlags = info.detectionFlags
            }
            AutoCaptureSettingType.MOTION_SPEED -> {
                viewModel.captureAreaInfo.motionSpeed = info.motionSpeed
            }
            AutoCaptureSettingType.MOTION_SUBJECT_SIZE -> {
                viewModel.captureAreaInfo.motionSubjectSize = info.motionSubjectSize
            }
            AutoCaptureSettingType.MOTION_DIRECTION -> {
                viewModel.captureAreaInfo.subjectInfo = info.subjectInfo
            }
            AutoCaptureSettingType.SUBJECT_DETECTION_SIZE -> {
                viewModel.captureAreaInfo.subjectDetectionSize = info.subjectDetectionSize
            }
            AutoCaptureSettingType.SUBJECT_DETECTION_TYPE -> {
                viewModel.captureAreaInfo.subjectDetectionType = info.subjectDetectionType
            }
            AutoCaptureSettingType.FOCUS_NEAR -> {
                viewModel.captureAreaInfo.burstCount = info.burstCount
                viewModel.captureAreaInfo.burstLimit = info.burstLimit
                // burstCount is posted to focusLiveData4. FOCUS_FAR posts retryCount to
                // imageDetailLiveData instead.
                viewModel.focusLiveData4.postValue(info.burstCount)
                // Both FOCUS_NEAR and FOCUS_FAR decrement pairingIndex.
                if (viewModel.pairingIndex > 0) {
                    viewModel.pairingIndex--
                }
            }
            AutoCaptureSettingType.FOCUS_FAR -> {
                viewModel.captureAreaInfo.retryCount = info.retryCount
                viewModel.captureAreaInfo.retryLimit = info.retryLimit
                viewModel.imageDetailLiveData.postValue(info.retryCount)
                if (viewModel.pairingIndex > 0) {
                    viewModel.pairingIndex--
                }
            }
            AutoCaptureSettingType.RECORDING_TIME -> {
                viewModel.captureAreaInfo.recordingTime = info.recordingTime
            }
            AutoCaptureSettingType.WAIT_AFTER_SHOOTING_TIME -> {
                viewModel.captureAreaInfo.waitAfterShootingTime = info.waitAfterShootingTime
            }
            AutoCaptureSettingType.FOCUS_RANGE -> {
                // The new focus areas are also posted to eventLiveData, on top of the full post
                // below.
                viewModel.captureAreaInfo.focusAreas = info.focusAreas
                viewModel.eventLiveData.postValue(info.focusAreas)
            }
            AutoCaptureSettingType.SELECT_USER_PRESET -> {
                viewModel.captureAreaInfo.userPreset = info.userPreset
            }
            else -> {
            }
        }
        // Runs after every non-null info, including types that fell into else.
        viewModel.gallerySortLiveData.postValue(viewModel.captureAreaInfo)
    }
}
