package app.solribex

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
 * The manual upload's refused chunk (issue 14): a storage error other than SlowDown is retried once
 * (AwsErrorHelper), then the photo fails; the other photo still goes up. The refused one is the last photo sent, so
 * no later upload reloads the open list: its own failure must (J31).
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
    }
}
