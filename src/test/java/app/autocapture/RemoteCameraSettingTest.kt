package app.autocapture

import android.view.View
import androidx.core.os.bundleOf
import com.google.android.material.tabs.TabLayout
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.AfWbCategory
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.CameraSettingCategory
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.WbTypeDetail
import app.device2.CameraSettings
import com.belvelia.sage.backend.data.entities.camera.CameraCompressionMode
import com.belvelia.sage.backend.data.entities.camera.CameraExposureMeteringMode
import com.belvelia.sage.backend.data.entities.camera.CameraPreCapturePostReleaseBurst
import com.belvelia.sage.backend.data.entities.camera.CameraSettingItemType
import com.belvelia.sage.backend.data.entities.camera.CameraShutterSpeed
import com.belvelia.sage.backend.data.entities.camera.CameraSilentMode
import com.belvelia.sage.backend.data.entities.camera.CameraStillFocusMeteringMode
import org.junit.After
import org.junit.Assert.assertEquals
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

    /**
     * The setters the setting screen's picks go through (CameraViewModel.dispatchSettingCommand, as
     * DialogResultHandler calls it) send the value: each of them reaches the camera's property.
     */
    @Test
    fun eachSettingSetterSendsItsValueToTheCamera() {
        val top = startWithRemoteTabBar(camera)
        val sets = listOf(
            CameraSettings(CameraSettingItemType.EXPOSURE_INDEX_EX).apply { exposureCompensation = 800 } to { camera.getPropertyValue(0x500F) == 800L },
            CameraSettings(CameraSettingItemType.EXPOSURE_METERING_MODE).apply { exposureMeteringMode = CameraExposureMeteringMode.SPOT } to { camera.getPropertyValue(0x500B) == 4L },
            CameraSettings(CameraSettingItemType.COMPRESSION_SETTING).apply { compressionMode = CameraCompressionMode.RAW } to { camera.getPropertyValue(0x5004) == 7L },
            CameraSettings(CameraSettingItemType.SHUTTER_SPEED).apply { shutterSpeed = CameraShutterSpeed(1, 125) } to { camera.getPropertyValue(0xD100) == 0x1007DL },
            CameraSettings(CameraSettingItemType.AF_AREA_MODEM).apply { stillFocusMetering = CameraStillFocusMeteringMode.AUTO } to { camera.getPropertyValue(0xD05D) == 5L },
            CameraSettings(CameraSettingItemType.SILENT_MODE).apply { silentMode = CameraSilentMode.ON } to { camera.getExtendedValue(0x1D011) == 1L },
            CameraSettings(CameraSettingItemType.PRE_CAPTURE_POST_RELEASE_BURST).apply { preCapturePostRelease = CameraPreCapturePostReleaseBurst.TIME_3 } to { camera.getExtendedValue(0x1D026) == 0x1EL },
        )
        val missed = sets.filter { (settings, check) ->
            top.viewModel.dispatchSettingCommand(settings)
            !idleUntil(check)
        }.map { it.first.itemType }
        assertEquals(emptyList<CameraSettingItemType>(), missed)
    }
}
