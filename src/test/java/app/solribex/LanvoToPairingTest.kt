package app.solribex

import app.backend.FakeAndroidKeyStore
import app.testing.onWifi
import app.testing.startConnectedTo
import lanvoto.client.CloudServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.ptpcamera.PtpIpCamera

/** The pairing page (as the album list's LanvoTo check opens it for a camera not yet paired): its Pair button pairs with the cloud (device code, polled authorization); pairing finished opens the settings. */
@RunWith(RobolectricTestRunner::class)
class LanvoToPairingTest {
    private val ptpCamera = PtpIpCamera(0)

    @After
    fun stop() = ptpCamera.stop()

    @Test
    fun firstButtonPairsAndOpensTheSettings() {
        CloudServer.server // the cloud client's base URL points at it
        FakeAndroidKeyStore.install() // the tokens pairing stores are sealed with the phone's keystore
        onWifi()
        val top = startConnectedTo(ptpCamera)
        top.fireLanvoToItem()
        top.pairOnThePairingPage()
        assertTrue(top.supportFragmentManager.findFragmentByTag("LanvoToPairingFragment") == null)
    }
}
