package app.autocapture

import android.os.Looper
import com.belvelia.norvabex.presentation.top.TopActivity
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import stubs.ptpcamera.PtpIpCamera
import java.time.Duration

/** Runs the main looper until check holds (at most 15 s). */
internal fun idleUntil(check: () -> Boolean) = app.testing.idleUntil(100, check)

/**
 * The set-up the remote tab bar's job tests share: TopActivity past its first-start screens, connected
 * to the stand-in camera over Wi-Fi, with the router's remote tab bar shown.
 */
internal fun startWithRemoteTabBar(camera: PtpIpCamera): TopActivity {
    val top = app.testing.startConnectedTo(camera)
    val manager = top.supportFragmentManager
    top.topRouter.showAutoCaptureTagBar()
    assertTrue(idleUntil { manager.findFragmentByTag("AutoCaptureTagBar")?.view != null })
    return top
}

/** The remote tab bar's auto-capture tab opens the auto capture screen ("AcFragment"). */
internal fun openAutoCaptureScreen(top: TopActivity) {
    val manager = top.supportFragmentManager
    manager.findFragmentByTag("AutoCaptureTagBar")!!.requireView().findViewById<android.view.View>(com.belvelia.norvabex.R.id.autocapture_mode_tab).performClick()
    assertTrue(idleUntil { manager.findFragmentByTag("AcFragment")?.view != null })
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
}
