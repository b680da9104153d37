package app.album

import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.nsd.NsdServiceInfo
import android.os.Looper
import android.view.Menu
import android.view.View
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import app.debounce.MediaUtils
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.TopActivity
import com.belvelia.norvabex.utils.SharedPrefsUtils
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.ptpcamera.PtpIpCamera
import wifi.camera.ui.RegisteredCamera
import java.net.InetAddress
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

    private fun idleUntil(check: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (check()) return true
            Thread.sleep(20)
        }
        return false
    }

    private fun dialog(top: TopActivity, tag: String): android.app.Dialog {
        assertTrue(tag, idleUntil { (top.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog != null })
        return (top.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!
    }

    /** Opens the toolbar's options submenu, where the remote item shows for a remote-capable camera. */
    private fun openOptions(top: TopActivity): Menu {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val menu = top.findViewById<Toolbar>(2131297455).menu
        assertTrue(idleUntil { !MediaUtils.frameRateLoading }) // the tap guard of the last tap is over
        menu.performIdentifierAction(2131296391, 0)
        assertTrue(idleUntil { !MediaUtils.frameRateLoading })
        return menu
    }

    private fun tapRemoteItem(top: TopActivity) {
        val menu = openOptions(top)
        assertTrue("remote item shown", menu.findItem(2131296315).isVisible)
        menu.performIdentifierAction(2131296315, 0)
    }

    @Test
    fun startsAfterTheCautionAndStops() {
        val app = RuntimeEnvironment.getApplication()
        MediaUtils.frameRateLoading = false // a fresh process: no tap guard left by an earlier test
        app.getSharedPreferences("APP_KEY", Context.MODE_PRIVATE).edit()
            .putBoolean(SharedPrefsUtils.Key.IS_FIRST.value, true)
            .putBoolean(SharedPrefsUtils.Key.IS_FIRST_WIFI_MESSAGE.value, true)
            .putBoolean(SharedPrefsUtils.Key.IS_FIRST_FRAME_IO_MESSAGE.value, true).commit()
        // The phone is on the camera's Wi-Fi network.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
        val top = Robolectric.buildActivity(TopActivity::class.java).setup().get()
        assertTrue(idleUntil { top.supportFragmentManager.findFragmentByTag("albumList") != null })
        // The paired camera is found on the network and connected (the auto connect).
        val service = NsdServiceInfo().apply {
            serviceName = "camera"
            host = InetAddress.getByName("127.0.0.1")
            port = camera.port
            setAttribute("guid", "0123456789abcdef")
        }
        assertTrue(top.viewModel.tryAutoConnect(listOf(service), listOf(RegisteredCamera("0123456789abcdef", "camera", null))))
        // The connect finds the camera's auto-capture operations: remote mode is supported.
        assertTrue("remote supported", idleUntil { top.viewModel.isRemoteSupported })
        // Behind the gate: the stand-in's own model takes no remote mode, so the item stays hidden.
        top.viewModel.cameraName = "PTP-IP Camera"
        assertFalse("remote item hidden", openOptions(top).findItem(2131296315).isVisible)
        top.viewModel.cameraName = "Z 9" // the connected camera's model, the one remote-capable model

        tapRemoteItem(top)
        val caution = dialog(top, "auto_capture_caution_dialog")
        assertTrue(idleUntil { !MediaUtils.frameRateLoading }) // the remote item's tap guard is over
        caution.findViewById<View>(R.id.btn_ok).performClick()
        val notice = dialog(top, "remote_mode_tab_info_dialog")
        notice.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        notice.findViewById<View>(R.id.dialog_destroy).performClick()
        assertTrue("started", idleUntil { top.viewModel.isRemoteMode })
        assertTrue(top.supportFragmentManager.findFragmentByTag("start_remote_mode_progress_dialog") != null)

        tapRemoteItem(top)
        (dialog(top, "stop_remote_mode_dialog") as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue("stopped", idleUntil { !top.viewModel.isRemoteMode })
        assertFalse(top.viewModel.remoteModeState.value!!)
    }
}
