package app.autocapture

import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.CameraSettingCategory
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.ExposureCategory
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.WbTypeDetail
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.AfAreaModeDetail
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.ImageCategory
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.CompressionSettingDetail
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.ImageSizeDetail
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.ProgramModeDetail
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.IsoAutoControlDetail
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.PreCapturePreReleaseBurstDetail
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.PreCapturePostReleaseBurstDetail
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.ExposureMeteringModeDetail
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.SilentModeDetail
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.ADLDetail
import app.testing.tapAsUser
import com.belvelia.norvabex.presentation.top.TopActivity
import app.debounce.MediaUtils
import ch.poole.android.numberpickerview.library.NumberPickerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.ptpcamera.PtpIpCamera

/**
 * With remote mode started on the stand-in camera, the remote tab bar's camera-setting tab opens
 * the camera setting screen; its pages show the camera's values, and a value picked in a row's picker
 * is set on the camera.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteCameraSettingTest {
    private val camera = PtpIpCamera(0)

    @After
    fun tearDown() = camera.stop()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The camera setting tab, then the page of [category]: its view once shown. */
    private fun openPage(top: TopActivity, category: CameraSettingCategory): View {
        val manager = top.supportFragmentManager
        assertTrue("tap guard", idleUntil { !MediaUtils.frameRateLoading })
        manager.findFragmentByTag("AutoCaptureTagBar")!!.requireView().findViewById<View>(R.id.camera_settings_mode_tab).tapAsUser()
        assertTrue(idleUntil { (manager.findFragmentByTag("CameraSettingFragment") as? CameraSettingFragment)?.view != null })
        val screen = manager.findFragmentByTag("CameraSettingFragment") as CameraSettingFragment
        screen.requireView().findViewById<TabLayout>(R.id.tab).getTabAt(category.ordinal)!!.view.tapAsUser()
        val page = { screen.childFragmentManager.fragments.firstOrNull { it.isResumed && it.javaClass == pageClasses[category.ordinal] }?.view }
        assertTrue("$category page", idleUntil { page()?.isShown == true })
        return page()!!
    }

    private val pageClasses = listOf(ExposureSettingFragment::class.java, ImageSettingsFragment::class.java, AfWbSettingFragment::class.java)

    /** A list page's row at [position] as the page draws it (scrolled to, as a user would). */
    private fun row(page: View, list: Int, position: Int): View? =
        page.findViewById<RecyclerView>(list)?.let {
            it.scrollToPosition(position)
            it.findViewHolderForAdapterPosition(position)?.itemView
        }

    /** A tap on [row] (enabled, as a user can tap it) opens its picker; the wheel is turned to [index] and OK tapped. */
    private fun pick(top: TopActivity, row: () -> View?, index: Int) = pick(top, row) { index }

    /** As [pick], the wheel turned to the entry that reads [text]. */
    private fun pick(top: TopActivity, row: () -> View?, text: String) = pick(top, row) { wheel ->
        wheel.displayedValues.indexOf(text).also { assertTrue("$text in " + wheel.displayedValues.toList(), it >= 0) }
    }

    /**
     * A finger's tap on the wheel's entry below its middle (or above it), through the window as [tapAsUser] goes, as often as it
     * takes to turn the wheel to [index]; each turn is drawn once its scroll has run.
     */
    private fun NumberPickerView.turnTo(index: Int) {
        val root = rootView
        val draw = { root.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.width, root.height, android.graphics.Bitmap.Config.ARGB_8888))) }
        while (value != index) {
            val before = value
            draw()
            val at = IntArray(2).also { getLocationInWindow(it) }
            val x = at[0] + width / 2f
            val y = at[1] + height * (if (index > value) 5 else 1) / 6f
            val time = android.os.SystemClock.uptimeMillis()
            for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
                root.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, action, x, y, 0))
            }
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
            draw()
            assertTrue("the wheel turned from $before towards $index", value == before + (if (index > before) 1 else -1))
        }
    }

    private fun pick(top: TopActivity, row: () -> View?, choose: (NumberPickerView) -> Int) {
        // Each camera read-back redraws every row of the page (SettingChangeObserver -> updateCategoryItem ->
        // notifyDataSetChanged); one that comes just before the tap has the relayout take the row off the window before its
        // posted click runs, and the tap does nothing. As a user waits for the page to settle, the rows (views and texts) stay as
        // drawn for half a second before the tap.
        var drawn: List<Pair<View, List<String>>>? = null
        var still = 0
        assertTrue("tap guard", idleUntil {
            val rows = (row()?.parent as? ViewGroup)?.let { l -> (0 until l.childCount).map { l.getChildAt(it).let { v -> v to texts(v) } } }
            still = if (rows != null && rows == drawn) still + 1 else 0
            drawn = rows
            !MediaUtils.frameRateLoading && row()?.isEnabled == true && still >= 5
        })
        row()!!.run { requestRectangleOnScreen(android.graphics.Rect(0, 0, width, height), true) } // scrolled to, as a user would
        row()!!.tapAsUser()
        val dialog = top.shownDialog("AutoCaptureCameraSettingDialog")
        val wheel = dialog.findViewById<NumberPickerView>(R.id.picker)
        wheel.turnTo(choose(wheel))
        val ok = dialog.findViewById<TextView>(R.id.number_picker_ok)
        assertTrue("OK shown", ok.isShown && ok.text.toString() == "OK")
        ok.tapAsUser()
        assertTrue("picker closed", idleUntil { top.supportFragmentManager.findFragmentByTag("AutoCaptureCameraSettingDialog") == null })
    }

    @Test
    fun whiteBalancePickedOnTheSettingScreenIsSetOnTheCamera() {
        val top = startWithRemoteTabBar(camera)
        val page = openPage(top, CameraSettingCategory.AF_WB)
        assertTrue(camera.getPropertyValue(0x5005) != 4L)
        pick(top, { page.findViewById(R.id.wbTypeLayout) }, WbTypeDetail.DIRECT_SUNLIGHT.ordinal)
        assertTrue("white balance", idleUntil { camera.getPropertyValue(0x5005) == 4L })
    }

    /** A white balance preset picked on the setting screen sets the camera to preset manual and to that preset's number (0xD01F). */
    @Test
    fun whiteBalancePresetPickedOnTheSettingScreenIsSetOnTheCamera() {
        val top = startWithRemoteTabBar(camera)
        val page = openPage(top, CameraSettingCategory.AF_WB)
        pick(top, { page.findViewById(R.id.wbTypeLayout) }, WbTypeDetail.PRESET_2.ordinal)
        assertTrue("preset 2", idleUntil { camera.getPropertyValue(0x5005) == 0x8013L && camera.getPropertyValue(0xD01F) == 2L })
    }

    /**
     * White balance picked as colour temperature shows the colour-temperature row with the camera's value; the row
     * opens its screen (over the setting page), whose up button raises the camera's colour temperature (0xD01E) by 10 K a
     * tap, the screen's value and seek bar following.
     */
    @Test
    fun colourTemperatureIsSteppedOnItsScreen() {
        val top = startWithRemoteTabBar(camera)
        val page = openPage(top, CameraSettingCategory.AF_WB)
        pick(top, { page.findViewById(R.id.wbTypeLayout) }, WbTypeDetail.COLOR_TEMPERATURE_SETTING.ordinal)
        val row = page.findViewById<View>(R.id.colorSettingLayout)
        assertTrue("colour temperature row", idleUntil { camera.getPropertyValue(0x5005) == 0x8012L && row.isShown && "5000K" in texts(row) })
        assertTrue("tap guard", idleUntil { !MediaUtils.frameRateLoading })
        row.requestRectangleOnScreen(android.graphics.Rect(0, 0, row.width, row.height), true) // scrolled to, as a user would
        row.tapAsUser()
        val screen = { top.supportFragmentManager.findFragmentByTag("ColorTemperatureFragment")?.view }
        assertTrue("screen", idleUntil { screen()?.isShown == true && "5000K" in texts(screen()!!) })
        val up = screen()!!.findViewById<View>(R.id.up)
        assertTrue("up shown", up.isShown && up.width > 0 && up.height > 0)
        // the step buttons say which way they step
        assertEquals(listOf("Down", "Up"), listOf(wordOn(screen()!!.findViewById(R.id.down)), wordOn(up)))
        up.tapAsUser()
        up.tapAsUser()
        // the camera's value and the screen's agree: two steps up
        assertTrue("raised", idleUntil { camera.getPropertyValue(0xD01E) == 5020L && "5020K" in texts(screen()!!) && screen()!!.findViewById<SeekBar>(R.id.seek_bar).progress == 502 })
        // a finger drags the bar's thumb to its end: the camera and the screen agree on 10000K, and down steps from it
        screen()!!.findViewById<SeekBar>(R.id.seek_bar).dragToEnd()
        assertTrue("dragged", idleUntil { camera.getPropertyValue(0xD01E) == 10000L })
        val agree = { kelvin: Long -> idleUntil { camera.getPropertyValue(0xD01E) == kelvin && "${kelvin}K" in texts(screen()!!) && screen()!!.findViewById<SeekBar>(R.id.seek_bar).progress == (kelvin / 10).toInt() } }
        assertTrue("screen after the drag: " + texts(screen()!!), agree(10000L))
        screen()!!.findViewById<View>(R.id.down).tapAsUser()
        assertTrue("down from the drag: " + texts(screen()!!) + " camera " + camera.getPropertyValue(0xD01E), agree(9990L))
    }

    /** The word shown on [button]: a text of its size at its place. */
    private fun wordOn(button: View): String? = (button.parent as ViewGroup).let { g -> (0 until g.childCount).map { g.getChildAt(it) } }
        .filterIsInstance<TextView>().firstOrNull { it.isShown && it.left == button.left && it.top == button.top && it.width == button.width && it.height == button.height }?.text?.toString()

    /** A finger put on the bar's thumb, moved in steps past the bar's right end and lifted, through the window as [tapAsUser] goes. */
    private fun SeekBar.dragToEnd() {
        val root = rootView
        root.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.width, root.height, android.graphics.Bitmap.Config.ARGB_8888)))
        val at = IntArray(2).also { getLocationInWindow(it) }
        val y = at[1] + height / 2f
        val track = width - paddingLeft - paddingRight
        val from = at[0] + paddingLeft + track * (progress - min).toFloat() / (max - min)
        val to = at[0] + width + 10f
        val down = android.os.SystemClock.uptimeMillis()
        val event = { action: Int, x: Float -> root.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, x, y, 0)) }
        event(android.view.MotionEvent.ACTION_DOWN, from)
        for (i in 1..10) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            event(android.view.MotionEvent.ACTION_MOVE, from + (to - from) * i / 10)
        }
        event(android.view.MotionEvent.ACTION_UP, to)
    }

    /**
     * The AF-area row shows the camera's mode (0xD05D = 0, single point) when the page opens; its picker lists the
     * camera's selectable modes (0, 1, 5); the third picked is set and shown on the row.
     */
    @Test
    fun afAreaModePickedFromTheCamerasModesIsSetOnTheCamera() {
        val top = startWithRemoteTabBar(camera)
        val page = openPage(top, CameraSettingCategory.AF_WB)
        val row = { page.findViewById<View>(R.id.afAreaModeLayout) }
        assertTrue("shown", idleUntil { top.getString(AfAreaModeDetail.SINGLE.detailName) in texts(row()) })
        assertTrue(camera.getPropertyValue(0xD05D) != 5L)
        pick(top, row, 2)
        assertTrue("AF-area mode", idleUntil { camera.getPropertyValue(0xD05D) == 5L && top.getString(AfAreaModeDetail.AUTO.detailName) in texts(row()) })
    }

    /** The image page's quality row shows the camera's compression setting (JPEG fine, 0x5004 = 4), read at the remote start. */
    @Test
    fun imageQualityRowShowsTheCamerasSetting() {
        val top = startWithRemoteTabBar(camera)
        val page = openPage(top, CameraSettingCategory.IMAGE)
        val fine = top.getString(CompressionSettingDetail.JPEG_FINE.detailName)
        assertTrue("image quality", idleUntil { row(page, R.id.setting_list, ImageCategory.COMPRESSION_SETTING.ordinal)?.let { fine in texts(it) } == true })
    }

    /**
     * The image page's size row shows the camera's image size (0x5003 "8256x5504", large in the FX image area 0xD030 = 0);
     * medium picked on the row is set on the camera and shown on the row.
     */
    @Test
    fun imageSizePickedOnItsPageIsSetOnTheCameraAndShownInItsRow() {
        val top = startWithRemoteTabBar(camera)
        val page = openPage(top, CameraSettingCategory.IMAGE)
        val row = { row(page, R.id.setting_list, ImageCategory.IMAGE_SIZE.ordinal) }
        val large = top.getString(ImageSizeDetail.SIZE_FX_L.sizeName, "FX")
        assertTrue("image size shown: " + row()?.let { texts(it) }, idleUntil { row()?.let { large in texts(it) } == true })
        val medium = top.getString(ImageSizeDetail.SIZE_FX_M.sizeName, "FX")
        pick(top, row, medium)
        assertTrue("image size set: " + camera.getPropertyText(0x5003), idleUntil { camera.getPropertyText(0x5003) == "6192x4128" })
        assertTrue("image size row: " + row()?.let { texts(it) }, idleUntil { row()?.let { medium in texts(it) } == true })
    }

    /**
     * The exposure page shows the camera's exposure mode (P), ISO auto control (off) and pre- and
     * post-release burst (none, the first time), read at the remote start.
     */
    @Test
    fun exposureRowsShowTheCamerasModeIsoAutoAndBursts() {
        val top = startWithRemoteTabBar(camera)
        val page = openPage(top, CameraSettingCategory.EXPOSURE)
        val expected = mapOf(
            ExposureCategory.PROGRAM_MODE to ProgramModeDetail.P.detailName,
            ExposureCategory.ISO_AUTO_CONTROL to IsoAutoControlDetail.OFF.detailName,
            ExposureCategory.PRE_CAPTURE_PRE_RELEASE_BURST to PreCapturePreReleaseBurstDetail.TIME_NON.detailName,
            ExposureCategory.PRE_CAPTURE_POST_RELEASE_BURST to PreCapturePostReleaseBurstDetail.TIME_1.detailName,
        )
        for ((category, detail) in expected) {
            val text = top.getString(detail)
            assertTrue("$category: $text", idleUntil { row(page, R.id.recycler_view, category.ordinal)?.let { text in texts(it) } == true })
        }
    }

    /**
     * Exposure mode and pre-release burst picked on the exposure page are set on the camera: P -> S (0x500E = 4,
     * the shutter speed read before and after), then A (3); pre-release burst none -> 0.3 s (0x1D025 = 3). Each
     * row's tap target is a finger high.
     */
    @Test
    fun exposureModeAndPreReleaseBurstPickedOnThePageAreSetOnTheCamera() {
        val top = startWithRemoteTabBar(camera)
        val page = openPage(top, CameraSettingCategory.EXPOSURE)
        val target = { category: ExposureCategory -> { row(page, R.id.recycler_view, category.ordinal)?.findViewById<View>(R.id.c_planting_power) } }
        val shown = { category: ExposureCategory, name: Int -> row(page, R.id.recycler_view, category.ordinal)?.let { top.getString(name) in texts(it) } == true }
        assertTrue("P", idleUntil { shown(ExposureCategory.PROGRAM_MODE, ProgramModeDetail.P.detailName) })
        val tall = { v: View? -> v != null && v.height >= 48 * v.resources.displayMetrics.density } // a finger's tap target
        for (category in listOf(ExposureCategory.PROGRAM_MODE, ExposureCategory.PRE_CAPTURE_PRE_RELEASE_BURST)) {
            assertTrue("$category tap target", idleUntil { tall(target(category)()) })
        }
        pick(top, target(ExposureCategory.PROGRAM_MODE), ProgramModeDetail.S.ordinal)
        assertTrue("S", idleUntil { camera.getPropertyValue(0x500E) == 4L && shown(ExposureCategory.PROGRAM_MODE, ProgramModeDetail.S.detailName) })
        pick(top, target(ExposureCategory.PROGRAM_MODE), ProgramModeDetail.A.ordinal)
        assertTrue("A", idleUntil { camera.getPropertyValue(0x500E) == 3L && shown(ExposureCategory.PROGRAM_MODE, ProgramModeDetail.A.detailName) })
        pick(top, target(ExposureCategory.PRE_CAPTURE_PRE_RELEASE_BURST), PreCapturePreReleaseBurstDetail.TIME_3.ordinal)
        assertTrue("pre-release burst", idleUntil { camera.getExtendedValue(0x1D025) == 3L && shown(ExposureCategory.PRE_CAPTURE_PRE_RELEASE_BURST, PreCapturePreReleaseBurstDetail.TIME_3.detailName) })
    }

    /**
     * Metering, silent mode and post-release burst picked on the exposure page, the shutter speed once the exposure mode
     * is S, and the quality picked on the image page reach the camera's properties.
     */
    @Test
    fun exposureAndQualityRowsPickedOnThePagesAreSetOnTheCamera() {
        val top = startWithRemoteTabBar(camera)
        val page = openPage(top, CameraSettingCategory.EXPOSURE)
        val target = { category: ExposureCategory -> { row(page, R.id.recycler_view, category.ordinal)?.findViewById<View>(R.id.c_planting_power) } }
        val picks = listOf(
            Triple(ExposureCategory.EXPOSURE_METERING_MODE, top.getString(ExposureMeteringModeDetail.SPOT.detailName)) { camera.getPropertyValue(0x500B) == 4L },
            Triple(ExposureCategory.SILENT_MODE, top.getString(SilentModeDetail.ON.detailName)) { camera.getExtendedValue(0x1D011) == 1L },
            Triple(ExposureCategory.PRE_CAPTURE_POST_RELEASE_BURST, top.getString(PreCapturePostReleaseBurstDetail.TIME_3.detailName)) { camera.getExtendedValue(0x1D026) == 0x1EL },
            Triple(ExposureCategory.PROGRAM_MODE, top.getString(ProgramModeDetail.S.detailName)) { camera.getPropertyValue(0x500E) == 4L },
            Triple(ExposureCategory.SHUTTER_SPEED, "1/125") { camera.getPropertyValue(0xD100) == 0x1007DL },
        )
        for ((category, text, set) in picks) {
            pick(top, target(category), text)
            assertTrue("$category $text", idleUntil(set))
            // the camera's answer reaches the page (its row redrawn with the picked value) before the user's next tap
            assertTrue("$category shows $text", idleUntil { row(page, R.id.recycler_view, category.ordinal)?.let { text in texts(it) } == true })
        }
        val image = openPage(top, CameraSettingCategory.IMAGE)
        pick(top, { row(image, R.id.setting_list, ImageCategory.COMPRESSION_SETTING.ordinal) }, top.getString(CompressionSettingDetail.RAW.detailName))
        assertTrue("quality", idleUntil { camera.getPropertyValue(0x5004) == 7L })
    }

    /**
     * An aperture picked on the exposure page is set on the camera (0x5007: F5.6 -> F2.8, then F8.0) and shown on its row;
     * Active D-Lighting picked on the image page is set (0xD14E: auto -> high, 0) and shown on its row.
     */
    @Test
    fun apertureAndActiveDLightingPickedOnTheirPagesAreSetOnTheCamera() {
        val top = startWithRemoteTabBar(camera)
        val page = openPage(top, CameraSettingCategory.EXPOSURE)
        val aperture = { row(page, R.id.recycler_view, ExposureCategory.F_NUMBER.ordinal) }
        assertTrue("F5.6", idleUntil { aperture()?.let { "F5.6" in texts(it) } == true })
        for ((text, value) in listOf("F2.8" to 280L, "F8.0" to 800L)) {
            pick(top, { aperture()?.findViewById(R.id.c_planting_power) }, text)
            assertTrue("aperture $text: camera " + camera.getPropertyValue(0x5007), idleUntil { camera.getPropertyValue(0x5007) == value && aperture()?.let { text in texts(it) } == true })
        }
        val image = openPage(top, CameraSettingCategory.IMAGE)
        val adl = { row(image, R.id.setting_list, ImageCategory.ADL.ordinal) }
        val high = top.getString(ADLDetail.STRENGTHENING.detailName)
        pick(top, adl, high)
        assertTrue("Active D-Lighting: camera " + camera.getPropertyValue(0xD14E), idleUntil { camera.getPropertyValue(0xD14E) == 0L && adl()?.let { high in texts(it) } == true })
    }

    /**
     * Exposure compensation and ISO on the exposure page: read from the camera at the remote mode start;
     * a compensation picked on the page is set and read back. A set the camera
     * refuses, busy (0x2019) or unsupported (0x2005), ends in the setter's error handler: the camera and
     * the page keep the value, and the next set (ISO, through the same queue) goes through and is shown.
     */
    @Test
    fun exposureCompensationAndIsoAreReadAndSetAndARefusedSetChangesNothing() {
        val top = startWithRemoteTabBar(camera)
        val page = openPage(top, CameraSettingCategory.EXPOSURE)
        // the row of a category as the page draws it (scrolled to, as a user would)
        val row = { category: ExposureCategory -> row(page, R.id.recycler_view, category.ordinal)?.let { texts(it) } ?: emptyList() }
        val pick = { category: ExposureCategory, index: Int ->
            pick(top, { row(page, R.id.recycler_view, category.ordinal)?.findViewById(R.id.c_planting_power) }, index) // the row's tap target
        }
        assertTrue("read", idleUntil { "400" in row(ExposureCategory.EXPOSURE_INDEX_EX) && top.viewModel.cameraFocusList.size == 3 })

        pick(ExposureCategory.EXPOSURE_BIAS_COMPENSATION, 2) // +1000 of -1000, 0, +1000
        assertTrue("compensation set and shown", idleUntil { camera.getPropertyValue(0x5010) == 1000L && "+1.0EV" in row(ExposureCategory.EXPOSURE_BIAS_COMPENSATION) })

        for ((refusal, iso) in listOf(0x2019 to 1, 0x2005 to 3)) { // ISO 200, then 800
            camera.answerNextSet(refusal)
            pick(ExposureCategory.EXPOSURE_BIAS_COMPENSATION, 0)
            assertTrue("refused $refusal", idleUntil { !camera.isSetAnswerPending() })
            pick(ExposureCategory.EXPOSURE_INDEX_EX, iso)
            val value = top.viewModel.apertureValues[iso]
            assertTrue("ISO after $refusal", idleUntil { camera.getPropertyValue(0x500F) == value.toLong() && "$value" in row(ExposureCategory.EXPOSURE_INDEX_EX) })
            assertEquals(1000L, camera.getPropertyValue(0x5010))
            assertTrue("compensation kept after $refusal", idleUntil { "+1.0EV" in row(ExposureCategory.EXPOSURE_BIAS_COMPENSATION) })
        }
    }
}
