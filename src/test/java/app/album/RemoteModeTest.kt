package app.album

import app.testing.startConnectedTo
import app.testing.idleUntil
import app.testing.onWifi
import app.testing.overflowTitles
import app.testing.tapAsUser
import app.testing.tapMenuRow
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import app.autocapture.shownDialog
import app.autocapture.shownText
import app.autocapture.startWithRemoteTabBar
import app.autocapture.tapRemoteItem
import com.belvelia.norvabex.R
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.ptpcamera.PtpIpCamera
import java.time.Duration

/**
 * With the stand-in camera connected (the model that takes remote mode, its auto-capture
 * operations found), the album list's options show the remote item, which starts remote mode after
 * the auto-capture caution and the tab notice have been confirmed (the first start), and the same
 * item stops it again through the stop dialog.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteModeTest {
    private val camera = PtpIpCamera(0)

    @After
    fun tearDown() = camera.stop()

    @Test
    fun startsAfterTheCautionAndStops() {
        camera.setModel("Z 9") // the one remote-capable model
        onWifi() // The phone is on the camera's Wi-Fi network.
        val top = startConnectedTo(camera) // Paired and connected from the pairing screen.
        // The connect finds the camera's auto-capture operations: remote mode is supported.
        assertTrue("remote supported", idleUntil(100) { top.viewModel.isRemoteSupported })

        // Options' remote item reads "Remote mode" while remote mode is off; the caution says what OK does.
        top.tapRemoteItem("Remote mode")
        val caution = top.shownDialog("auto_capture_caution_dialog").window!!.decorView
        caution.shownText("Start remote mode?")
        caution.shownText("Don't show again")
        caution.shownText("Cancel")
        caution.shownText("OK").tapAsUser()
        val notice = top.shownDialog("remote_mode_tab_info_dialog")
        notice.window!!.decorView.shownText("Don't show again")
        notice.window!!.decorView.shownText("OK")
        notice.findViewById<CheckBox>(R.id.checkbox).tapAsUser()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        notice.findViewById<View>(R.id.dialog_destroy).tapAsUser()
        assertTrue("started", idleUntil(100) { top.viewModel.isRemoteMode })
        // The start's progress (non-cancelable) closes once the camera's live view runs.
        assertTrue("progress closed", idleUntil(100) { top.viewModel.busy && top.supportFragmentManager.findFragmentByTag("start_remote_mode_progress_dialog") == null })

        // With remote mode on, the same item reads "Stop remote mode"; its dialog asks so, and OK stops it.
        top.tapRemoteItem("Stop remote mode")
        val stop = top.shownDialog("stop_remote_mode_dialog") as AlertDialog
        stop.window!!.decorView.shownText("Stop remote mode?")
        stop.getButton(DialogInterface.BUTTON_POSITIVE).tapAsUser()
        assertTrue("stopped", idleUntil(100) { !top.viewModel.isRemoteMode })
        assertFalse(top.viewModel.deviceCapabilityItemType.value!!)
    }

    /** Behind the gate: the stand-in's own model takes no remote mode, so Options holds no remote item. */
    @Test
    fun noRemoteItemForAModelWithoutRemoteMode() {
        onWifi()
        val top = startConnectedTo(camera)
        assertTrue("remote supported", idleUntil(100) { top.viewModel.isRemoteSupported })
        top.tapMenuRow("Options")
        val rows = top.overflowTitles()
        assertTrue(rows.toString(), "Camera settings" in rows && rows.none { it.contains("emote") })
    }

    /**
     * The start from the remote item shows the remote tab bar under the album list (a bar a user sees
     * and taps); the remote item's stop removes it.
     */
    @Test
    fun theStartShowsTheRemoteTabBarAndTheStopRemovesIt() {
        val top = startWithRemoteTabBar(camera)
        val bar = top.supportFragmentManager.findFragmentByTag("AutoCaptureTagBar")!!.requireView()
        assertTrue("bar shown", bar.isShown && bar.height > 0 && bar.findViewById<View>(R.id.liveview_mode_tab).height > 0)
        top.tapRemoteItem("Stop remote mode")
        (top.shownDialog("stop_remote_mode_dialog") as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).tapAsUser()
        assertTrue("bar removed", idleUntil(100) { !top.viewModel.isRemoteMode && top.supportFragmentManager.findFragmentByTag("AutoCaptureTagBar") == null })
    }
}
