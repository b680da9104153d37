/*
 * Routes LiveData updates for the remote-shooting auto-capture screen to one of twelve handlers,
 * picked by the branch number fixed at construction. The updates cover focus position, zoom range
 * and values, transfer state, retry progress, connection errors, battery, card slots, lens
 * warnings and the live view frame. Most handlers store the value on the fragment or its view
 * model, then refresh the matching UI through updateFocusText, updateRecordButton, updateZoomInfo
 * or the preview view. One branch writes focusPosition and another writes isEnabled, and both pass
 * the pair to updateFocusText, so the focus text uses the latest of each.
 */
package app.autocapture

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import app.album.settings.DialogTask
import app.camera.DialogRunnable
import app.camera.TopStateResetter
import app.device2.ErrorEvent
import com.belvelia.norvabex.R
import com.belvelia.norvabex.domain.model.remote.value.RemoteShootingState
import com.belvelia.norvabex.presentation.top.TopViewModel
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureFragment3
import com.belvelia.norvabex.presentation.top.autocapture.CustomLiveImageView
import com.belvelia.sage.backend.connection.ImageConnectionListener
import com.belvelia.sage.backend.data.entities.camera.CameraRetractableLensWarning
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewRotationDirection
import com.belvelia.sage.backend.data.entities.storage.CameraCardInSlotInfo
import app.liveview.LiveViewFrame

/**
 * Each branch casts value to its own type, so an instance must observe only the stream that
 * matches its branch number.
 */
