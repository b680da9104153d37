package app.autocapture

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.debounce.MediaUtils
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.TopActivity
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureFragment
import com.belvelia.norvabex.utils.SharedPrefsUtils
import com.belvelia.snapbridge.cmru.ptpclient.actions.autocapture.models.AutoCaptureMode
import app.testing.tapAsUser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.ptpcamera.PtpIpCamera
import java.time.Duration

/**
 * With the stand-in camera connected, the remote tab bar's auto-capture tab opens the auto
 * capture screen; its execute button (after the import caution) puts the camera into the
 * auto-capture execute mode and, pressed again and confirmed, stops it; the caution's "don't ask" check skips it
 * on the next start, and the album tab then leaves it running for the remote item's stop dialog; a camera that
 * prohibits auto capture refuses the start.
 */
@RunWith(RobolectricTestRunner::class)
class AutoCaptureStartTest {
    private val camera = PtpIpCamera(0)

    @After
    fun tearDown() = camera.stop()

    private fun mode() = AutoCaptureMode.getMode(camera.getExtendedValue(PtpIpCamera.AUTO_CAPTURE_MODE).toShort())

    private fun screen(top: TopActivity) = top.supportFragmentManager.findFragmentByTag("AcFragment") as AutoCaptureFragment

    private fun pressExecute(top: TopActivity) {
        val button = screen(top).requireView().findViewById<View>(R.id.exec_button)
        assertTrue("tap guard", idleUntil { !MediaUtils.frameRateLoading && button.isEnabled }) // cleared 400 ms after a tap
        assertTrue("camera answered", top.progressGone())
        button.tapAsUser()
    }

    private fun caution(top: TopActivity) =
        (top.supportFragmentManager.findFragmentByTag("auto_ac_import_caution_dialog") as? DialogFragment)?.dialog

    private fun confirmation(top: TopActivity) =
        (top.supportFragmentManager.findFragmentByTag("confirm_dialog") as? DialogFragment)?.dialog as AlertDialog?

    @Test
    fun executeButtonStartsAndStopsAutoCaptureOnTheCamera() {
        val top = startWithRemoteTabBar(camera)
        openAutoCaptureScreen(top)
        pressExecute(top)

        assertTrue("caution", idleUntil { caution(top) != null })
        caution(top)!!.findViewById<CheckBox>(R.id.checkbox).tapAsUser()
        caution(top)!!.findViewById<View>(R.id.dialog_destroy).tapAsUser()
        assertTrue("executing", idleUntil { mode() == AutoCaptureMode.EXECUTE_MODE && !screen(top).controlsEnabled })
        assertTrue(top.getSharedPreferences("APP_KEY", Context.MODE_PRIVATE)
            .getBoolean(SharedPrefsUtils.Key.IS_AC_IMPORT_CAUTION.value, false))

        pressExecute(top)
        // with no pending connect (hasPendingConnect) the stop asks nothing
        assertTrue("stopped", idleUntil { mode() == AutoCaptureMode.CONFIRM_MODE && screen(top).controlsEnabled })
        assertNull(confirmation(top))

        pressExecute(top) // the stored check skips the caution
        assertTrue("executing again", idleUntil { mode() == AutoCaptureMode.EXECUTE_MODE && !screen(top).controlsEnabled })
        assertNull(caution(top))

        // the album tab leaves auto capture running (its tab shows the execute icon); the remote item then asks to stop both
        val bar = top.supportFragmentManager.findFragmentByTag("AutoCaptureTagBar")!!.requireView()
        assertTrue(idleUntil { !MediaUtils.frameRateLoading })
        bar.findViewById<View>(R.id.album_mode_tab).tapAsUser()
        top.tapRemoteItem("Stop remote mode")
        top.shownDialog("stop_auto_capture_dialog").window!!.decorView.shownText("Stop auto capture and remote mode?")
        assertEquals(AutoCaptureMode.EXECUTE_MODE, mode())
        assertEquals(R.drawable.ic_auto_capture_execute_icon_nor,
            shadowOf(bar.findViewById<ImageView>(R.id.autocapture_mode_icon).drawable).createdFromResId)

        // kept running: back on the auto capture screen, its button stops it
        top.shownDialog("stop_auto_capture_dialog").window!!.decorView.shownText("Cancel").tapAsUser()
        openAutoCaptureScreen(top)
        pressExecute(top)
        assertTrue("stopped from the screen opened again", idleUntil { mode() == AutoCaptureMode.CONFIRM_MODE && screen(top).controlsEnabled })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)) // the settings read after the stop
        assertEquals(AutoCaptureMode.CONFIRM_MODE, mode())
    }

    @Test
    fun aProhibitConditionRefusesTheStart() {
        val top = startWithRemoteTabBar(camera)
        openAutoCaptureScreen(top)
        assertTrue("start offered", idleUntil { screen(top).requireView().findViewById<View>(R.id.exec_button).isEnabled })
        assertTrue("settings read", idleUntil { screen(top).minDistanceValueText.text == "1.0" }) // the screen's opening reads are over
        // refused; the camera allows it again and the user goes to the album tab and back: the return's waiting dialog
        // (asked for twice in one step) goes with the camera's answer and Start is tapped again; five rounds, as it races
        repeat(5) {
            camera.setAutoCaptureProhibited(true)
            pressExecute(top)
            assertTrue("caution", idleUntil { caution(top) != null })
            caution(top)!!.findViewById<View>(R.id.dialog_destroy).tapAsUser()

            val button = screen(top).requireView().findViewById<View>(R.id.exec_button)
            assertTrue("refused", idleUntil { !button.isEnabled })
            assertFalse(mode() == AutoCaptureMode.EXECUTE_MODE)
            assertTrue("the waiting dialog goes with the refusal", top.progressGone())

            camera.setAutoCaptureProhibited(false)
            assertTrue(idleUntil { !MediaUtils.frameRateLoading })
            top.supportFragmentManager.findFragmentByTag("AutoCaptureTagBar")!!.requireView().findViewById<View>(R.id.album_mode_tab).tapAsUser()
            openAutoCaptureScreen(top)
            assertTrue("the waiting dialog goes with the camera's answer", top.progressGone())
            assertTrue("start offered again", idleUntil { screen(top).requireView().findViewById<View>(R.id.exec_button).isEnabled })
        }
        pressExecute(top)
        assertTrue("caution", idleUntil { caution(top) != null })
        caution(top)!!.findViewById<View>(R.id.dialog_destroy).tapAsUser()
        assertTrue("executing", idleUntil { mode() == AutoCaptureMode.EXECUTE_MODE })
    }

    /**
     * The auto capture screen's title, with the camera's name, and its back icon are on the bar the user sees. The
     * screen shows the camera's battery level (one of the six level icons), read with live view.
     */
    @Test
    fun theScreenShowsItsTitleAndTheCamerasBatteryLevel() {
        val top = startWithRemoteTabBar(camera)
        openAutoCaptureScreen(top)
        val bar = top.findViewById<Toolbar>(R.id.tool_bar)
        assertEquals("Auto capture (${top.viewModel.cameraName})", bar.title)
        assertEquals(R.drawable.icon_back_white, shadowOf(bar.navigationIcon).createdFromResId)
        val battery = screen(top).requireView().findViewById<ImageView>(R.id.topBatteryImageView)
        val levels = listOf(R.drawable.battery_0, R.drawable.battery_1, R.drawable.battery_2, R.drawable.battery_3, R.drawable.battery_4, R.drawable.battery_5)
        assertTrue("battery shown", idleUntil { battery.isShown && battery.drawable?.let { shadowOf(it).createdFromResId } in levels })
    }
}
