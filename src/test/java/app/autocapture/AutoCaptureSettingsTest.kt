package app.autocapture

import app.testing.navigationButton
import android.os.Looper
import android.view.MotionEvent
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.Spinner
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.debounce.MediaUtils
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.TopActivity
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureDistanceFragment
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureFragment
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureFragment2
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureSettingFragment
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureSettingFragment2
import com.belvelia.sage.backend.data.entities.autocapture.RecordingTime
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models.AutoCaptureMotionSpeed
import com.belvelia.snapbridge.cmru.ptpclient.actions.devices.autocapture.models.AutoCaptureSubjectDetectionType
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import app.testing.pickAsUser
import app.testing.tapAsUser
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.ptpcamera.PtpIpCamera
import java.time.Duration

/**
 * The auto capture screen's motion, subject and distance sub-screens, opened from its rows,
 * change the stand-in camera's motion speed, subject detection type and near focus distance.
 */
@RunWith(RobolectricTestRunner::class)
class AutoCaptureSettingsTest {
    private val camera = PtpIpCamera(0)

    @After
    fun tearDown() = camera.stop()

    private fun <T : Fragment> openSubScreen(top: TopActivity, rowId: Int, tag: String): T {
        val manager = top.supportFragmentManager
        assertTrue("tap guard", idleUntil { !MediaUtils.frameRateLoading }) // cleared 400 ms after a tap
        val screen = manager.findFragmentByTag("AcFragment") as AutoCaptureFragment
        val (checkBox, setting) = when (rowId) {
            R.id.ac_linear_layout_20 -> screen.motionCheckBox to screen.motionSettingView
            R.id.ac_linear_layout_31 -> screen.subjectDetectionCheckBox to screen.subjectDetectionSettingView
            else -> screen.distanceCheckBox to screen.distanceSettingView
        }
        checkBox.scrolledTo()
        if (!checkBox.isSelected) { // the row opens only while its condition is on
            assertTrue("$tag box enabled", idleUntil { checkBox.isEnabled }) // as the user waits for a greyed box
            assertTrue("camera answered", top.progressGone())
            checkBox.tapAsUser()
            assertTrue("tap guard", idleUntil { !MediaUtils.frameRateLoading })
            // the camera's answers to the change (its criteria, then the capture area read again) are in
            assertTrue("criteria answered", idleUntil { top.viewModel.retryCount == -1 && top.viewModel.importProgress == -1 })
        }
        assertTrue("$tag enabled", idleUntil { setting.isEnabled }) // once the camera's auto-capture mode is read
        assertTrue("camera answered", top.progressGone())
        val row = screen.requireView().findViewById<View>(rowId)
        row.scrolledTo()
        row.tapAsUser()
        assertTrue(tag, idleUntil { manager.findFragmentByTag(tag)?.view != null })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // the sub-screen is drawn over the auto capture screen, which it was opened from
        assertTrue("$tag over the auto capture screen", manager.findFragmentByTag(tag)!!.requireView().onTop())
        assertTrue("$tag: the camera answered its mode change", top.progressGone())
        @Suppress("UNCHECKED_CAST")
        return manager.findFragmentByTag(tag) as T
    }

    /** The bar's close (the navigation button, showing the close icon the sub-screen put there) closes it. */
    private fun close(top: TopActivity, tag: String) {
        assertTrue("tap guard", idleUntil { !MediaUtils.frameRateLoading })
        val bar = top.findViewById<Toolbar>(R.id.tool_bar)
        assertTrue("close icon", shadowOf(bar.navigationIcon).createdFromResId == R.drawable.selector_ic_close)
        bar.navigationButton().tapAsUser()
        assertTrue("$tag closed", idleUntil { top.supportFragmentManager.findFragmentByTag(tag) == null })
        val tabs = top.supportFragmentManager.findFragmentByTag("AutoCaptureTagBar")!!
        assertTrue("remote tabs back", idleUntil { tabs.requireView().seen() })
    }

    /** A finger put down on this view at ([x], [fromY]), moved down to [toY] and lifted, through the window. */
    private fun View.dragAsUser(x: Float, fromY: Float, toY: Float) {
        val root = rootView
        val at = IntArray(2).also { getLocationInWindow(it) }
        val t = android.os.SystemClock.uptimeMillis()
        (listOf(MotionEvent.ACTION_DOWN to fromY) + (1..8).map { MotionEvent.ACTION_MOVE to fromY + (toY - fromY) * it / 8 } + listOf(MotionEvent.ACTION_UP to toY))
            .forEach { (action, y) -> root.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + x, at[1] + y, 0)) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun View.seen() = isShown && width > 0 && height > 0