class RemoteShootingObserver(
    private val viewModel: AutoCaptureFragment3,
    private val branch: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (branch) {
            0 -> {
                val res = value as Long?
                viewModel.focusPosition = res ?: -1L
                viewModel.updateFocusText(viewModel.focusPosition, viewModel.isEnabled)
                viewModel.updateRecordButton()
                Unit
            }
            1 -> {
                // This is a non-null cast, so a null emission throws before the zoom info is
                // redrawn.
                viewModel.hasZoomRange = value as Boolean
                viewModel.updateZoomInfo(false)
                Unit
            }
            2 -> {
                val res = value as Boolean?
                if (res != null) {
                    if (res) {
                        // A true starts a transfer only from TRANSFER_WAIT and is ignored in any
                        // other state. After the switch to TRANSFER, if the remote shooting dialog
                        // is showing, a DialogTask built with 13, the dialog and this fragment is
                        // run on the UI thread.
                        if (viewModel.viewModel.remoteShootingState == RemoteShootingState.TRANSFER_WAIT) {
                            viewModel.viewModel.setRemoteShootingState(RemoteShootingState.TRANSFER)
                            val activity = viewModel.requireActivity()
                            val dialog = activity.supportFragmentManager.findFragmentByTag("remote_shooting_dialog")
                            if (dialog != null) {
                                val dialogFragment = dialog as DialogFragment
                                activity.runOnUiThread(DialogTask(13, dialog, viewModel))
                            }
                        }
                    } else if (viewModel.viewModel.remoteShootingState == RemoteShootingState.TRANSFER) {
                        // A false ends a running transfer by reporting completion. A false in any
                        // other state, and a null, do nothing.
                        viewModel.viewModel.sendRemoteShootingCompleted()
                    }
                }
                Unit
            }
            3 -> {
                val res = value as Boolean?
                if (res != null) {
                    val router = viewModel.viewModelBinding
                    if (res) {
                        // A true shows retry progress directly. A false instead runs
                        // DialogRunnable 8 on the activity's UI thread, and a null does nothing.
                        router.showRetryProgress()
                    } else {
                        val runnable = DialogRunnable(router, 8)
                        router.activity.runOnUiThread(runnable)
                    }
                }
                Unit
            }
            4 -> {
                val res = value as Boolean?
                if (res == true) {
                    val deviceViewModel = viewModel.viewModel
                    // Only true reports a failed-communication error, passing a TopStateResetter
                    // built with 0 alongside it. False and null are ignored.
                    val errorEvent = ErrorEvent(ImageConnectionListener.ErrorCode.FAILED_COMMUNICATION_TO_CAMERA)
                    deviceViewModel.showConnectError(errorEvent, TopStateResetter(deviceViewModel, 0))
                }
                Unit
            }
            5 -> {
                // A null battery level is passed on unchanged.
                val state = value as TopViewModel.BatteryLevel?
                viewModel.updateBatteryLevel(state)
                Unit
            }
            6 -> {
                val info = value as CameraCardInSlotInfo?
                val isEnabled = if (info != null) (info.slot1Available || info.slot2Available) else true
                
                // Null slot info counts as enabled. Otherwise at least one available slot is
                // needed, so slot1 false and slot2 true give true.
                viewModel.isEnabled = isEnabled
                viewModel.updateFocusText(viewModel.focusPosition, isEnabled)
                viewModel.updateRecordButton()
                Unit
            }
            7 -> {
                val res = value as CameraRetractableLensWarning?
                viewModel.lensWarning = res
                // A null warning clears the stored warning before the record button is redrawn.
                viewModel.updateRecordButton()
                Unit
            }
            8 -> {
                val result = value as LiveViewFrame?
                val bitmap = result?.bitmap
                
                val view = viewModel.view?.findViewById<CustomLiveImageView>(R.id.autocapture_preview)
                if (view != null) {
                    view.liveViewMode = CustomLiveImageView.LiveViewMode.REMOTE_SHOOTING_LV
                    view.liveViewDetailInfo = result?.detailInfo
                    // Unlike the distance screen's preview, this one honours the frame's rotation,
                    // falling back to NO_ROTATION when no direction is available.
                    view.displayDirection = result?.direction ?: CameraLiveViewRotationDirection.NO_ROTATION
                    
                    val params = view.layoutParams
                    val h = bitmap?.height ?: -1
                    val w = bitmap?.width ?: -1
                    
                    // A 1920x1080 frame fills the width with NO_ROTATION, but with CLOCKWISE or
                    // COUNTER_CLOCKWISE any frame fills the height. Any direction not listed fills
                    // the width.
                    when (view.displayDirection) {
                        CameraLiveViewRotationDirection.NO_ROTATION,
                        CameraLiveViewRotationDirection.UPSIDE_DOWN -> {
                            val isSquare = h >= w
                            if (isSquare) {
                                params.height = -1
                                params.width = -2 //FrameLayout.LayoutParams.WRAP_CONTENT
                            } else {
                                params.height = -2 //FrameLayout.LayoutParams.WRAP_CONTENT
                                params.width = -1
                            }
                        }
                        CameraLiveViewRotationDirection.COUNTER_CLOCKWISE,
                        CameraLiveViewRotationDirection.CLOCKWISE -> {
                            params.height = -1
                            params.width = -2 //FrameLayout.LayoutParams.WRAP_CONTENT
                        }
                        else -> {
                            params.height = -2 //FrameLayout.LayoutParams.WRAP_CONTENT
                            params.width = -1
                        }
                    }
                    view.layoutParams = params
                    
                    if (bitmap != null) {
                        view.setImageBitmap(bitmap)
                    } else {
                        view.setImageDrawable(null)
                    }
                    view.invalidate()
                }
                Unit
            }
            9 -> {
                // Branches 9, 10 and the last one each store their value, set their own refresh
                // flag and redraw the zoom panel, which clears the flags. A null value fails these casts.
                val res = value as Int
                viewModel.zoomValue = res
                viewModel.zoomValueChanged = true
                viewModel.updateZoomInfo(false)
                Unit
            }
            10 -> {
                val res = value as Int
                viewModel.focalLength = res
                viewModel.focalLengthChanged = true
                viewModel.updateZoomInfo(false)
                Unit
            }
            else -> {
                // Every branch number above 10 lands here, not only 11.
                viewModel.zoomMax = value as Int
                viewModel.zoomMaxChanged = true
                viewModel.updateZoomInfo(false)
                Unit
            }
        }
    }
}
