package app.camera.session

import android.net.nsd.NsdServiceInfo
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import app.debounce.MediaUtils
import app.testing.idleUntil
import app.testing.pairWith
import app.testing.startOnAlbumList
import com.belvelia.norvabex.utils.SharedPrefsUtils.Key
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.TopActivity
import com.belvelia.norvabex.presentation.top.TopViewModel.WifiAutoConnectSate
import com.belvelia.norvabex.presentation.top.TopViewModel.WifiConnectState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.ptpcamera.PtpIpCamera
import java.net.InetAddress
import java.net.ServerSocket
import wifi.camera.ui.RegisteredCamera
import wifi.camera.ui.WifiConnectFragment

/**
 * J11: a camera the Bonjour search found is tapped in the Wi-Fi screen's detected list; the app pairs (the camera is
 * stored as paired), connects to the stand-in camera on 127.0.0.1, learns its identity and the
 * screen's state becomes CONNECTED over Wi-Fi. A paired camera that refuses the connection ends in
 * the Wi-Fi error the connect maps.
 */
@RunWith(RobolectricTestRunner::class)
class WifiCameraConnectTest {
    private val camera = PtpIpCamera(0)

    @After
    fun stop() = camera.stop()

    /** Issue 5: a tap on the album list's Wi-Fi item (2131296357, its icon's ClickActionListener kind 8) opens the pairing screen and puts the close icon on the top toolbar. */
    @Test
    fun theCameraItemOpensThePairingScreen() {
        val top = startOnAlbumList(Key.IS_FIRST_WIFI_MESSAGE, Key.IS_FIRST_FRAME_IO_MESSAGE)
        val toolbar = top.findViewById<Toolbar>(R.id.tool_bar)
        val item = toolbar.menu.findItem(2131296357)
        assertTrue(item.isVisible)
        MediaUtils.frameRateLoading = false
        item.actionView!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(top.supportFragmentManager.findFragmentByTag("pairing") is WifiConnectFragment)
        assertEquals(shadowOf(top.getDrawable(R.drawable.ic_clear)).createdFromResId, shadowOf(toolbar.navigationIcon).createdFromResId)
    }

    /**
     * Issue 28: the camera the Bonjour search finds (the discovery listener, as the NSD host delivers it) is listed on the
     * pairing screen (the list is taken while the search runs, CameraViewModel.isBonjourSearching); its row is tapped, the
     * app pairs, and connects once the camera is back in connect mode (NSCC).
     */
    @Test
    fun foundCameraIsPairedAndConnected() {
        val top = startOnAlbumList(Key.IS_FIRST_WIFI_MESSAGE, Key.IS_FIRST_FRAME_IO_MESSAGE)
        val viewModel = top.viewModel
        assertEquals("camera", top.pairWith(camera))
        // the pairing screen, closed by the connect, gives back the status it detached
        assertTrue("status", idleUntil(100) { top.supportFragmentManager.findFragmentByTag("status") != null })
        assertTrue(viewModel.cameraManager.cameraSession!!.cameraSession.isConnected())
        assertEquals("camera", viewModel.bonjourService!!.serviceName)
        // the pairing task completed the pairing with the camera and stored it as a paired camera
        assertEquals(0x2001, camera.pairingResult)
        viewModel.loadRegisteredCameras()
        assertTrue(viewModel.registeredCameras.contains("0123456789abcdef"))
        // the connect took the camera's model, serial number and firmware from its device info
        assertEquals(listOf("PTP-IP Camera", "0000001", "1.0"), listOf(viewModel.cameraName, viewModel.cameraName2, viewModel.statusMessage))
        // the notice to put the camera in connect mode (shown while waiting, the pairing screen closed) stays
        // until its OK is tapped
        val wait = top.supportFragmentManager.findFragmentByTag("WaitConnectCameraForAppsParingModeDialog") as DialogFragment
        val ok = wait.dialog!!.findViewById<TextView>(R.id.ok_text_view)
        assertEquals("OK", ok.text.toString())
        assertTrue(ok.isShown && ok.width > 0 && ok.height > 0 && idleUntil(100) { !MediaUtils.frameRateLoading })
        ok.performClick()
        assertTrue(idleUntil { top.supportFragmentManager.findFragmentByTag("WaitConnectCameraForAppsParingModeDialog") == null })
    }

    @Test
    fun aRefusedConnectionEndsInTheWifiError() {
        val top = Robolectric.buildActivity(TopActivity::class.java).setup().get()
        val viewModel = top.viewModel
        val closedPort = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        val service = NsdServiceInfo().apply {
            serviceName = "camera"
            serviceType = "_ptp._tcp"
            host = InetAddress.getByName("127.0.0.1")
            port = closedPort
            setAttribute("guid", "0123456789abcdef")
        }
        viewModel.discoveredServices.add(service)
        // The auto connect to a paired camera (CameraConnectionManager.ensureConnected: COULD_NOT_CONNECTED).
        assertTrue(viewModel.tryAutoConnect(listOf(service), listOf(RegisteredCamera("0123456789abcdef", "camera", null))))
        val deadline = System.currentTimeMillis() + 15_000
        while (viewModel.wifiConnectState != WifiConnectState.ERROR && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // COULD_NOT_CONNECTED_BY_WIFI: the error state, the service set aside as failed and the auto connect given up.
        assertEquals(WifiConnectState.ERROR, viewModel.wifiConnectState)
        assertTrue(viewModel.discoveredServices2.contains(service))
        assertNull(viewModel.bonjourService)
        assertEquals(WifiAutoConnectSate.TIME_OUT, viewModel.wifiAutoConnectState)
        assertTrue(viewModel.cameraManager.cameraSession?.cameraSession?.isConnected() != true)
    }
}
