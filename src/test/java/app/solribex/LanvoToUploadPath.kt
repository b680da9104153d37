package app.solribex

import android.graphics.drawable.ColorDrawable
import android.view.View
import app.backend.FakeAndroidKeyStore
import app.binding2.LanvoToStatusBinding
import app.testing.onWifi
import app.testing.startConnectedTo
import app.testing.tapMenuRow
import com.belvelia.norvabex.presentation.top.TopActivity
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus
import lanvoto.client.CloudServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import stubs.ptpcamera.PtpIpCamera

/**
 * The path the LanvoTo manual upload tests share: TopActivity connected to the stand-in camera, paired with
 * the cloud stand-in, the photos picked in the filter screen and the upload started.
 */
abstract class LanvoToUploadPath {
    private val camera = PtpIpCamera(0)

    @After
    fun tearDown() = camera.stop()

    /** The uploads run on their own threads and wait out real retry delays (RetryDelayCoroutine): up to 60 s on a loaded machine. */
    fun idleUntil(check: () -> Boolean) = app.testing.idleUntil(100, 60_000, check)

    val cloud = CloudServer.server
    lateinit var top: TopActivity
    lateinit var settingsFragment: LanvoToSettingsFragment
    lateinit var settings: LanvoToStatusBinding

    /**
     * TopActivity connected to the stand-in camera and paired with the cloud stand-in (the LanvoTo item, the pairing
     * page's Pair button, the settings' first notices closed); the LanvoTo settings' photo row opens the filter screen,
     * select mode (the bar's Select item) picks both photos; [beforeStart] runs, then the upload row starts the upload.
     */
    fun pickBothPhotosAndStart(beforeStart: () -> Unit = {}) {
        FakeAndroidKeyStore.install() // the tokens pairing stores are sealed with the phone's keystore
        onWifi()
        top = startConnectedTo(camera)
        val manager = top.supportFragmentManager
        top.fireLanvoToItem()
        settings = top.pairOnThePairingPage()
        settingsFragment = manager.findFragmentByTag("LanvoToSettingFragment") as LanvoToSettingsFragment
        top.closeTheSettingsNotices()

        // the photo row opens the filter screen with the camera's images, over the settings on its own background
        tapRow(settings.textView4)
        assertTrue(idleUntil { manager.findFragmentByTag("LanvoToGalleryFragment")?.view != null })
        val filter = manager.findFragmentByTag("LanvoToGalleryFragment") as LanvoToFilterFragment
        val screen = filter.requireView()
        assertTrue("opaque", (screen.background as? ColorDrawable)?.alpha == 255 && screen.isClickable)
        assertTrue("images listed", idleUntil { (filter.adapter?.itemCount ?: 0) == 2 })

        // select mode (the bar's Select item), both photos picked, then the upload row
        top.tapMenuRow("Select")
        assertTrue(idleUntil { filter.isSelectionMode })
        for (i in 0 until 2) {
            assertTrue(idleUntil { filter.filterList!!.findViewHolderForAdapterPosition(i) != null })
            tapRow((filter.filterList!!.findViewHolderForAdapterPosition(i) as PhotoViewHolder).rootLayout)
        }
        assertEquals(2, filter.adapter!!.getSelectedIds().size)
        beforeStart()
        // the upload row, found by its word
        tapRow(ArrayList<View>().also { screen.findViewsWithText(it, "Upload", View.FIND_VIEWS_WITH_TEXT) }.single().parent as View)
    }

    /** The open filter screen's rows, once each shows [statuses] (by file name) with its status icon. */
    fun listShows(statuses: Map<String?, SmartDeviceImageUploadStatus?>) = idleUntil {
        val filter = top.supportFragmentManager.findFragmentByTag("LanvoToGalleryFragment") as LanvoToFilterFragment
        val rows = (0 until 2).map { filter.filterList!!.findViewHolderForAdapterPosition(it) as PhotoViewHolder? }
        filter.adapter!!.summaries.associate { it.fileName to it.uploadStatus } == statuses && rows.all { it?.statusIcon?.isShown == true }
    }
}
