package app.autocapture

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.core.os.bundleOf
import com.google.android.material.tabs.TabLayout
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.AfWbCategory
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.CameraSettingCategory
import com.belvelia.norvabex.presentation.top.autocapture.data.CameraSettingItems.Companion.ExposureCategory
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

    /**
     * Exposure compensation and ISO on the exposure page: read from the camera as the remote mode start
     * asks (dispatchRequest); a compensation picked on the page is set and read back. A set the camera
     * refuses, busy (0x2019) or unsupported (0x2005), ends in the setter's error handler: the camera and
     * the page keep the value, and the next set (ISO, through the same queue) goes through and is shown.
     */
    @Test
    fun exposureCompensationAndIsoAreReadAndSetAndARefusedSetChangesNothing() {
        val top = startWithRemoteTabBar(camera)
        val manager = top.supportFragmentManager
        manager.findFragmentByTag("AutoCaptureTagBar")!!.requireView().findViewById<View>(R.id.camera_settings_mode_tab).performClick()
        val page = { (manager.findFragmentByTag("CameraSettingFragment") as? CameraSettingFragment)?.childFragmentManager?.fragments?.filterIsInstance<ExposureSettingFragment>()?.firstOrNull()?.view }
        assertTrue("exposure page", idleUntil { page() != null })
        fun texts(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
        // the row of a category as the page draws it (scrolled to, as a user would)
        val row = { category: ExposureCategory ->
            page()?.findViewById<RecyclerView>(R.id.recycler_view)?.let { list ->
                list.scrollToPosition(category.ordinal)
                list.findViewHolderForAdapterPosition(category.ordinal)?.itemView?.let { texts(it) }
            } ?: emptyList()
        }
        val pick = { category: ExposureCategory, index: Int ->
            manager.setFragmentResult("camera_setting", bundleOf(
                "key_category" to CameraSettingCategory.EXPOSURE.ordinal,
                "kwy_sub_category" to category.ordinal,
                "setting_value" to index,
            ))
        }
        top.viewModel.dispatchRequest(CameraSettings(CameraSettingItemType.EXPOSURE_BIAS_COMPENSATION))
        top.viewModel.dispatchRequest(CameraSettings(CameraSettingItemType.EXPOSURE_INDEX_EX))
        assertTrue("read", idleUntil { "400" in row(ExposureCategory.EXPOSURE_INDEX_EX) && top.viewModel.cameraFocusList.size == 3 })

        pick(ExposureCategory.EXPOSURE_BIAS_COMPENSATION, 2) // +1000 of -1000, 0, +1000
        assertTrue("compensation set and shown", idleUntil { camera.getPropertyValue(0x5010) == 1000L && "+1.0EV" in row(ExposureCategory.EXPOSURE_BIAS_COMPENSATION) })

        for ((refusal, iso) in listOf(0x2019 to 1, 0x2005 to 3)) { // ISO 200, then 800
            camera.answerNextSet(refusal)
            pick(ExposureCategory.EXPOSURE_BIAS_COMPENSATION, 0)
            assertTrue("refused $refusal", idleUntil { !camera.isSetAnswerPending() })
            pick(ExposureCategory.EXPOSURE_INDEX_EX, iso)
            val value = top.viewModel.apertureValues[iso]
            assertTrue("ISO after $refusal", idleUntil { camera.getPropertyValue(0x500F) == value.toLong() && "$value" in row(ExposureCategory.EXPOSURE_INDEX_EX) })
            assertEquals(1000L, camera.getPropertyValue(0x5010))
            assertTrue("compensation kept after $refusal", idleUntil { "+1.0EV" in row(ExposureCategory.EXPOSURE_BIAS_COMPENSATION) })
        }
    }
}
