package app.solribex

import android.os.Looper
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding2.LanvoToStatusBinding
import app.debounce.MediaUtils
import com.belvelia.norvabex.R
import com.belvelia.norvabex.domain.model.LanvoToSetting
import com.belvelia.norvabex.presentation.top.TopActivity
import lanvoto.client.CloudServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J30: the LanvoTo transfer settings, shown by the router after pairing, open the file type choice. */
@RunWith(RobolectricTestRunner::class)
class LanvoToSettingsScreenTest {
    /** The cloud stand-in; starting it points the app's cloud URL setting at this machine. */
    private val server = CloudServer.server

    private fun idleUntil(check: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return true
            Thread.sleep(50)
        }
        return false
    }

    @Test
    fun settingsOpenTheFileTypeChoice() {
        val top = Robolectric.buildActivity(TopActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val manager = top.supportFragmentManager
        // the pairing page connects the cloud use case for the camera (its first button does so), then pairing
        // finished shows the settings
        top.topRouter.showLanvoToPairingPage()
        assertTrue(idleUntil { manager.findFragmentByTag("LanvoToPairingFragment")?.view != null })
        val pairing = manager.findFragmentByTag("LanvoToPairingFragment") as ConnectionFragment
        pairing.viewModel.connect("Z_1", "3000123", "V1.00", pairing.dialogViewModel::getLanvoToCameraControlRepository)
        pairing.router.hideLanvoToPairing()
        pairing.router.showLanvoToSetting(true)
        assertTrue(idleUntil { manager.findFragmentByTag("LanvoToSettingFragment")?.view != null })
        val settings = DataBindingUtil.getBinding<LanvoToStatusBinding>(manager.findFragmentByTag("LanvoToSettingFragment")!!.requireView())!!

        MediaUtils.frameRateLoading = false
        settings.layout1.performClick()
        assertTrue(idleUntil { manager.findFragmentByTag("LanvoToFileFormatSelectFragment")?.view != null })
        val images = manager.findFragmentByTag("LanvoToFileFormatSelectFragment")!!.requireView().findViewById<RecyclerView>(R.id.frame_type_list)
        assertEquals(LanvoToSetting.LanvoToImageFileTypeDetail.values().size, images.adapter!!.itemCount)
    }
}
