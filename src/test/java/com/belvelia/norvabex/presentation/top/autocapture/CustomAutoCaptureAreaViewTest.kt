/*
 * Draws CustomAutoCaptureAreaView onto a Canvas that records each four-float drawRect call
 * together with its paint colour, then compares the list in order. The first test packs a 2 x 2
 * matrix with its diagonal marked into bytes and unpacks it again. It then checks the setting mode
 * outlines all four cells and shades the two unmarked ones, while the wide mode frames only the
 * two marked cells. The second test lays out one row on a view twice the live view's width to
 * check that positions scale.
 */
package com.belvelia.norvabex.presentation.top.autocapture

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import app.liveview.LiveViewDetailInfo
import app.liveview.LiveViewDetailInfo.AutoCaptureStatus
import capture.BitMatrix
import com.belvelia.norvabex.presentation.top.autocapture.CustomLiveImageView.LiveViewMode
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewRotationDirection
import com.belvelia.sage.backend.data.entities.camera.liveview.CameraLiveViewSize
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ptpdata.CaptureAreaDataSet

/**
 * The auto-capture area: the cells marked on the area grid travel packed, low bit first, as the
 * area screen sends them and a frame carries them; unpacked, the area setting view outlines every cell
 * and shades the unmarked ones, and the capture view frames only the marked ones.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CustomAutoCaptureAreaViewTest {

    /** The rectangles drawn in the given mode for a 2 x 2 grid of 20 px cells centred on the area's corners. */
    private fun draw(mode: LiveViewMode, marked: BitMatrix, size: Int = 100, areas: CaptureAreaDataSet = CaptureAreaDataSet().apply {
        // The cells are centred on the area's corners: 20 px centred at 10 spans 0..20 and centred
        // at 90 spans 80..100, which are the expected rectangles.
        left = 10; top = 10; right = 90; bottom = 90; areaWidth = 20; areaHeight = 20; columns = 2; rows = 2
    }): List<Pair<List<Float>, Int>> {
        val view = CustomAutoCaptureAreaView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build())
        // The default size of 100 equals the 100 x 100 live view frame, so frame coordinates map
        // 1:1 to view pixels unless size is given.
        view.layout(0, 0, size, size)
        val frame = CameraLiveViewSize(100, 100)
        view.liveViewDetailInfo = LiveViewDetailInfo(CameraLiveViewRotationDirection.NO_ROTATION, frame, frame, emptyList(), AutoCaptureStatus.MATCH, null)
        view.captureAreaDrawInfoDataSet = areas
        view.captureAreaFocusPointDataInfo = marked
        view.liveViewMode = mode
        val drawn = mutableListOf<Pair<List<Float>, Int>>()
        // Only the four-float drawRect overload is recorded; rectangles drawn through other
        // overloads or other shapes do not appear in the result.
        view.draw(object : Canvas(Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)) {
            override fun drawRect(left: Float, top: Float, right: Float, bottom: Float, paint: Paint) {
                drawn += listOf(left, top, right, bottom) to paint.color
            }
        })
        return drawn
    }

    @Test
    fun markedCellsComeBackFromTheirBytesAndAreTheOnlyOnesLeftUnshaded() {
        val bytes = BitMatrix(arrayOf(intArrayOf(1, 0), intArrayOf(0, 1))).toBytes()!!
        // Low bit first in row order: cell (0,0) is bit 0 and cell (1,1) is bit 3, giving 0b1001,
        // which is 9.
        assertEquals(0b1001, bytes[0].toInt())
        // The drawing checks run on the matrix rebuilt from the bytes, so they also cover the
        // unpacking.
        val marked = BitMatrix(bytes, 2, 2)

        val gray = Color.rgb(160, 160, 160)
        // Each shade sits 1 px inside its cell's outline, for example 81..99 within 80..100.
        val shade = Color.argb(204, 77, 15, 15)
        assertEquals(listOf(
            listOf(0f, 0f, 20f, 20f) to gray,
            listOf(80f, 0f, 100f, 20f) to gray, listOf(81f, 1f, 99f, 19f) to shade,
            listOf(0f, 80f, 20f, 100f) to gray, listOf(1f, 81f, 19f, 99f) to shade,
            listOf(80f, 80f, 100f, 100f) to gray,
        ), draw(LiveViewMode.AUTO_CAPTURE_AREA_SETTING, marked))

        val green = Color.rgb(0, 255, 0)
        // Only the two marked cells at (0,0) and (1,1) are framed, and no shading is drawn in this
        // mode.
        assertEquals(listOf(listOf(0f, 0f, 20f, 20f) to green, listOf(80f, 80f, 100f, 100f) to green),
            draw(LiveViewMode.AUTO_CAPTURE_WIDE, marked))
    }

    @Test
    fun aSingleRowOffTheTopIsFramedWhereItLiesOnAViewTwiceTheLiveViewWidth() {
        val row = CaptureAreaDataSet().apply {
            // With top and bottom both 30, the row's 20 px cells span 20..40 in the frame. On the
            // 200 px view the scale is 2, so they land at 40..80, and x 0..20 and 80..100 become
            // 0..40 and 160..200.
            left = 10; top = 30; right = 90; bottom = 30; areaWidth = 20; areaHeight = 20; columns = 2; rows = 1
        }
        val green = Color.rgb(0, 255, 0)
        assertEquals(listOf(listOf(0f, 40f, 40f, 80f) to green, listOf(160f, 40f, 200f, 80f) to green),
            draw(LiveViewMode.AUTO_CAPTURE_WIDE, BitMatrix(arrayOf(intArrayOf(1, 1))), 200, row))
    }
}
