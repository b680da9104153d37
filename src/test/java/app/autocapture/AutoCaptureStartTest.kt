package app.autocapture

import android.content.Context
import android.net.nsd.NsdServiceInfo
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import app.debounce.MediaUtils
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.TopActivity
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureFragment
import com.belvelia.norvabex.utils.SharedPrefsUtils
import com.belvelia.snapbridge.cmru.ptpclient.actions.autocapture.models.AutoCaptureMode
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.ptpcamera.PtpIpCamera
import java.net.InetAddress
import java.time.Duration

/**
 * J18: with the stand-in camera connected, the remote tab bar's auto-capture tab opens the auto
 * capture screen, and its execute button (after the import caution) puts the camera into the
 * auto-capture execute mode.
 */
@RunWith(RobolectricTestRunner::class)
class AutoCaptureStartTest {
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

    @Test
    fun executeButtonStartsAutoCaptureOnTheCamera() {
        val app = RuntimeEnvironment.getApplication()
        MediaUtils.frameRateLoading = false // a fresh process: no tap guard left by an earlier test
        app.getSharedPreferences("APP_KEY", Context.MODE_PRIVATE).edit()
            .putBoolean(SharedPrefsUtils.Key.IS_FIRST.value, true)
            .putBoolean(SharedPrefsUtils.Key.IS_FIRST_WIFI_MESSAGE.value, true)
            .putBoolean(SharedPrefsUtils.Key.IS_FIRST_FRAME_IO_MESSAGE.value, true).commit()
        val top = Robolectric.buildActivity(TopActivity::class.java).setup().get()
        val manager = top.supportFragmentManager
        assertTrue(idleUntil { manager.findFragmentByTag("albumList") != null })
        top.viewModel.connectToService(NsdServiceInfo().apply {
            serviceName = "camera"
            host = InetAddress.getByName("127.0.0.1")
            port = camera.port
        })
        assertTrue("connected", idleUntil { top.viewModel.cameraManager.cameraSession?.transferRepository?.connection?.controller != null })

        top.topRouter.showAutoCaptureTagBar()
        assertTrue(idleUntil { manager.findFragmentByTag("AutoCaptureTagBar")?.view != null })
        manager.findFragmentByTag("AutoCaptureTagBar")!!.requireView().findViewById<View>(R.id.autocapture_mode_tab).performClick()
        assertTrue(idleUntil { (manager.findFragmentByTag("AcFragment") as? AutoCaptureFragment)?.view != null })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        manager.findFragmentByTag("AcFragment")!!.requireView().findViewById<View>(R.id.exec_button).performClick()

        assertTrue("caution", idleUntil { (manager.findFragmentByTag("auto_ac_import_caution_dialog") as? DialogFragment)?.dialog != null })
        (manager.findFragmentByTag("auto_ac_import_caution_dialog") as DialogFragment).dialog!!
            .findViewById<View>(R.id.dialog_destroy).performClick()
        assertTrue("executing", idleUntil {
            AutoCaptureMode.getMode(camera.getExtendedValue(PtpIpCamera.AUTO_CAPTURE_MODE).toShort()) == AutoCaptureMode.EXECUTE_MODE
        })
    }
}
