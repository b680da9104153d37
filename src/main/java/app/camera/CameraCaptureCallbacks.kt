/*
 * Carries camera-side results into CameraConnectViewModel, acting as list, auto-capture, card-info
 * and error callback at once. The constructor's index only changes what onItemsReady does.
 * Auto-capture mode changes and mode errors share one guard that resumes live view at most once
 * until the dialogPendingMap entry for historyLimit is set back to false. Card-info results and
 * failures both end in bonjourStatusLiveData. startAutoCapture starts a reader thread and then
 * sets the view model up for remote capture, creating a second instance with index 3 to receive
 * card info.
 */
package app.camera

import android.os.ParcelFileDescriptor
import app.album.settings.DispatchRunnable
import app.camera.session.ListCallback
import app.listener.AutoCaptureListener
import app.listener.CameraErrorListener
import app.backend.CameraPropRequests.CardInfoCallback
import app.util.TaskRunnable
import com.belvelia.sage.backend.data.entities.autocapture.AutoCaptureSettingType
import com.belvelia.sage.backend.data.entities.autocapture.CameraAutoCaptureMode
import com.belvelia.sage.backend.data.entities.storage.CameraCardInSlotInfo
import com.belvelia.sage.backend.presentation.services.camera.entities.CameraCardInSlotInfoErrorCode
import com.belvelia.sage.backend.presentation.services.camera.entities.CameraStartLiveViewErrorCode
import com.belvelia.sage.backend.presentation.services.camera.entities.CameraStartLiveViewWarningCode
import com.belvelia.sage.backend.presentation.services.camera.entities.autocapture.AutoCaptureSettingErrorCode
import com.belvelia.sage.backend.presentation.services.camera.entities.autocapture.ChangeAutoCaptureModeErrorCode
import app.backend.CardInSlotInfoTask

class CameraCaptureCallbacks(@JvmField val viewModel: CameraConnectViewModel,private val index:Int):ListCallback,AutoCaptureListener,CardInfoCallback,CameraErrorListener {
    override fun onAutoCaptureModeChanged(param: CameraAutoCaptureMode) {
        viewModel.autoCaptureMode = param
        viewModel.exposureLiveData3.postValue(param)
        // Resumes only when the entry is exactly false; a missing key gives null and skips it.
        // Marking it true first stops a later mode change from resuming again.
        if (viewModel.dialogPendingMap[viewModel.historyLimit] == false) {
            viewModel.dialogPendingMap[viewModel.historyLimit] = true
            viewModel.resumeLiveView()
        }
    }

    override fun onItemsReady(items: List<*>) {
        when(index){
            // items is not read. Index 0 posts DispatchRunnable to the UI thread; every other
            // index, including 3 from startAutoCapture, calls startImport on the calling thread.
            0->{ viewModel.activity.runOnUiThread(DispatchRunnable(5, viewModel)) }
            else->{ viewModel.startImport() }
        }
    }

    override fun onCardInfo(info: CameraCardInSlotInfo) {
        viewModel.bonjourStatusLiveData.postValue(info)
    }

    override fun onCardInfoError(errorCode: CameraCardInSlotInfoErrorCode) {
        // Posts a fixed placeholder so observers get a value on failure too; the error code is not
        // read.
        val dummyInfo = CameraCardInSlotInfo(0, -1, -1, false, false)
        viewModel.bonjourStatusLiveData.postValue(dummyInfo)
    }

    override fun onAutoCaptureModeError(error: ChangeAutoCaptureModeErrorCode?) {
        // Same guard as onAutoCaptureModeChanged, but autoCaptureMode and exposureLiveData3 keep
        // their previous values.
        if (viewModel.dialogPendingMap[viewModel.historyLimit] == false) {
            viewModel.dialogPendingMap[viewModel.historyLimit] = true
            viewModel.resumeLiveView()
        }
    }
    fun onAutoCaptureSettingError(settingType: AutoCaptureSettingType?, error: AutoCaptureSettingErrorCode?) {
        // Both arguments are ignored; the success path in applyCaptureSetting passes false
        // instead.
        viewModel.finishRequest(true)
    }
    fun onLiveViewStartError(errorCode: CameraStartLiveViewErrorCode) {
        viewModel.stopLiveView(true)
        viewModel.activity.runOnUiThread { viewModel.dialogHelper.dismissRemoteShootingProgress() } // the remote start's progress
        // Unlike the dismiss above, showError runs on the calling thread rather than being posted.
        viewModel.dialogHelper.showError()
    }
    fun startAutoCapture(fd: ParcelFileDescriptor, list:ArrayList<CameraStartLiveViewWarningCode>?){
        // With auto-connect off only live view stops; fd goes unused, and list is not read on
        // either path.
        if(!viewModel.autoConnectEnabled ){
            viewModel.stopLiveView(true)
        }else{
            // The apply block runs on the calling thread right after start(). The setup below
            // therefore runs alongside TaskRunnable, not after it finishes; busy, which the
            // reader's loop tests, is set before it starts.
            viewModel.busy = true
            Thread(TaskRunnable(fd,viewModel,28,false)).apply {
                start()
                viewModel.connectionLiveData.postValue(true)
                // Remote mode's live view runs: the remote start's progress (DialogRunnable 10) closes and the
                // remote tab bar shows (it removes itself when remote mode stops), after the dialog's own show.
                viewModel.activity.runOnUiThread {
                    viewModel.dialogHelper.dismissRemoteShootingProgress()
                    viewModel.dialogHelper.showAutoCaptureTagBar()
                }
                viewModel.remoteShutterEnabled = false
                viewModel.timerActive = false
                // Index 3 only matters for onItemsReady; here the instance serves as
                // CardInfoCallback, so the card result reaches bonjourStatusLiveData. With no
                // camera session, no card request is sent.
                val callback = CameraCaptureCallbacks(viewModel,3)
                val downloadManager = viewModel.cameraManager.cameraSession
                if (downloadManager != null) {
                    val task = CardInSlotInfoTask(downloadManager.cardSlotController, callback)
                    downloadManager.imageDetailRepository.submit(task)
                }
                // EXECUTE_MODE is kept; any other mode is forced to OFF both locally and through
                // updateAutoCaptureMode, before all settings are dispatched.
                if (viewModel.autoCaptureMode != CameraAutoCaptureMode.EXECUTE_MODE) {
                    viewModel.autoCaptureMode = CameraAutoCaptureMode.OFF
                    viewModel.updateAutoCaptureMode(CameraAutoCaptureMode.OFF)
                }
                viewModel.dispatchAutoCaptureSetting(AutoCaptureSettingType.ALL, false)
                viewModel.registerListener()
            }
        }

    }
    fun applyCaptureSetting(settingType: AutoCaptureSettingType?) {
        // finishRequest(false) runs for every input; null, ALL and UNKNOWN stop there.
        // SELECT_USER_PRESET sets cameraPowerOn and re-dispatches ALL with true, while any other
        // type re-dispatches only itself with false.
        viewModel.finishRequest(false)
        if (settingType != null) {
            when (settingType) {
                AutoCaptureSettingType.ALL, AutoCaptureSettingType.UNKNOWN -> {
                }
                else -> {
                    if (settingType == AutoCaptureSettingType.SELECT_USER_PRESET) {
                        viewModel.cameraPowerOn = true
                        viewModel.dispatchAutoCaptureSetting(AutoCaptureSettingType.ALL, true)
                    } else {
                        viewModel.dispatchAutoCaptureSetting(settingType, false)
                    }
                }
            }
        }
    }
}
