package app.autocapture

import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.autocapture.AutoCaptureFragment3
import com.belvelia.norvabex.presentation.top.autocapture.CustomLiveImageView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.ptpcamera.PtpIpCamera
import java.time.Duration

/**
 * J16: with the stand-in camera connected and remote mode started (its live view running), the
 * remote tab bar's live view tab opens the live view screen, which draws the camera's live frame,
 * and its shutter makes the camera take a picture.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [NamedPipeShadow::class])
class LiveViewShootingTest {
    private val camera = PtpIpCamera(0)

    @After
    fun tearDown() = camera.stop()

    @Test
    fun liveViewShowsTheFrameAndTheShutterTakesAPicture() {
        val top = startWithRemoteTabBar(camera)
        val manager = top.supportFragmentManager
        top.viewModel.startRemoteMode() // what the album list's remote item runs (RemoteModeStartJob)
        assertTrue("live view started", idleUntil { top.viewModel.busy })
        manager.findFragmentByTag("AutoCaptureTagBar")!!.requireView().findViewById<View>(R.id.liveview_mode_tab).performClick()
        assertTrue(idleUntil { (manager.findFragmentByTag("LvFragment") as? AutoCaptureFragment3)?.view != null })
        val screen = manager.findFragmentByTag("LvFragment")!!.requireView()

        val frame = { (screen.findViewById<CustomLiveImageView>(R.id.autocapture_preview).drawable as? BitmapDrawable)?.bitmap }
        assertTrue("live frame drawn", idleUntil { frame() != null })
        assertEquals(64, frame()!!.width)

        assertEquals(0, camera.picturesTaken)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) // the tabs' 400 ms tap guard
        screen.findViewById<View>(R.id.btn_camera_camera_shutter).performClick()
        assertTrue("picture taken", idleUntil { camera.picturesTaken == 1 })
        assertTrue("shot ended", idleUntil { !top.viewModel.cameraManager.cameraSession!!.isTakingPicture })
    }
}
