/*
 * Draws rectangle outlines over the displayed live view image, one for each area in
 * liveViewDetailInfo, when liveViewMode is REMOTE_SHOOTING or REMOTE_SHOOTING_LV. Every other
 * mode, and a null liveViewDetailInfo, shows only the image. Each area is taken from the camera
 * frame described by info.liveViewSize and turned to the screen orientation in displayDirection.
 * It is then scaled to the view width, clamped inside the frame and drawn as a stroked box. The
 * three properties are plain fields with no invalidation in their setters, so changes show up on
 * the next redraw.
 */
package com.belvelia.norvabex.presentation.top.autocapture

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewArea
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewRotationDirection
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewSize

import app.liveview.LiveViewDetailInfo

class CustomLiveImageView(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs, 0) {

    enum class LiveViewMode {
        NON,
        REMOTE_SHOOTING,
        REMOTE_SHOOTING_LV,
        AUTO_CAPTURE,
        AUTO_CAPTURE_WIDE,
        AUTO_CAPTURE_AREA_SETTING
    }

    private val colorRed = Color.rgb(255, 0,   0)
    private val colorGreen = Color.rgb(0,   255, 0)
    private val colorWhite = Color.rgb(255, 255, 255)
    /**
     * Used as the stroke width and also as the inset on every side of each rectangle, which keeps
     * the stroke inside the area box.
     */
    private val strokeWidth: Float = 2f
    var liveViewMode: LiveViewMode= LiveViewMode.NON
    var liveViewDetailInfo: LiveViewDetailInfo? = null
    /**
     * Areas arrive in the unrotated camera frame and are mapped through this direction on every
     * draw.
     */
    var displayDirection = CameraLiveViewRotationDirection.NO_ROTATION

    /**
     * Always reports the click as handled, whatever super returns.
     */
    override fun performClick(): Boolean {
        super.performClick()
        // do nothing.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        when (liveViewMode) {
            CustomLiveImageView.LiveViewMode.REMOTE_SHOOTING,
            CustomLiveImageView.LiveViewMode.REMOTE_SHOOTING_LV -> {
                liveViewDetailInfo?.let { info ->
                    val paint = Paint()
                    var draw_px: Float
                    // REMOTE_SHOOTING is always red; REMOTE_SHOOTING_LV is green on MATCH, red on
                    // DEVIATED and white for any other status.
                    paint.color = if (liveViewMode == LiveViewMode.REMOTE_SHOOTING) {
                        colorRed
                    } else {
                        when(info.autoCaptureStatus) {
                            LiveViewDetailInfo.AutoCaptureStatus.MATCH     -> colorGreen
                            LiveViewDetailInfo.AutoCaptureStatus.DEVIATED  -> colorRed
                            else -> colorWhite
                        }
                    }
                    paint.style = Paint.Style.STROKE
                    draw_px = strokeWidth
                    paint.strokeWidth = draw_px

                    val camSize = info.liveViewSize
                    // For 90 and 270 degrees the frame's width and height swap, so a 640x480
                    // camera size under ROTATION_90 gives a useSize of 480x640.
                    val useSize = when (displayDirection) {
                        CameraLiveViewRotationDirection.ROTATION_90,
                        CameraLiveViewRotationDirection.ROTATION_270 -> { // 90, 270
                            CameraLiveViewSize(camSize.height, camSize.width)
                        }
                        else -> camSize
                    }
                    // The scale comes from the view width alone and is applied to both axes, so
                    // the aspect ratio is kept; a 960 px wide view over a 480 wide frame gives
                    // 2.0.
                    val drawScale = width.toFloat() / useSize.width
                    // Draw areas
                    info.areas.forEach { area ->
                        val drawArea = when (displayDirection) {
                            // With a 640x480 camera size, centre (100, 50) becomes (540, 430) for
                            // 180, (50, 540) for 90 and (430, 100) for 270; for 90 and 270 the
                            // box's width and height also swap.
                            CameraLiveViewRotationDirection.ROTATION_180 -> { // 180
                                CameraLiveViewArea(
                                    area.width,
                                    area.height,
                                    camSize.width - area.centerX,
                                    camSize.height - area.centerY
                                )
                            }
                            CameraLiveViewRotationDirection.ROTATION_90 -> { // 90
                                CameraLiveViewArea(
                                    area.height,
                                    area.width,
                                    area.centerY,
                                    useSize.height - area.centerX
                                )
                            }
                            CameraLiveViewRotationDirection.ROTATION_270 -> { // 270
                                CameraLiveViewArea(
                                    area.height,
                                    area.width,
                                    useSize.width - area.centerY,
                                    area.centerX
                                )
                            }
                            else -> {
                                area
                            }
                        }
                        val areaWidth  = drawArea.width  * drawScale
                        val areaHeight = drawArea.height * drawScale
                        var startX = (drawArea.centerX * drawScale) - (areaWidth  / 2)
                        // Keeps the box inside the drawn frame with a 1 px margin: a left edge
                        // below 1 becomes 1, and one past the right limit becomes that limit minus
                        // 1, so a 200 px box starting at 800 in a 960 px frame starts at 759.
                        startX = when {
                            startX < 1F-> 1F
                            startX > (useSize.width * drawScale) - areaWidth -> (useSize.width * drawScale) - (1 + areaWidth)
                            else -> startX
                        }
                        // Same clamping vertically, against the frame height times the same scale.
                        var startY = (drawArea.centerY * drawScale) - (areaHeight / 2)
                        startY = if (startY < 1F)
                        {
                            1F
                        }
                        else if (startY > (useSize.height * drawScale) - areaHeight)
                        {
                            (useSize.height * drawScale) - (1 + areaHeight)
                        }
                        else startY
                        // Insets each side by strokeWidth, so a start of 759 and a width of 200
                        // give left 761 and right 957.
                        val f = RectF(
                            startX + strokeWidth,
                            startY + strokeWidth,
                            startX + areaWidth  - strokeWidth,
                            startY + areaHeight - strokeWidth
                        )
                        canvas.drawRect(f, paint)
                        canvas.save()
                    }
                }
                canvas.save()
            }
            else -> { }
        }
    }
}
