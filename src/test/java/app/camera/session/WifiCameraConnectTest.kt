package app.camera.session

import android.net.nsd.NsdServiceInfo
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import app.debounce.MediaUtils
import app.testing.idleUntil
import app.testing.cameraFound
import app.testing.cameraLost
import app.testing.pairWith
import app.testing.tapAsUser
import androidx.recyclerview.widget.RecyclerView
import wifi.camera.ui.ServiceViewHolder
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
 * A camera the Bonjour search found is tapped in the Wi-Fi screen's detected list; the app pairs (the camera is
 * stored as paired), connects to the stand-in camera on 127.0.0.1, learns its identity and the
 * screen's state becomes CONNECTED over Wi-Fi. A paired camera that refuses the connection ends in
 * the Wi-Fi error the connect maps.
 */
@RunWith(RobolectricTestRunner::class)
class WifiCameraConnectTest {
    private val camera = PtpIpCamera(0)

    @After
    fun stop() {
        camera.stop()
        com.raizlabs.android.dbflow.config.FlowManager.destroy() // the next test's app opens its own store
    }

    /** A tap on the album list's Wi-Fi item (R.id.wifi, its icon's ClickActionListener kind 8) opens the pairing screen and puts the close icon on the top toolbar. */
    @Test
    fun theCameraItemOpensThePairingScreen() {
        val top = startOnAlbumList(Key.IS_FIRST_WIFI_MESSAGE, Key.IS_FIRST_FRAME_IO_MESSAGE)
        val toolbar = top.findViewById<Toolbar>(R.id.tool_bar)
        val item = toolbar.menu.findItem(R.id.wifi)
        assertTrue(item.isVisible)
        MediaUtils.frameRateLoading = false
        item.actionView!!.tapAsUser()
        assertTrue(top.supportFragmentManager.findFragmentByTag("pairing") is WifiConnectFragment)
        assertEquals(shadowOf(top.getDrawable(R.drawable.ic_clear)).createdFromResId, shadowOf(toolbar.navigationIcon).createdFromResId)
    }

    /**
     * The camera the Bonjour search finds (the discovery listener, as the NSD host delivers it) is listed on the
     * pairing screen (the list is taken while the search runs, CameraViewModel.isBonjourSearching); its row is tapped, the
     * app pairs, and connects once the camera is back in connect mode (NSCC); the pairing screen's Disconnect, confirmed, forgets the camera.
     */
    @Test
    fun foundCameraIsPairedAndConnected() {
        val top = startOnAlbumList(Key.IS_FIRST_WIFI_MESSAGE, Key.IS_FIRST_FRAME_IO_MESSAGE)
        val viewModel = top.viewModel
        assertEquals("camera", top.pairWith(camera))
        // the pairing screen, closed by the connect, gives back the status it detached
        assertTrue("status", idleUntil(100) { top.supportFragmentManager.findFragmentByTag("status") != null })
        // and the album list's bar, its title and notice icon in place of the pairing screen's title and close
        val bar = top.findViewById<Toolbar>(R.id.tool_bar)
        assertTrue("album list's bar", idleUntil(100) { bar.title == top.getString(R.string.app_name) && shadowOf(bar.navigationIcon).createdFromResId == R.drawable.ic_notice_icon })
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
        assertTrue(idleUntil(100) { !MediaUtils.frameRateLoading })
        ok.tapAsUser()
        assertTrue(idleUntil { top.supportFragmentManager.findFragmentByTag("WaitConnectCameraForAppsParingModeDialog") == null })
        // the album list's status panel has its room
        assertTrue("status panel", idleUntil(100) { top.supportFragmentManager.findFragmentByTag("status")?.view?.let { it.isShown && it.height > 0 } == true })

        // the pairing screen's Disconnect asks on its own card; its OK forgets the camera
        assertTrue(idleUntil(100) { !MediaUtils.frameRateLoading })
        top.findViewById<Toolbar>(R.id.tool_bar).menu.findItem(R.id.wifi).actionView!!.tapAsUser()
        assertTrue("pairing screen", idleUntil(100) { top.supportFragmentManager.findFragmentByTag("pairing")?.isResumed == true && !MediaUtils.frameRateLoading })
        val disconnect = top.supportFragmentManager.findFragmentByTag("pairing")!!.requireView().findViewById<android.view.View>(R.id.text_disconnect)
        disconnect.requestRectangleOnScreen(android.graphics.Rect(0, 0, disconnect.width, disconnect.height), true) // the user scrolls to it
        disconnect.tapAsUser()
        assertTrue("question", idleUntil(100) { (top.supportFragmentManager.findFragmentByTag("caution_confirm_dialog") as? DialogFragment)?.dialog?.isShowing == true })
        val question = (top.supportFragmentManager.findFragmentByTag("caution_confirm_dialog") as DialogFragment).dialog!!
        val message = question.findViewById<TextView>(R.id.caution_message)
        assertEquals("Forget this camera?", message.text.toString())
        assertTrue("card", (message.parent as android.view.View).background != null)
        question.findViewById<TextView>(R.id.btn_caution_ok).tapAsUser()
        assertTrue("forgotten", idleUntil(100) { viewModel.loadRegisteredCameras(); !viewModel.registeredCameras.contains("0123456789abcdef") })
    }

    /**
     * A paired camera that refuses the connection: the pairing screen's found camera tapped and paired, the camera is
     * switched off before it comes back in connect mode (its record naming the closed port); the app's connect is refused
     * (CameraConnectionManager.ensureConnected: COULD_NOT_CONNECTED) and ends in the Wi-Fi error.
     */
    @Test
    fun aRefusedConnectionEndsInTheWifiError() {
        val top = startOnAlbumList(Key.IS_FIRST_WIFI_MESSAGE, Key.IS_FIRST_FRAME_IO_MESSAGE)
        val viewModel = top.viewModel
        MediaUtils.frameRateLoading = false
        top.findViewById<Toolbar>(R.id.tool_bar).menu.findItem(R.id.wifi).actionView!!.tapAsUser()
        assertTrue("pairing screen", idleUntil { top.supportFragmentManager.findFragmentByTag("pairing")?.isResumed == true })
        cameraFound(camera, "NSPP")
        val list = top.findViewById<RecyclerView>(R.id.recycler_detected_camera)
        assertTrue("detected camera listed", idleUntil(100) { list.childCount == 1 && !MediaUtils.frameRateLoading })
        (list.getChildViewHolder(list.getChildAt(0)) as ServiceViewHolder).nameView.tapAsUser() // as TestApp.pairWith taps it
        assertTrue("paired", idleUntil(100) { viewModel.wifiConnectState == WifiConnectState.WAIT_CONNECT_TO_CAMERA })
        camera.stop() // the camera is switched off
        cameraLost()
        cameraFound(camera, "NSCC")
        assertTrue("error", idleUntil(100) { viewModel.wifiConnectState == WifiConnectState.ERROR })
        // COULD_NOT_CONNECTED_BY_WIFI: the error state, the service set aside as failed.
        assertTrue(viewModel.discoveredServices2.any { it?.port == camera.port })
        assertNull(viewModel.bonjourService)
        assertTrue(viewModel.cameraManager.cameraSession?.cameraSession?.isConnected() != true)
    }
}
