/*
 * Routes LiveData updates for the distance-setting auto-capture screen to one of six handlers,
 * picked by the branch number fixed at construction, so one class can serve several observed
 * streams. Branch 0 redraws the live preview. Branch 1 and the last branch react to the camera's
 * mode and prohibit condition. Branches 2 to 4 keep the near and far focus limits and the range
 * slider in step. Every handler reads and writes state kept on the fragment and its view model,
 * such as minDistanceTenths, maxDistanceTenths, sliderTouched and permissionGranted. Each one
 * casts the Any? value to the type its own stream carries.
 */
package app.autocapture

import androidx.lifecycle.Observer
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureDistanceFragment
import com.belvelia.norvabex.presentation.top.autocapture.CustomLiveImageView
import com.belvelia.sage.backend.data.entities.autocapture.AutoCaptureSettingType
import com.belvelia.sage.backend.data.entities.autocapture.CameraAutoCaptureMode
import com.belvelia.sage.backend.data.entities.autocapture.CameraAutoCaptureProhibitCondition
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewRotationDirection
import app.liveview.LiveViewFrame

/**
 * The branch must match the stream this instance observes, because each branch casts value to a
 * different type and a mismatched value throws ClassCastException.
 */
class AutoCaptureObserver(
    private val fragment: AutoCaptureDistanceFragment,
    private val branch: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (branch) {
            0 -> {
                // A null frame still goes through the layout step below with -1 for both sides,
                // which counts as square, and the image is then cleared.
                val result = value as LiveViewFrame?
                val bitmap = result?.bitmap
                
                // The preview is looked up by id on every frame, and the frame is dropped while
                // the fragment has no view.
                val view = fragment.view?.findViewById<CustomLiveImageView>(R.id.autocapture_preview)
                if (view != null) {
                    view.liveViewMode = CustomLiveImageView.LiveViewMode.REMOTE_SHOOTING
                    view.liveViewDetailInfo = result?.detailInfo
                    view.displayDirection = CameraLiveViewRotationDirection.NO_ROTATION
                    
                    val params = view.layoutParams
                    val h = bitmap?.height ?: -1
                    val w = bitmap?.width ?: -1
                    
                    // For example, a 1920x1080 frame gives h=1080 < w=1920 and is wide, while a
                    // 1080x1440 frame is treated as square or tall.
                    val isSquare = h >= w
                    // -1 is MATCH_PARENT. A square or tall frame fills the height and wraps its
                    // width; a wide one fills the width instead.
                    if (isSquare) {
                        params.height = -1
                        params.width = -2 //FrameLayout.LayoutParams.WRAP_CONTENT
                    } else {
                        params.height = -2 //FrameLayout.LayoutParams.WRAP_CONTENT
                        params.width = -1
                    }
                    // Assigning layoutParams back makes the view request a new layout with the
                    // changed sizes.
                    view.layoutParams = params
                    
                    if (bitmap != null) {
                        view.setImageBitmap(bitmap)
                    } else {
                        view.setImageDrawable(null)
                    }
                    // Forces a redraw so the new mode, detail info and direction take effect with
                    // this frame.
                    view.invalidate()
                }
                Unit
            }
            1 -> {
                // Only DISTANCE_SETTING, the camera's answer to this screen's mode change, acts here
                // (as each other setting screen's own mode does). Null and every other mode are ignored.
                val state = value as CameraAutoCaptureMode?
                if (state == CameraAutoCaptureMode.DISTANCE_SETTING) {
                    fragment.viewModel.handleQueuedDisconnect()
                }
                Unit
            }
            2 -> {
                // Any emission, whatever its value and including null, sends a FOCUS_RANGE setting
                // with false.
                val res = value as Int?
                fragment.viewModel.dispatchAutoCaptureSetting(AutoCaptureSettingType.FOCUS_RANGE, false)
                Unit
            }
            3 -> {
                // This is a non-null cast, so a null emission throws here. The near limit is
                // stored before the test, so branches 3 and 4 always compare the latest pair. For
                // example, min 50 and max 30 give 50 >= 30 and a reset. When isCountZero() is
                // true, the slider is set even when near is not below far.
                fragment.minDistanceTenths = value as Int
                
                // Near has reached far: reset both focus limits instead of moving the slider
                if (fragment.minDistanceTenths >= fragment.maxDistanceTenths && !fragment.isCountZero()) {
                    fragment.viewModel.dispatchAutoCaptureSetting(AutoCaptureSettingType.FOCUS_FAR, false)
                    fragment.viewModel.dispatchAutoCaptureSetting(AutoCaptureSettingType.FOCUS_NEAR, false)
                } else {
                    fragment.slider.values = fragment.formatDistanceRange(fragment.minDistanceTenths, fragment.maxDistanceTenths)
                }
                
                // While permissionGranted is set, the first distance update only marks
                // sliderTouched. The next update, from branch 3 or 4, clears permissionGranted.
                // Nothing in this class sets sliderTouched back to false.
                if (fragment.viewModel.permissionGranted) {
                    if (!fragment.sliderTouched) {
                        fragment.sliderTouched = true
                    } else {
                        fragment.viewModel.permissionGranted = false
                    }
                }
                Unit
            }
            4 -> {
                // Mirrors branch 3 for the far limit, with the same reset test and the same
                // permission step, so a change to either limit can trigger them.
                fragment.maxDistanceTenths = value as Int
                
                // Near has reached far: reset both focus limits instead of moving the slider
                if (fragment.minDistanceTenths >= fragment.maxDistanceTenths && !fragment.isCountZero()) {
                    fragment.viewModel.dispatchAutoCaptureSetting(AutoCaptureSettingType.FOCUS_FAR, false)
                    fragment.viewModel.dispatchAutoCaptureSetting(AutoCaptureSettingType.FOCUS_NEAR, false)
                } else {
                    fragment.slider.values = fragment.formatDistanceRange(fragment.minDistanceTenths, fragment.maxDistanceTenths)
                }
                
                if (fragment.viewModel.permissionGranted) {
                    if (!fragment.sliderTouched) {
                        fragment.sliderTouched = true
                    } else {
                        fragment.viewModel.permissionGranted = false
                    }
                }
                Unit
            }
            else -> {
                // Any value other than PROHIBITED, including null, is ignored. PROHIBITED leaves
                // the screen as a Back press would, but only while the fragment is attached to an
                // activity.
                if (value == CameraAutoCaptureProhibitCondition.PROHIBITED) {
                    val activity = fragment.activity
                    if (activity != null) {
                        val dispatcher = activity.onBackPressedDispatcher
                        if (dispatcher != null) {
                            dispatcher.onBackPressed()
                        }
                    }
                }
                Unit
            }
        }
    }
}
