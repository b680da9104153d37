package app.album

import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.nsd.NsdServiceInfo
import android.widget.ImageButton
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.autocapture.idleUntil
import app.backend.CredentialStore
import app.backend.FakeAndroidKeyStore
import app.binding2.ButtonPanelBinding
import app.debounce.MediaUtils
import com.belvelia.norvabex.presentation.top.TopActivity
import com.belvelia.norvabex.utils.SharedPrefsUtils
import lanvoto.client.CloudServer
import org.junit.After
import org.junit.Assert.assertEquals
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

/**
 * J29 from the album list: in remote mode (the camera's live view running) the album list's LanvoTo item asks to
 * stop the running process first; confirmed, the process stops and the LanvoTo check (RepeatOnResumedTask ->
 * LanvoToCheckTask) connects the cloud use case with the camera's model, serial and firmware and, the camera not
 * yet paired, opens the pairing page. Its first button pairs by device code; the settings' session then keeps a
 * heart beat on the cloud's device socket until the settings close.
 */
@RunWith(RobolectricTestRunner::class)
class LanvoToCheckTest {
    private val camera = PtpIpCamera(0)

    @After
    fun tearDown() = camera.stop()

    @Test
    fun theLanvoToItemStopsTheProcessThenPairsAndTheSessionKeepsAHeartBeat() {
        val cloud = CloudServer.server // the cloud client's base URL points at it
        FakeAndroidKeyStore.install() // the tokens pairing stores are sealed with the phone's keystore
        val app = RuntimeEnvironment.getApplication()
        MediaUtils.frameRateLoading = false // a fresh process: no tap guard left by an earlier test
        app.getSharedPreferences("APP_KEY", Context.MODE_PRIVATE).edit()
            .putBoolean(SharedPrefsUtils.Key.IS_FIRST.value, true)
            .putBoolean(SharedPrefsUtils.Key.IS_FIRST_WIFI_MESSAGE.value, true)
            .putBoolean(SharedPrefsUtils.Key.IS_FIRST_FRAME_IO_MESSAGE.value, true).commit()
        // the phone is on the camera's Wi-Fi network
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
        val top = Robolectric.buildActivity(TopActivity::class.java).setup().get()
        val manager = top.supportFragmentManager
        assertTrue(idleUntil { manager.findFragmentByTag("albumList") != null })
        // the paired camera is found on the network and auto-connected; the connect learns its serial and firmware
        val service = NsdServiceInfo().apply {
            serviceName = "camera"
            host = InetAddress.getByName("127.0.0.1")
            port = camera.port
            setAttribute("guid", "0123456789abcdef")
        }
        assertTrue(top.viewModel.tryAutoConnect(listOf(service), listOf(RegisteredCamera("0123456789abcdef", "camera", null))))
        assertTrue("identity", idleUntil { top.viewModel.cameraName2.isNotEmpty() && top.viewModel.isRemoteSupported })
        top.viewModel.cameraName = "Z 9" // the connected camera's model, the one remote-capable model
        top.viewModel.startRemoteMode() // what the album list's remote item runs (RemoteModeStartJob)
        assertTrue("live view started", idleUntil { top.viewModel.busy })

        // the LanvoTo item: the camera's auto-capture mode is asked, then the stop-process dialog shows
        assertTrue(idleUntil { !MediaUtils.frameRateLoading })
        top.findViewById<Toolbar>(2131297455).menu.performIdentifierAction(2131296335, 0)
        val tag = "stop_process_for_frame_io_dialog"
        assertTrue(tag, idleUntil { (manager.findFragmentByTag(tag) as? DialogFragment)?.dialog != null })
        assertTrue(idleUntil { !MediaUtils.frameRateLoading })
        ((manager.findFragmentByTag(tag) as DialogFragment).dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // the check opens the pairing page for the unpaired camera; live view stops, auto import waits
        assertTrue("pairing page", idleUntil { manager.findFragmentByTag("LanvoToPairingFragment")?.view != null })
        assertFalse(top.viewModel.busy)
        assertTrue(top.viewModel.emptyGallery)
        val joined = cloud.joinedSockets
        assertTrue(idleUntil { !MediaUtils.frameRateLoading })
        DataBindingUtil.getBinding<ButtonPanelBinding>(manager.findFragmentByTag("LanvoToPairingFragment")!!.requireView())!!
            .firstButton.performClick()
        assertTrue("paired", idleUntil { manager.findFragmentByTag("LanvoToSettingFragment")?.view != null })
        assertTrue("heart beat joined", idleUntil { cloud.joinedSockets == joined + 1 })
        assertEquals(null, manager.findFragmentByTag("LanvoToPairingFragment"))
        assertTrue("token stored", cloud.isAccessTokenValid(CredentialStore(top).name))

        // the settings' close (the toolbar's navigation) ends the session and its heart beat
        val closed = cloud.closedSockets
        assertTrue(idleUntil { !MediaUtils.frameRateLoading })
        top.findViewById<Toolbar>(2131297455).children.filterIsInstance<ImageButton>().first().performClick()
        assertTrue("settings closed", idleUntil { manager.findFragmentByTag("LanvoToSettingFragment") == null })
        assertTrue("heart beat stopped", idleUntil { cloud.closedSockets == closed + 1 })
    }
}
