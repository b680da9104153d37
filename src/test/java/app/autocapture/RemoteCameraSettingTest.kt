package app.autocapture

import android.view.View
import androidx.core.os.bundleOf
import com.google.android.material.tabs.TabLayout
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.AfWbCategory
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.CameraSettingCategory
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.WbTypeDetail
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.ptpcamera.PtpIpCamera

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


    @Test
    fun whiteBalancePickedOnTheSettingScreenIsSetOnTheCamera() {
        val top = startWithRemoteTabBar(camera)
        val manager = top.supportFragmentManager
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
