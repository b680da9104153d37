package app.solribex

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.backend.FakeAndroidKeyStore
import app.binding2.LanvoToStatusBinding
import app.debounce.MediaUtils
import com.belvelia.norvabex.R
import com.belvelia.norvabex.domain.model.LanvoToSetting
import com.belvelia.norvabex.presentation.dialog.LanvoToErrorDialog
import com.belvelia.norvabex.presentation.top.TopActivity
import app.testing.navigationButton
import app.testing.onWifi
import app.testing.startConnectedTo
import app.testing.touchOverAsUser
import lanvoto.client.CloudServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.ptpcamera.PtpIpCamera

/** The LanvoTo transfer settings, shown after pairing, open the file type choice and the transfer status. */
@RunWith(RobolectricTestRunner::class)
class LanvoToSettingsScreenTest {
    /** The cloud stand-in; starting it points the app's cloud URL setting at this machine. */
    private val server = CloudServer.server

    /** Runs the main looper (its clock moved 100 ms a round, so the tap guards' resets run) until [check] holds. */
    private fun idleUntil(check: () -> Boolean) = app.testing.idleUntil(100, check = check)

    private val camera = PtpIpCamera(0)


    @After
    fun stop() = camera.stop()

    /**
     * Connected to the stand-in camera, the LanvoTo item, the pairing page's Pair button, the settings' first notices
     * closed. The settings' binding.
     */
    private fun openTheSettings(): Pair<TopActivity, LanvoToStatusBinding> {
        FakeAndroidKeyStore.install() // the tokens pairing stores are sealed with the phone's keystore
        onWifi()
        val top = startConnectedTo(camera)
        top.fireLanvoToItem()
        val settings = top.pairOnThePairingPage()
        top.closeTheSettingsNotices()
        return top to settings
    }

    /** The settings' file type row opens the file type choice, its title and back arrow on the bar. */
    private fun openTheFileTypeChoice(): TopActivity {
        val (top, settings) = openTheSettings()
        val manager = top.supportFragmentManager
        tapRow(settings.layout1)
        assertTrue(idleUntil { manager.findFragmentByTag("LanvoToFileFormatSelectFragment")?.view != null })
        val bar = top.findViewById<Toolbar>(R.id.tool_bar)
        assertEquals("File type", bar.title.toString())
        assertTrue(bar.navigationIcon != null)
        return top
    }

    /** The settings' transfer status row opens the transfer status, its title and back arrow on the bar. */
    @Test
    fun settingsOpenTheTransferStatus() {
        val (top, settings) = openTheSettings()
        tapRow(settings.layout2)
        assertTrue(idleUntil { top.supportFragmentManager.findFragmentByTag("LanvoToTransferSituationFragment")?.view != null })
        val bar = top.findViewById<Toolbar>(R.id.tool_bar)
        assertEquals("Transfer status", bar.title.toString())
        assertTrue(bar.navigationIcon != null)
        assertEquals("Auto upload", settings.switch1.text.toString())
        // a finger on the status's empty part, where the settings' Unpair row lies under it, reaches the status
        val status = top.supportFragmentManager.findFragmentByTag("LanvoToTransferSituationFragment")!!.requireView()
        assertTrue(status.background != null)
        assertTrue(idleUntil { !MediaUtils.frameRateLoading })
        status.touchOverAsUser(settings.textView3)
    }

    /** The settings' Unpair row asks first; its Unpair unpairs: the pairing page opens, nothing left over it, and pairs again. */
    @Test
    fun unpairReturnsToThePairingPage() {
        val (top, settings) = openTheSettings()
        val manager = top.supportFragmentManager
        assertEquals("Unpair", settings.textView3.text.toString())
        tapRow(settings.textView3)
        val confirm = LanvoToErrorDialog.Content.CONFIRM_UNPAIRING.tagName
        assertTrue(confirm, idleUntil { (manager.findFragmentByTag(confirm) as? DialogFragment)?.dialog?.isShowing == true })
        val unpair = ((manager.findFragmentByTag(confirm) as DialogFragment).dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals("Unpair", unpair.text.toString())
        tapRow(unpair)
        assertTrue("pairing page", idleUntil { manager.findFragmentByTag("LanvoToPairingFragment")?.view != null })
        assertEquals(null, manager.findFragmentByTag("progress_dialog"))
        top.pairOnThePairingPage()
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
            tapRow(row)
            assertTrue("tap taken", MediaUtils.frameRateLoading)
        }
        fun back() = tapRow(top.findViewById<Toolbar>(R.id.tool_bar).navigationButton())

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
        val close = ((manager.findFragmentByTag(noType) as DialogFragment).dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals("Close", close.text.toString())
        tapRow(close)
        assertTrue(idleUntil { manager.findFragmentByTag(noType) == null && manager.findFragmentByTag("LanvoToFileFormatSelectFragment") == null })

        // opened again from the settings, JPEG ticked: back closes the choice
        val settings = DataBindingUtil.getBinding<LanvoToStatusBinding>(manager.findFragmentByTag("LanvoToSettingFragment")!!.requireView())!!
        tapRow(settings.layout1)
        assertTrue(idleUntil { manager.findFragmentByTag("LanvoToFileFormatSelectFragment")?.view != null })
        val jpeg = LanvoToSetting.LanvoToImageFileTypeDetail.values().indexOf(LanvoToSetting.LanvoToImageFileTypeDetail.JPEG)
        tap((row(lists().first, jpeg) as GridItemViewHolder).itemLayout)
        back()
        assertTrue("closed", idleUntil { manager.findFragmentByTag("LanvoToFileFormatSelectFragment") == null })
        assertEquals(null, manager.findFragmentByTag(noType))
    }
}
