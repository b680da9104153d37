package app.autocapture

import android.content.Context
import android.net.nsd.NsdServiceInfo
import android.os.Looper
import app.debounce.MediaUtils
import com.belvelia.norvabex.presentation.top.TopActivity
import com.belvelia.norvabex.utils.SharedPrefsUtils
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.ptpcamera.PtpIpCamera
import java.net.InetAddress
import java.time.Duration

/** Runs the main looper until check holds (at most 15 s). */
internal fun idleUntil(check: () -> Boolean): Boolean {
    val deadline = System.currentTimeMillis() + 15_000
    while (System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        if (check()) return true
        Thread.sleep(20)
    }
    return false
}

/**
 * The set-up the remote tab bar's job tests share: TopActivity past its first-start screens, connected
 * to the stand-in camera over Wi-Fi, with the router's remote tab bar shown.
 */
internal fun startWithRemoteTabBar(camera: PtpIpCamera): TopActivity {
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
    return top
}

/** The remote tab bar's auto-capture tab opens the auto capture screen ("AcFragment"). */
internal fun openAutoCaptureScreen(top: TopActivity) {
    val manager = top.supportFragmentManager
    manager.findFragmentByTag("AutoCaptureTagBar")!!.requireView().findViewById<android.view.View>(com.belvelia.norvabex.R.id.autocapture_mode_tab).performClick()
    assertTrue(idleUntil { manager.findFragmentByTag("AcFragment")?.view != null })
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
}
