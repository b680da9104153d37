package com.belvelia.norvabex.presentation.top.autocapture

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import app.liveview.LiveViewDetailInfo
import app.liveview.LiveViewDetailInfo.AutoCaptureStatus
import com.belvelia.norvabex.presentation.top.autocapture.CustomLiveImageView.LiveViewMode
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewArea
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewRotationDirection
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewSize
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The live view overlay: the camera's focus areas are drawn over the frame, scaled to the
 * view, in the colour the mode and the auto-capture status give; other modes draw no areas.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CustomLiveImageViewTest {

    /** The rectangles the view draws, with their colours. */
    private fun draw(mode: LiveViewMode, status: AutoCaptureStatus, direction: CameraLiveViewRotationDirection =
        CameraLiveViewRotationDirection.NO_ROTATION, frame: CameraLiveViewSize = CameraLiveViewSize(1000, 1000),
                     area: CameraLiveViewArea = CameraLiveViewArea(200, 200, 500, 500)): List<Pair<List<Float>, Int>> {
        val view = CustomLiveImageView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build())
        view.layout(0, 0, 100, 100)
        view.liveViewMode = mode
        view.displayDirection = direction
        view.liveViewDetailInfo = LiveViewDetailInfo(direction, frame, frame, listOf(area), status, null)
        val drawn = mutableListOf<Pair<List<Float>, Int>>()
        view.draw(object : Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
            override fun drawRect(rect: RectF, paint: Paint) {
                drawn += listOf(rect.left, rect.top, rect.right, rect.bottom) to paint.color
            }
        })
        return drawn
    }

    @Test
    fun focusAreasAreScaledToTheViewAndColouredByStatus() {
        // 1000 wide frame in a 100 px view: the 200 px area centred at 500 is 20 px at 40, inset by the stroke.
        assertEquals(listOf(listOf(42f, 42f, 58f, 58f) to Color.rgb(0, 255, 0)),
            draw(LiveViewMode.REMOTE_SHOOTING_LV, AutoCaptureStatus.MATCH))
        assertEquals(Color.rgb(255, 0, 0), draw(LiveViewMode.REMOTE_SHOOTING_LV, AutoCaptureStatus.DEVIATED).single().second)
        assertEquals(Color.rgb(255, 0, 0), draw(LiveViewMode.REMOTE_SHOOTING, AutoCaptureStatus.MATCH).single().second)
        assertEquals(emptyList<Any>(), draw(LiveViewMode.AUTO_CAPTURE, AutoCaptureStatus.MATCH))
    }

    @Test
    fun aQuarterTurnSwapsTheFrameAndKeepsTheAreaInside() {
        // 1000x500 frame turned 90 degrees is 500x1000, so the scale is 100/500; the area's centre
        // (100, 500) moves to (500, 900) and its sides swap, then the rectangle is pulled inside.
        val rect = draw(LiveViewMode.REMOTE_SHOOTING, AutoCaptureStatus.UNKNOWN, CameraLiveViewRotationDirection.ROTATION_90,
            CameraLiveViewSize(1000, 500), CameraLiveViewArea(200, 100, 100, 500)).single().first
        assertEquals(listOf(81f, 162f, 97f, 198f), rect)
    }
}
