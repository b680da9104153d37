package app.album

import app.testing.autoConnect
import app.testing.idleUntil
import app.testing.onWifi
import app.testing.startOnAlbumList
import android.content.DialogInterface
import android.os.Looper
import android.view.Menu
import android.view.View
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import app.debounce.MediaUtils
import app.autocapture.shownDialog
import app.autocapture.startWithRemoteTabBar
import app.autocapture.tapRemoteItem
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.TopActivity
import com.belvelia.norvabex.utils.SharedPrefsUtils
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
 * J15: with the stand-in camera connected (the model that takes remote mode, its auto-capture
 * operations found), the album list's options show the remote item, which starts remote mode after
 * the auto-capture caution and the tab notice have been confirmed (the first start), and the same
 * item stops it again through the stop dialog.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteModeTest {
    private val camera = PtpIpCamera(0)

    @After
    fun tearDown() = camera.stop()

    private fun dialog(top: TopActivity, tag: String): android.app.Dialog {
        assertTrue(tag, idleUntil(100) { (top.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog != null })
        return (top.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!
    }

    /** Opens the toolbar's options submenu, where the remote item shows for a remote-capable camera. */
    private fun openOptions(top: TopActivity): Menu {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val menu = top.findViewById<Toolbar>(2131297455).menu
        assertTrue(idleUntil(100) { !MediaUtils.frameRateLoading }) // the tap guard of the last tap is over
        menu.performIdentifierAction(2131296391, 0)
        assertTrue(idleUntil(100) { !MediaUtils.frameRateLoading })
        return menu
    }

    private fun tapRemoteItem(top: TopActivity) {
        val menu = openOptions(top)
        assertTrue("remote item shown", menu.findItem(2131296315).isVisible)
        menu.performIdentifierAction(2131296315, 0)
    }

    @Test
    fun startsAfterTheCautionAndStops() {
        onWifi() // The phone is on the camera's Wi-Fi network.
        val top = startOnAlbumList(SharedPrefsUtils.Key.IS_FIRST_WIFI_MESSAGE, SharedPrefsUtils.Key.IS_FIRST_FRAME_IO_MESSAGE)
        top.autoConnect(camera) // The paired camera is found on the network and connected.
        // The connect finds the camera's auto-capture operations: remote mode is supported.
        assertTrue("remote supported", idleUntil(100) { top.viewModel.isRemoteSupported })
        // Behind the gate: the stand-in's own model takes no remote mode, so the item stays hidden.
        top.viewModel.cameraName = "PTP-IP Camera"
        assertFalse("remote item hidden", openOptions(top).findItem(2131296315).isVisible)
        top.viewModel.cameraName = "Z 9" // the connected camera's model, the one remote-capable model

        tapRemoteItem(top)
        val caution = dialog(top, "auto_capture_caution_dialog")
        assertTrue(idleUntil(100) { !MediaUtils.frameRateLoading }) // the remote item's tap guard is over
        caution.findViewById<View>(R.id.btn_ok).performClick()
        val notice = dialog(top, "remote_mode_tab_info_dialog")
        notice.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        notice.findViewById<View>(R.id.dialog_destroy).performClick()
        assertTrue("started", idleUntil(100) { top.viewModel.isRemoteMode })
        // The start's progress (non-cancelable) closes once the camera's live view runs.
        assertTrue("progress closed", idleUntil(100) { top.viewModel.busy && top.supportFragmentManager.findFragmentByTag("start_remote_mode_progress_dialog") == null })

        tapRemoteItem(top)
        (dialog(top, "stop_remote_mode_dialog") as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue("stopped", idleUntil(100) { !top.viewModel.isRemoteMode })
        assertFalse(top.viewModel.deviceCapabilityItemType.value!!)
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
        top.tapRemoteItem()
        (top.shownDialog("stop_remote_mode_dialog") as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue("bar removed", idleUntil(100) { !top.viewModel.isRemoteMode && top.supportFragmentManager.findFragmentByTag("AutoCaptureTagBar") == null })
    }
}
