package app.solribex

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.testing.navigationButton
import com.belvelia.norvabex.R
import com.belvelia.sage.backend.data.entities.lanvoto.LanvoToUploadSummary
import com.belvelia.sage.backend.data.entities.smartdevice.LanvoToUploadErrorCause
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus.ERROR
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus.UPLOADED
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The manual upload's refused chunk: a storage error other than SlowDown is retried once
 * (AwsErrorHelper), then the photo fails; the other photo still goes up. The refused one is the last photo sent, so
 * no later upload reloads the open list: its own failure must. Back on the settings, the error icon shows and the
 * transfer status lists the failed row, marked failed.
 */
@RunWith(RobolectricTestRunner::class)
class LanvoToRefusedChunkTest : LanvoToUploadPath() {
    @Test
    fun aChunkRefusedAgainAfterItsRetryFailsThatPhotoOnly() {
        val chunks = cloud.chunkRequests.size
        pickBothPhotosAndStart { cloud.refuseChunks(2, "InternalFault", cloud.assets.size + 1) }
        val service = settingsFragment.lanvoToViewModel.c2cState.useCase.lanvoToService
        val rows = { service.pipeline.uploadDao.getAllUploads().map { it as LanvoToUploadSummary } }
        assertTrue("settled", idleUntil { rows().map { it.uploadStatus }.toSet() == setOf(ERROR, UPLOADED) })
        assertEquals(LanvoToUploadErrorCause.OTHER, rows().single { it.uploadStatus == ERROR }.uploadErrorCause)
        assertEquals(cloud.assets.values.last().name, rows().single { it.uploadStatus == ERROR }.fileName)
        // the filter screen, left open, shows the failed row and the uploaded one
        assertTrue("list shows the ends", listShows(rows().associate { it.fileName to it.uploadStatus }))
        val uploaded = rows().single { it.uploadStatus == UPLOADED }.fileName
        assertTrue(cloud.assets.values.last { it.name == uploaded }.bytes() != null)
        // the refused chunk was sent twice, the other photo's once
        assertEquals(3, cloud.chunkRequests.size - chunks)

        // back on the settings, the transfer status row shows the error icon and opens the transfer status: its rows
        // are shown, the refused photo's marked failed
        val manager = top.supportFragmentManager
        tapRow(top.findViewById<Toolbar>(R.id.tool_bar).navigationButton())
        assertTrue(idleUntil { manager.findFragmentByTag("LanvoToGalleryFragment") == null })
        assertTrue("error icon", idleUntil { settings.imageView.isShown && settings.imageView.height > 0 })
        tapRow(settings.layout2)
        assertTrue(idleUntil { manager.findFragmentByTag("LanvoToTransferSituationFragment")?.view != null })
        val list = manager.findFragmentByTag("LanvoToTransferSituationFragment")!!.requireView()
            .findViewById<RecyclerView>(R.id.frame_io_transfer_situation_recycler_view_14)
        fun rows() = (0 until list.adapter!!.itemCount).map { (list.findViewHolderForAdapterPosition(it) as LanvoToStatusViewHolder?)?.binding }
        val failed = cloud.assets.values.last().name
        assertTrue("rows shown", idleUntil { rows().any { it?.fileNameView?.text == failed } && rows().all { it != null && it.root.isShown && it.root.width > 0 && it.root.height > 0 } })
        val failedRow = rows().single { it!!.fileNameView.text == failed }!!
        assertTrue("reads failed", idleUntil { failedRow.statusView.text == top.getString(R.string.mobile_upload_error_upload) })
    }
}
