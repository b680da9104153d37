package app.camera.session

import android.net.nsd.NsdServiceInfo
import app.device2.NsdServiceEvent
import com.belvelia.norvabex.NorvabexApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.ptpcamera.PtpIpCamera
import java.net.InetAddress

/** J11: a camera found over Wi-Fi is connected the way the view model's connectByType does it (ConnectImageTask). */
@RunWith(RobolectricTestRunner::class)
class WifiCameraConnectTest {
    private val camera = PtpIpCamera(0)

    @After
    fun stop() = camera.stop()

    @Test
    fun foundCameraIsConnected() {
        val app = RuntimeEnvironment.getApplication() as NorvabexApplication
        val controller = ImageController(app)
        val service = NsdServiceInfo().apply {
            serviceName = "camera"
            serviceType = "_ptp._tcp"
            host = InetAddress.getByName("127.0.0.1")
            port = camera.port
        }
        runBlocking { ConnectImageTask(controller, NsdServiceEvent(service))() }
        val manager = controller.cameraSession!!
        val deadline = System.currentTimeMillis() + 15_000
        while (!manager.cameraSession.isConnected() && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertTrue(manager.cameraSession.isConnected())
    }
}
