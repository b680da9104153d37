/*
 * Turns a touch-down on the live view image into a touch focus request for one of several auto
 * capture screens. Mode picks the screen, and fragment is cast to that screen's type. The down
 * position is first mapped through MediaUtils for the view's display rotation, then scaled from
 * view pixels to capture pixels. The result goes to that screen's view model touchFocus, with a
 * screen-specific callback and flag. Every event, focused or not, ends with performClick and the
 * view's own onTouchEvent, whose result is returned. Mode must match the fragment's type, or the
 * cast throws ClassCastException.
 */
package app.autocapture

import android.view.MotionEvent
import android.view.View
import app.crop.ui.CropFragment
import app.debounce.MediaUtils
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureDistanceFragment
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureFragment
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureFragment3
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureSettingFragment
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureSettingFragment2
import com.belvelia.norvabex.presentation.top.autocapture.CustomLiveImageView
import com.belvelia.sage.backend.data.entities.autocapture.CameraAutoCaptureMode
import com.belvelia.sage.backend.data.entities.camera.CameraStillFocusMeteringMode

// オートキャプチャ画面のライブビュータッチリスナー
class LiveViewTouchListener2(
    val liveView: CustomLiveImageView,
    val fragment: CropFragment,
    val mode: Int
) :  View.OnTouchListener {

    /**
     * Builds a mode 0 listener, the only mode that checks capture and focus metering state before
     * handling touches.
     */
    constructor(fragment: AutoCaptureFragment, liveView: CustomLiveImageView) : this(liveView, fragment, 0)

    override fun onTouch(
        view: View,
        event: MotionEvent
    ): Boolean {
        var retValue = true

        // 実行モード中、またはフォーカス測光モードがAUTOの場合はタッチを処理しない
        if (mode == 0) {
            val autoCaptureFragment = fragment as AutoCaptureFragment
            if (autoCaptureFragment.cameraViewModel.autoCaptureMode == CameraAutoCaptureMode.EXECUTE_MODE
                || autoCaptureFragment.cameraViewModel.focusMeteringMode == CameraStillFocusMeteringMode.AUTO
            ) {
                // Returning true here consumes the event without performClick or the view's own
                // handling.
                return retValue
            }
        }

        // イベントタイプアクションの判定
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // タッチ位置がライブビュー表示内かチェック
                if (event.y >= liveView.bottom || event.x >= liveView.right) {
                    // A down at or past the live view's bottom or right edge skips focus and is
                    // handed to the view unchanged.
                    view.performClick()
                    return  view.onTouchEvent(event)
                }

                // ライブビューの情報を取得
                val liveViewDetailInfo =
                    liveView.liveViewDetailInfo ?: run {
                        // With no detail info yet there is no capture size to scale to, so the
                        // down is handled like one outside the image.
                        view.performClick()
                        return view.onTouchEvent(event)
                    }
                val displayDirection = liveView.displayDirection

                val viewWidth = liveView.width
                val viewHeight = liveView.height
                val captureWidth =
                    MediaUtils.getRotatedSize(liveViewDetailInfo.size, displayDirection).width
                // Only the widths set the scale, and it is used for both axes. A 1920-wide rotated
                // capture on a 960-wide view gives 2.0, so a mapped point at 100.4, 50.7 becomes
                // 200, 101 after toInt truncates.
                val scale = captureWidth.toFloat() / viewWidth

                // 取得したライブビューの回転情報を元にX/Y軸をマッピング変換
                val mappedX = MediaUtils.mapX(
                    event.x,
                    event.y,
                    viewWidth,
                    viewHeight,
                    displayDirection
                )
                val mappedY = MediaUtils.mapY(
                    event.x,
                    event.y,
                    viewWidth,
                    viewHeight,
                    displayDirection
                )

                // タッチ位置と表示倍率から座標を計算
                val displayX = (mappedX * scale).toInt()
                val displayY = (mappedY * scale).toInt()

                when (mode) {
                    0 -> {
                        val autoCaptureFragment = fragment as AutoCaptureFragment
                        autoCaptureFragment.cameraViewModel.touchFocus(
                            displayX,
                            displayY,
                            autoCaptureFragment.onBackCallback,
                            false
                        )
                    }
                    1 -> {
                        val distanceFragment = fragment as AutoCaptureDistanceFragment
                        val isMinSelected = distanceFragment.minDistanceLvButton.isSelected
                        val listener = distanceFragment.updateRunnable
                        // 距離ボタンが選択されていない場合は通常のタッチ処理
                        if (!isMinSelected && !distanceFragment.maxDistanceLvButton.isSelected) {
                            distanceFragment.viewModel.touchFocus(
                                displayX,
                                displayY,
                                listener,
                                false
                            )
                        } else if (!distanceFragment.viewModel.isDistanceMeasuring) {
                            // With a distance button selected, a new measurement starts only when
                            // none is running, so a down during a running measurement sends no
                            // focus request. Both flags are set before touchFocus is called.
                            distanceFragment.viewModel.isDistanceMeasuring = true
                            distanceFragment.isMeasureFinished = false
                            distanceFragment.viewModel.touchFocus(
                                displayX,
                                displayY,
                                listener,
                                true
                            )
                        }
                    }
                    // Modes 2, 3 and any higher mode pass true as the last touchFocus argument, as
                    // mode 1 does when measuring. Mode 0 and plain mode 1 taps pass false.
                    2 -> {
                        val autoCaptureFragment3 = fragment as AutoCaptureFragment3
                        autoCaptureFragment3.viewModel.touchFocus(
                            displayX,
                            displayY,
                            autoCaptureFragment3.lensChangeListener,
                            true
                        )
                    }
                    3 -> {
                        val settingFragment = fragment as AutoCaptureSettingFragment
                        settingFragment.getViewModel().touchFocus(
                            displayX,
                            displayY,
                            settingFragment.lensChangeListener,
                            true
                        )
                    }
                    else -> {
                        val settingFragment2 = fragment as AutoCaptureSettingFragment2
                        settingFragment2.viewModel.touchFocus(
                            displayX,
                            displayY,
                            settingFragment2.errorObserver,
                            true
                        )
                    }
                }
            }

        }

        // イベント評価
        view.performClick()
        // performClick runs for every action, not only downs, and the view's onTouchEvent result
        // becomes the listener's return value.
        retValue = view.onTouchEvent(event)
        return retValue
    }
}
