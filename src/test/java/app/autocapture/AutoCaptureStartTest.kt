package app.autocapture

import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureFragment
import com.belvelia.snapbridge.cmru.ptpclient.actions.autocapture.models.AutoCaptureMode
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.ptpcamera.PtpIpCamera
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


    @Test
    fun executeButtonStartsAutoCaptureOnTheCamera() {
        val top = startWithRemoteTabBar(camera)
        val manager = top.supportFragmentManager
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