    /** The user scrolls the screen until the view is in sight. */
    private fun View.scrolledTo() {
        requestRectangleOnScreen(android.graphics.Rect(0, 0, width, height), true)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** No other view is drawn over this one's centre: the top-most view there, in drawing order, is this view or inside it. */
    private fun View.onTop(): Boolean {
        val at = IntArray(2).also { getLocationInWindow(it) }
        val x = at[0] + width / 2
        val y = at[1] + height / 2
        fun hit(v: View): View? {
            if (v.visibility != View.VISIBLE) return null
            val p = IntArray(2).also { v.getLocationInWindow(it) }
            if (x < p[0] || y < p[1] || x >= p[0] + v.width || y >= p[1] + v.height) return null
            if (v is android.view.ViewGroup) {
                val children = (0 until v.childCount).map { v.getChildAt(it) }.sortedBy { it.z }
                children.asReversed().firstNotNullOfOrNull { hit(it) }?.let { return it }
            }
            return if (v.background != null || v.isClickable) v else null
        }
        var found = hit(rootView)
        while (found != null && found !== this) found = found.parent as? View
        return found === this
    }

    @Test
    fun subScreensChangeTheCameraSettings() {
        val top = startWithRemoteTabBar(camera)
        openAutoCaptureScreen(top)
        // the screen asks the camera's capture area, the near and far focus (1.0 m, 10.0 m) with it: the distance row shows them
        val screen = top.supportFragmentManager.findFragmentByTag("AcFragment") as AutoCaptureFragment
        assertTrue("focus range read", idleUntil { screen.minDistanceValueText.text == "1.0" && screen.maxDistanceValueText.text == "10.0" && screen.distanceCheckBox.isEnabled })

        val motion = openSubScreen<AutoCaptureSettingFragment>(top, R.id.ac_linear_layout_20, "MotionSettingFragment")
        val speedPicker = motion.requireView().findViewById<Spinner>(R.id.motion_speed_spinner)
        assertTrue("speed picker shown", speedPicker.seen())
        speedPicker.pickAsUser(top.getString(R.string.spinner_speed_5))
        assertTrue("motion speed", idleUntil {
            AutoCaptureMotionSpeed.getMotionSpeed(camera.getExtendedValue(0x1D053).toByte()) == AutoCaptureMotionSpeed.MOTION_SPEED_5
        })
        close(top, "MotionSettingFragment")
        val speed = (top.supportFragmentManager.findFragmentByTag("AcFragment") as AutoCaptureFragment).motionSpeedValueText
        assertTrue("row shows the speed", idleUntil { speed.text == top.getString(R.string.spinner_speed_5) && speed.seen() })

        val subject = openSubScreen<AutoCaptureSettingFragment2>(top, R.id.ac_linear_layout_31, "SubjectDetectionFragment")
        assertTrue("subject picker shown", subject.subjectTypeSpinner.seen())
        subject.subjectTypeSpinner.pickAsUser(top.getString(R.string.spinner_object_person))
        assertTrue("subject type", idleUntil {
            AutoCaptureSubjectDetectionType.getSubjectDetectionType(camera.getExtendedValue(0x1D057).toByte()) == AutoCaptureSubjectDetectionType.PERSON
        })
        close(top, "SubjectDetectionFragment")
        assertTrue("row shows the subject", idleUntil { screen.subjectValueText.text == top.getString(R.string.spinner_object_person) })

        setDistances(top, screen)
    }

    /**
     * The distance row opens once the camera's near and far focus (1.0 m and 10.0 m) are read; on the distance
     * screen near goes up three steps and far down one (1.3 m, 9.9 m), the slider's thumbs sit at them, and the row
     * shows them once the screen is closed.
     */
    private fun setDistances(top: TopActivity, screen: AutoCaptureFragment) {
        val distance = openSubScreen<AutoCaptureDistanceFragment>(top, R.id.ac_linear_layout_42, "DistanceSelectFragment")
        assertTrue("near focus read", idleUntil { distance.minDistanceTenths == 10 && !MediaUtils.frameRateLoading })
        // the step buttons are found by their words within the near (min) and far (max) rows
        val (near, far) = listOf(R.id.min_distance, R.id.max_distance).map { distance.requireView().findViewById<View>(it).parent as View }
        val nearer = near.buttonUnderWord("Up")
        nearer.scrolledTo()
        nearer.tapAsUser()
        assertTrue("near focus", idleUntil { camera.getExtendedValue(0x1D02E) == 11L && !MediaUtils.frameRateLoading })
        far.buttonUnderWord("Down").tapAsUser()
        assertTrue("far focus", idleUntil { camera.getExtendedValue(0x1D02F) == 99L })
        repeat(2) { assertTrue("tap guard", idleUntil { !MediaUtils.frameRateLoading }); nearer.tapAsUser() }
        assertTrue("near focus 1.3", idleUntil { camera.getExtendedValue(0x1D02E) == 13L })
        // the thumbs sit at the values shown, not a tenth low
        assertTrue("thumbs ${distance.slider.values}", distance.slider.values == listOf(1.3f, 9.9f))
        // near's live view button disables the steps, which then draw in a colour of their own
        val colour = { ((nearer as ImageView).drawable.current as GradientDrawable).color?.defaultColor }
        val enabledColour = colour()
        assertTrue("tap guard", idleUntil { !MediaUtils.frameRateLoading })
        near.shownText(top.getString(R.string.lv_removal_button)).tapAsUser()
        assertTrue("steps disabled", idleUntil { !nearer.isEnabled })
        assertTrue("disabled step colour", colour() != enabledColour)
        assertTrue("tap guard", idleUntil { !MediaUtils.frameRateLoading })
        near.shownText(top.getString(R.string.auto_capture_range_slider_d)).tapAsUser()
        assertTrue("steps enabled", idleUntil { nearer.isEnabled && colour() == enabledColour })
        close(top, "DistanceSelectFragment")
        assertTrue("row shows the distances", idleUntil { screen.minDistanceValueText.text == "1.3" && screen.maxDistanceValueText.text == "9.9" })
    }

    /** The distance screen opened first, before any other sub-screen of the auto capture screen. */
    @Test
    fun distanceScreenOpenedFirstSetsTheRow() {
        val top = startWithRemoteTabBar(camera)
        openAutoCaptureScreen(top)
        val screen = top.supportFragmentManager.findFragmentByTag("AcFragment") as AutoCaptureFragment
        assertTrue("focus range read", idleUntil { screen.minDistanceValueText.text == "1.0" && screen.distanceCheckBox.isEnabled })
        setDistances(top, screen)
    }

    /** The area screen, opened from its row: a finger drawn over the grid's lower cells after "Select" marks them. */
    @Test
    fun areaScreenMarksCellsAfterSelect() {
        val top = startWithRemoteTabBar(camera)
        openAutoCaptureScreen(top)
        val screen = top.supportFragmentManager.findFragmentByTag("AcFragment") as AutoCaptureFragment
        assertTrue("tap guard", idleUntil { !MediaUtils.frameRateLoading && screen.areaSettingView.isEnabled && top.viewModel.dialogVisible })
        screen.areaSettingView.scrolledTo()
        screen.areaSettingView.tapAsUser()
        val tag = "AreaSettingFragment"
        assertTrue(tag, idleUntil { top.supportFragmentManager.findFragmentByTag(tag)?.view != null })
        val area = top.supportFragmentManager.findFragmentByTag(tag) as AutoCaptureFragment2
        assertTrue("grid read", idleUntil { top.viewModel.captureAreaDrawInfo != null && !MediaUtils.frameRateLoading })
        assertTrue("camera answered", top.progressGone())
        area.requireView().shownText("Select").tapAsUser()
        val grid = area.customAutoCaptureAreaView
        // a finger from the grid's middle down to its foot, through its lower rows (below the 48 px the grid had); the
        // edit the app holds and sends on release (a live frame may redraw the view with the camera's grid meanwhile)
        grid.dragAsUser(grid.width / 2f, grid.width * 0.375f, grid.height - 2f)
        val marked = top.viewModel.captureAreaDrawInfo!!.matrix
        assertTrue("lower cells marked", marked.drop(5).any { row -> row.any { it == 1 } })
    }

    @Test
    fun photographTimeRowSetsTheRecordingTime() {
        val top = startWithRemoteTabBar(camera) // remote mode's live view start reads every auto-capture setting
        assertTrue("settings read", idleUntil { top.viewModel.captureAreaInfo.recordingTime == RecordingTime.SEC_5 })
        openAutoCaptureScreen(top)
        val screen = top.supportFragmentManager.findFragmentByTag("AcFragment") as AutoCaptureFragment
        assertTrue("tap guard", idleUntil { !MediaUtils.frameRateLoading && screen.timeButtonView.isEnabled })
        assertTrue("camera answered", top.progressGone())
        screen.timeButtonView.scrolledTo()
        screen.timeButtonView.tapAsUser()
        val tag = "PhotographTimeSettingFragment"
        assertTrue(tag, idleUntil { top.supportFragmentManager.findFragmentByTag(tag)?.view != null })
        val time = top.supportFragmentManager.findFragmentByTag(tag) as PhotographTimeFragment
        assertTrue("stored 5 s shown: ${time.viewModel.captureAreaInfo.recordingTime} ${time.photographTimeSpinner.selectedItemPosition}/${time.photographTimeSpinner.adapter.count} ${screen.recTimeValueText.text}", idleUntil { time.photographTimeSpinner.selectedItemPosition == 4 })
        time.photographTimeSpinner.pickAsUser(top.getString(R.string.spinner_time_10s))
        assertTrue("recording time", idleUntil { camera.getExtendedValue(0x1D058) == 10L })
        close(top, tag)
        assertTrue("row shows 10 s", idleUntil { screen.recTimeValueText.text.toString() == top.getString(R.string.spinner_time_10s) })
    }
}
