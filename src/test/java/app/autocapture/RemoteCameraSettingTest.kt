package app.autocapture

import android.content.Context
import android.net.nsd.NsdServiceInfo
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import com.google.android.material.tabs.TabLayout
import app.debounce.MediaUtils
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.TopActivity
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.AfWbCategory
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.CameraSettingCategory
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.WbTypeDetail
import com.belvelia.norvabex.utils.SharedPrefsUtils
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
 * J17: with the stand-in camera connected, the remote tab bar's camera-setting tab opens the camera
 * setting screen, and a white balance picked in its AF/WB page (the picker's "camera_setting"
 * result) is set on the camera.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteCameraSettingTest {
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
    fun whiteBalancePickedOnTheSettingScreenIsSetOnTheCamera() {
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
        manager.findFragmentByTag("AutoCaptureTagBar")!!.requireView().findViewById<View>(R.id.camera_settings_mode_tab).performClick()
        assertTrue(idleUntil { (manager.findFragmentByTag("CameraSettingFragment") as? CameraSettingFragment)?.view != null })
        val screen = manager.findFragmentByTag("CameraSettingFragment")!!.requireView()
        screen.findViewById<TabLayout>(2131297224).getTabAt(CameraSettingCategory.AF_WB.ordinal)!!.select()
        val page = { (manager.findFragmentByTag("CameraSettingFragment") as CameraSettingFragment).childFragmentManager.fragments.filterIsInstance<AfWbSettingFragment>() }
        assertTrue("AF/WB page", idleUntil { page().isNotEmpty() })

        assertTrue(camera.getPropertyValue(0x5005) != 4L)
        manager.setFragmentResult("camera_setting", bundleOf(
            "key_category" to CameraSettingCategory.AF_WB.ordinal,
            "kwy_sub_category" to AfWbCategory.WB_TYPE.ordinal,
            "setting_value" to WbTypeDetail.DIRECT_SUNLIGHT.ordinal,
        ))
        assertTrue("white balance", idleUntil { camera.getPropertyValue(0x5005) == 4L })
    }
}
