package app.solribex

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.binding2.LanvoToStatusBinding
import app.debounce.MediaUtils
import com.belvelia.norvabex.R
import com.belvelia.norvabex.domain.model.LanvoToSetting
import com.belvelia.norvabex.presentation.dialog.LanvoToErrorDialog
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

    /** Runs the main looper (its clock moved 100 ms a round, so the tap guards' resets run) until [check] holds. */
    private fun idleUntil(check: () -> Boolean) = app.testing.idleUntil(100, check)

    /** The settings shown by the router after pairing; their file type row opens the file type choice. */
    private fun openTheFileTypeChoice(): TopActivity {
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
        return top
    }

    @Test
    fun settingsOpenTheFileTypeChoice() {
        val top = openTheFileTypeChoice()
        val images = top.supportFragmentManager.findFragmentByTag("LanvoToFileFormatSelectFragment")!!.requireView().findViewById<RecyclerView>(R.id.frame_type_list)
        assertEquals(LanvoToSetting.LanvoToImageFileTypeDetail.values().size, images.adapter!!.itemCount)
    }

    /**
     * Back from the file type choice checks the types its ticks stored: with none ticked it says so (closing that
     * notice returns to the settings); with JPEG ticked it closes.
     */
    @Test
    fun backLeavesTheFileTypeChoiceOnceATypeIsTicked() {
        val top = openTheFileTypeChoice()
        val manager = top.supportFragmentManager
        fun lists() = manager.findFragmentByTag("LanvoToFileFormatSelectFragment")!!.requireView().let {
            it.findViewById<RecyclerView>(R.id.frame_type_list) to it.findViewById<RecyclerView>(R.id.frame_type_container)
        }
        /** The row at [i], once laid out (a tick rebinds its row). */
        fun row(list: RecyclerView, i: Int): RecyclerView.ViewHolder {
            assertTrue("row $i", idleUntil { list.findViewHolderForAdapterPosition(i) != null })
            return list.findViewHolderForAdapterPosition(i)!!
        }
        fun tap(row: View) {
            assertTrue(idleUntil { !MediaUtils.frameRateLoading })
            assertTrue("row has a size", row.isShown && row.width > 0 && row.height > 0)
            row.performClick()
            assertTrue("tap taken", MediaUtils.frameRateLoading)
        }
        fun back() {
            assertTrue(idleUntil { !MediaUtils.frameRateLoading })
            top.onBackPressedDispatcher.onBackPressed()
        }

        // every ticked type unticked: back says no type is chosen and the choice stays under the notice
        val (images, movies) = lists()
        for (i in 0 until images.adapter!!.itemCount) {
            val image = row(images, i) as GridItemViewHolder
            if (image.iconView.isSelected) tap(image.itemLayout)
        }
        for (i in 0 until movies.adapter!!.itemCount) {
            val movie = row(movies, i) as ListItemViewHolder
            if (movie.iconView.isSelected) tap(movie.itemLayout)
        }
        back()
        val noType = LanvoToErrorDialog.Content.NO_FILE_TYPE_DIALOG.tagName
        assertTrue(noType, idleUntil { (manager.findFragmentByTag(noType) as? DialogFragment)?.dialog != null })
        assertTrue(manager.findFragmentByTag("LanvoToFileFormatSelectFragment") != null)
        ((manager.findFragmentByTag(noType) as DialogFragment).dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(idleUntil { manager.findFragmentByTag(noType) == null && manager.findFragmentByTag("LanvoToFileFormatSelectFragment") == null })

        // opened again from the settings, JPEG ticked: back closes the choice
        val settings = DataBindingUtil.getBinding<LanvoToStatusBinding>(manager.findFragmentByTag("LanvoToSettingFragment")!!.requireView())!!
        assertTrue(idleUntil { !MediaUtils.frameRateLoading })
        settings.layout1.performClick()
        assertTrue(idleUntil { manager.findFragmentByTag("LanvoToFileFormatSelectFragment")?.view != null })
        val jpeg = LanvoToSetting.LanvoToImageFileTypeDetail.values().indexOf(LanvoToSetting.LanvoToImageFileTypeDetail.JPEG)
        tap((row(lists().first, jpeg) as GridItemViewHolder).itemLayout)
        back()
        assertTrue("closed", idleUntil { manager.findFragmentByTag("LanvoToFileFormatSelectFragment") == null })
        assertEquals(null, manager.findFragmentByTag(noType))
    }
}
