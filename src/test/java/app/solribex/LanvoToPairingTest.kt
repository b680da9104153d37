package app.solribex

import app.testing.autoConnect
import app.testing.idleUntil
import android.os.Looper
import androidx.databinding.DataBindingUtil
import app.binding2.ButtonPanelBinding
import app.debounce.MediaUtils
import com.belvelia.norvabex.presentation.top.TopActivity
import lanvoto.client.CloudServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.ptpcamera.PtpIpCamera

/** J29: the pairing page (as the album list's LanvoTo check opens it): its first button pairs with the cloud (device code, polled authorization); pairing finished opens the settings. */
@RunWith(RobolectricTestRunner::class)
class LanvoToPairingTest {
    private val ptpCamera = PtpIpCamera(0)

    @After
    fun stop() = ptpCamera.stop()

    @Test
    fun firstButtonPairsAndOpensTheSettings() {
        CloudServer.server // the cloud client's base URL points at it
        val top = Robolectric.buildActivity(TopActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // a paired camera (the stand-in on 127.0.0.1) is found and auto-connected; the connect learns its identity
        top.autoConnect(ptpCamera)
        assertTrue(idleUntil { top.viewModel.cameraName2.isNotEmpty() })
        val manager = top.supportFragmentManager
        top.topRouter.showLanvoToPairingPage()
        assertTrue(idleUntil { manager.findFragmentByTag("LanvoToPairingFragment")?.view != null })
        val pairing = manager.findFragmentByTag("LanvoToPairingFragment") as ConnectionFragment
        val panel = DataBindingUtil.getBinding<ButtonPanelBinding>(pairing.requireView())!!
        // the connected camera's model, serial and firmware, with which the album list's LanvoTo check connects the
        // cloud use case before it opens this page (LanvoToCheckTask)
        val camera = pairing.dialogViewModel
        pairing.viewModel.connect(camera.cameraName, camera.cameraName2, camera.statusMessage, camera::getLanvoToCameraControlRepository)

        MediaUtils.frameRateLoading = false
        panel.firstButton.performClick()
        assertTrue(idleUntil { manager.findFragmentByTag("LanvoToSettingFragment")?.view != null })
        assertTrue(manager.findFragmentByTag("LanvoToPairingFragment") == null)
    }
}
