/*
 * Dialog button handler whose action code selects one of several flows on CameraViewModel. Actions
 * 0, 2 and 4 share a connect path. Each returns early when canAutoConnect is false, marks the view
 * model busy and computes a limit. Then it either imports or transfers directly when
 * fetchCameraList is empty, or hands the list and the limit to TopConnectionListener. Other codes
 * stop the camera session, reset screen state or reopen dialogs, and codes 1 and 3 do nothing.
 */
package app.camera

import android.content.DialogInterface
import android.net.Uri
import com.belvelia.norvabex.domain.model.remote.value.RemoteShootingState
import com.belvelia.norvabex.presentation.top.TopViewModel
import kotlin.jvm.internal.Ref

class DialogClickHandler(
    val viewModel: CameraViewModel,
    val action: Int,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (action) {
            0 -> {
                with(viewModel) {
                    if (!canAutoConnect) return
                    // Action 0 clears the pending scan before connecting; action 2 keeps it.
                    clearScanPending()
                    isBusy = true
                    updateWifiState(true)
                    // While subscribing the limit is -1; otherwise it is gridRows minus
                    // retryCount2, e.g. 10 and 7 give 3, while 7 and 7 give 0, which undoes the
                    // busy and Wi-Fi state, dismisses dialogs and returns without fetching the
                    // list.
                    val maxIndex = if (getSubscribeStatus().isSubscribing) -1 else {
                        (gridRows - retryCount2).let { if (it > 0) it else {
                            isBusy = false; updateWifiState(false); dismissDialogs(); return
                        } }
                    }
                    val list = fetchCameraList()
                    if (list.isEmpty()) {
                        startImport()
                    } else {
                        // TopConnectionListener receives the limit boxed in an IntRef, a mutable
                        // holder, rather than as a plain Int.
                        cameraManager.launchListUpdateOnMain(list, TopConnectionListener(this, Ref.IntRef().apply { element = maxIndex }))
                    }
                }
            }
            1 -> {
            }
            2 -> {
                with(viewModel) {
                    if (!canAutoConnect) return
                    isBusy = true
                    updateWifiState(true)
                    val maxIndex = if (getSubscribeStatus().isSubscribing) -1 else {
                        (gridRows - retryCount2).let { if (it > 0) it else {
                            isBusy = false; updateWifiState(false); dismissDialogs(); return
                        } }
                    }
                    val list = fetchCameraList()
                    if (list.isEmpty()) {
                        // With no cameras listed, action 2 starts the transfer itself from
                        // albumTemp's save path and import options instead of calling startImport.
                        cameraManager.startTransfer(
                            connectionTypeIndex,
                            imageIptc,
                            Uri.parse(albumTemp.savePath),
                            albumTemp.isProtectedImage,
                            albumTemp.isImportJPEG,
                            albumTemp.isImportRAW,
                            albumTemp.isProtectedMovie,
                            albumTemp.isImportMOV,
                            albumTemp.isImportMP4,
                            getSubscribeStatus().isSubscribing,
                            albumTemp.isAnalyzeOnImport,
                            albumTemp.primaryKey,
                            appName,
                        )
                    } else {
                        cameraManager.launchListUpdateOnMain(list, TopConnectionListener(this, Ref.IntRef().apply { element = maxIndex }))
                    }
                }
            }
            3 -> {
            }
            // Action 4 runs the same steps as action 0, including clearing the pending scan.
            4 -> {
                with(viewModel) {
                    if (!canAutoConnect) return
                    clearScanPending()
                    isBusy = true
                    updateWifiState(true)
                    val maxIndex = if (getSubscribeStatus().isSubscribing) -1 else {
                        (gridRows - retryCount2).let { if (it > 0) it else {
                            isBusy = false; updateWifiState(false); dismissDialogs(); return
                        } }
                    }
                    val list = fetchCameraList()
                    if (list.isEmpty()) {
                        startImport()
                    } else {
                        cameraManager.launchListUpdateOnMain(list, TopConnectionListener(this, Ref.IntRef().apply { element = maxIndex }))
                    }
                }
            }
            5 -> {
                with(viewModel) {
                    // Action 5 needs auto-connect on, an album selected and a non-zero connection
                    // type; otherwise postToUiThread is skipped.
                    if (!canAutoConnect || !isAlbumSelected || connectionTypeIndex == 0) return
                }
                viewModel.postToUiThread()
            }
            6 -> {
                with(viewModel) {
                    if (autoConnectEnabled) {
                        // With auto-connect enabled the dialog helper shows dialog 7 on the UI
                        // thread; otherwise only connectedHostAddress is set. Either way the
                        // remote shooting state becomes COMPLETED and the session is stopped.
                        dialogHelper.activity.runOnUiThread(DialogRunnable(dialogHelper, 7))
                    } else {
                        connectedHostAddress = "remote_shooting_dialog"
                    }
                    remoteShootingState = RemoteShootingState.COMPLETED
                    cameraManager.stopSession()
                    onStatusChanged(0)
                }
            }
            7 -> {
                with(viewModel) {
                    onStatusChanged(0)
                    dialogHelper.apply {
                        clearBackStack()
                        // The tag bar and overlay change only while the view model reports busy.
                        if (viewModel.busy) {
                            updateAutoCaptureTagBar(true)
                            setOverlayVisible(false)
                        }
                    }
                }
            }
            8 -> {
                with(viewModel) {
                    cameraManager.stopSession()
                    // The ?. call skips cancelAll when the uploader has no connection.
                    ftpUploader.connection?.cancelAll()
                    onStatusChanged(0)
                    showErrorCode(0)
                }
            }
            9 -> {
                with(viewModel) {
                    onStatusChanged(0)
                    // The gallery display state is reset only when the current camera name is
                    // exactly gallery.
                    if (currentCameraName == "gallery") {
                        galleryDisplayState = TopViewModel.GalleryDisplayState.ON_DISPLAYED
                    }
                }
            }
            10 -> {
                with(viewModel) {
                    currentCameraName = "albumList"
                    dialogHelper.clearBackStack()
                    isNearbyScanning = false
                    filterEnabled = true
                    deleteLiveData.postValue(false)
                }
            }
            else -> {
                // Any action code above 10 or below 0 shows the confirm dialog with true and null
                // and stops nearby scanning.
                with(viewModel) {
                    showConfirmDialog(true, null)
                    isNearbyScanning = false
                }
            }
        }
    }
}
