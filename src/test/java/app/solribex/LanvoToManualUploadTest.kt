package app.solribex

import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.testing.navigationButton
import app.testing.tapMenuRow
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.dialog.LanvoToErrorDialog
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner

/**
 * Manual upload. In the LanvoTo settings (after pairing with the cloud stand-in) the photo row opens the
 * filter screen with the connected stand-in camera's images; picked there and started, each becomes an asset
 * on the cloud whose chunks arrive, and the transfer state shows the upload finished. The tests run by name, so the
 * first one finds the photos new to the store and to the cloud.
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class LanvoToManualUploadTest : LanvoToUploadPath() {
    @Test
    fun pickedPhotosAreUploadedInChunks() {
        pickBothPhotosAndStart {
            // select mode's rows: Deselect all drops both picks, Select all picks both again
            val filter = top.supportFragmentManager.findFragmentByTag("LanvoToGalleryFragment") as LanvoToFilterFragment
            // each row's mark shows picked or not, in its state's own colour
            fun marks() = (0 until 2).map { (filter.filterList!!.findViewHolderForAdapterPosition(it) as PhotoViewHolder).checkIcon }
                .map { Triple(it.isShown, it.isSelected, (it.drawable.current as GradientDrawable).color!!.defaultColor) }
            top.tapMenuRow("Deselect all")
            assertEquals(0, filter.adapter!!.getSelectedIds().size)
            assertTrue(idleUntil { marks().all { it.first && !it.second } })
            val unpicked = marks().map { it.third }
            top.tapMenuRow("Select all")
            assertEquals(2, filter.adapter!!.getSelectedIds().size)
            assertTrue(idleUntil { marks().all { it.first && it.second } })
            assertTrue("picked colour", marks().none { it.third in unpicked })
        }

        // each picked photo becomes an asset whose chunks all arrive; the transfer state shows each one
        // finished (its progress item UPLOADED), then nothing left to upload and no error
        val transfer = settingsFragment.lanvoToViewModel.c2cState
        var finished = emptySet<String?>()
        assertTrue("uploaded", idleUntil {
            finished = finished + transfer.progressItems.values.filter { it.status == SmartDeviceImageUploadStatus.UPLOADED }.map { it.fileName }
            cloud.assets.size == 2 && cloud.assets.values.all { it.bytes() != null }
        })
        assertEquals(setOf("DSC_0001.JPG", "DSC_0002.JPG"), cloud.assets.values.map { it.name }.toSet())
        assertEquals(cloud.assets.values.map { it.size.toInt() }, cloud.assets.values.map { it.bytes()!!.size })
        assertTrue(idleUntil {
            finished = finished + transfer.progressItems.values.filter { it.status == SmartDeviceImageUploadStatus.UPLOADED }.map { it.fileName }
            transfer.albums.value == 0 && settings.includedView.root.visibility == View.GONE
        })
        assertEquals(setOf("DSC_0001.JPG", "DSC_0002.JPG"), finished)
        // the filter screen, left open, shows both rows uploaded
        assertTrue("list shows uploaded", listShows(mapOf("DSC_0001.JPG" to SmartDeviceImageUploadStatus.UPLOADED, "DSC_0002.JPG" to SmartDeviceImageUploadStatus.UPLOADED)))
        assertEquals(View.GONE, settings.imageView.visibility)
        // the camera's photos were registered for the list without error: no camera error came up (it is raised a
        // second after a failed registration; this class runs in its own JVM, so the photos were new to the store)
        assertEquals(null, top.supportFragmentManager.findFragmentByTag(LanvoToErrorDialog.Content.CAMERA_ERROR.tagName))
    }

    /**
     * The filter screen left by the bar's arrow while the transfer runs, then opened again from the
     * settings after its end, lists the camera's photos as its first opening did.
     */
    @Test
    fun reopenedAfterLeavingDuringTheTransferListsThePhotos() {
        // the second photo's first chunk is refused (SlowDown) three times, each retried a second later: the transfer
        // still runs when the bar's arrow leaves the filter screen
        pickBothPhotosAndStart { cloud.refuseChunks(3, "SlowDown", cloud.assets.size + 1) }
        val manager = top.supportFragmentManager
        val transfer = settingsFragment.lanvoToViewModel
        tapRow(top.findViewById<Toolbar>(R.id.tool_bar).navigationButton())
        assertTrue("back on the settings", idleUntil { manager.findFragmentByTag("LanvoToGalleryFragment") == null })
        assertTrue("left during the transfer", transfer.deviceInfo.isUploading)
        assertTrue("ended", idleUntil { !transfer.deviceInfo.isUploading && transfer.c2cState.albums.value == 0 && settings.includedView.root.visibility == View.GONE })

        tapRow(settings.textView4)
        assertTrue(idleUntil { manager.findFragmentByTag("LanvoToGalleryFragment")?.view != null })
        val filter = manager.findFragmentByTag("LanvoToGalleryFragment") as LanvoToFilterFragment
        assertTrue("photos listed", idleUntil { (filter.adapter?.itemCount ?: 0) == 2 })
        assertTrue("listed uploaded", listShows(mapOf("DSC_0001.JPG" to SmartDeviceImageUploadStatus.UPLOADED, "DSC_0002.JPG" to SmartDeviceImageUploadStatus.UPLOADED)))
    }
}
