/*
 * Routes LiveData values to AutoCaptureFragment2, and mode decides how the untyped value is cast
 * and used. Mode 0 takes a LiveViewFrame for the preview and the area view, 1 takes
 * CaptureSettings, 2 takes a CameraAutoCaptureMode, and any other mode takes a
 * CameraAutoCaptureProhibitCondition. A value of a type other than the one its mode expects throws
 * at the cast. Modes 1 and 2 rebuild customAutoCaptureAreaView's focus point info from
 * fragment.viewModel and repaint it. Mode 1 also keeps the last frame and sensor config in
 * fragment.lifecycleHelper between calls.
 */
package app.autocapture

import android.graphics.Bitmap
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.liveview.LiveViewFrame
import capture.CaptureSettings
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureFragment2
import com.belvelia.norvabex.presentation.top.autocapture.CustomLiveImageView
import com.belvelia.sage.backend.data.entities.autocapture.CameraAutoCaptureMode
import com.belvelia.sage.backend.data.entities.autocapture.CameraAutoCaptureProhibitCondition
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewRotationDirection

class CaptureStateObserver : Observer<Any?> {
    val mode: Int
    val fragment: AutoCaptureFragment2
    constructor(f:AutoCaptureFragment2,i: Int){
        fragment = f
        mode = i
    }

    override fun onChanged(value: Any?) {
        when (mode){
            0->{
                // ライブビューキャプチャ
                val frame = value as LiveViewFrame?
                val liveViewImage: Bitmap? = frame?.bitmap
                // ライブビュー表示用のImageView
                val captureArea = fragment.view?.findViewById<CustomLiveImageView>(R.id.autocapture_preview)
                // If the fragment has no view or no preview, only the detail info below is
                // updated.
                captureArea?.let {
                    captureArea.apply {
                        liveViewMode = CustomLiveImageView.LiveViewMode.AUTO_CAPTURE
                        displayDirection = CameraLiveViewRotationDirection.NO_ROTATION
                        val params = layoutParams
                        val bitmapWidth = liveViewImage?.width ?: -1
                        val bitmapHeight = liveViewImage?.height ?: -1
                        // Square bitmaps and missing ones both land here, since a null bitmap
                        // gives -1 for both sides. A 640x640 frame fills the height and wraps the
                        // width, while a 640x480 frame fills the width and wraps the height.
                        if (bitmapWidth == bitmapHeight) {
                            params.height = ViewGroup.LayoutParams.MATCH_PARENT
                            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        } else {
                            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            params.width = ViewGroup.LayoutParams.MATCH_PARENT
                        }
                        // Assigning layoutParams back is what makes the view lay out again with
                        // the edited sizes.
                        layoutParams = params
                        if (liveViewImage != null) {
                            setImageBitmap(liveViewImage)
                        } else {
                            setImageDrawable(null)
                        }
                        invalidate()
                    }
                }

                // 詳細データをセット
                fragment.customAutoCaptureAreaView.liveViewDetailInfo = frame?.detailInfo
                fragment.customAutoCaptureAreaView.postInvalidate()
            }
            1 ->{
                val captureSettings = value as CaptureSettings
                // The draw data set is replaced only when the frame config differs, by equals,
                // from the one stored on the previous call. The focus point info below is rebuilt
                // every time.
                if (fragment.lifecycleHelper.frameConfig != captureSettings.frameConfig) {
                    fragment.customAutoCaptureAreaView.captureAreaDrawInfoDataSet = captureSettings.frameConfig
                }
                fragment.customAutoCaptureAreaView.captureAreaFocusPointDataInfo =
                    fragment.viewModel.createCaptureAreaDrawInfo()
                fragment.customAutoCaptureAreaView.postInvalidate()
                // A new CaptureSettings holding just frameConfig and sensorConfig becomes
                // lifecycleHelper, so the next update compares against this one.
                val memory = CaptureSettings().apply {
                    this.frameConfig = captureSettings.frameConfig
                    this.sensorConfig = captureSettings.sensorConfig
                }
                fragment.lifecycleHelper = memory
            }
            2 ->{
                // A null value and every mode other than CAPTURE_AREA_SETTING leave the screen
                // unchanged.
                val cameraAutoCaptureMode = value as CameraAutoCaptureMode?
                // The camera has entered this screen's mode (the screen asks for it on its first
                // resume), as the motion and subject screens wait for theirs.
                if (cameraAutoCaptureMode == CameraAutoCaptureMode.CAPTURE_AREA_SETTING)
                {
                    // The grid the camera reported becomes the one edited, then the focus points
                    // are redrawn from it, and the request's wait ends last.
                    with(fragment.viewModel) {
                        resetAreaSetting()
                    }
                    with(fragment){
                        customAutoCaptureAreaView.captureAreaFocusPointDataInfo =
                            fragment.viewModel.createCaptureAreaDrawInfo()
                        customAutoCaptureAreaView.postInvalidate()

                        fragment.viewModel.finishRequest(false)
                    }
                }

            }
            else ->{
                // Only PROHIBITED leaves the screen, through a back press on the activity's
                // dispatcher; with no attached activity nothing happens.
                if (value as CameraAutoCaptureProhibitCondition? == CameraAutoCaptureProhibitCondition.PROHIBITED) {
                    fragment.activity?.onBackPressedDispatcher?.onBackPressed()
                }
            }
        }
    }
}
