package app.solribex

import com.belvelia.norvabex.presentation.dialog.LanvoToErrorDialog
import com.belvelia.sage.backend.data.entities.lanvoto.LanvoToUploadSummary
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.HttpURLConnection
import java.net.URL

/** The LanvoTo manual upload's error path: the cloud revokes the pairing before the picked photos' upload starts. */
@RunWith(RobolectricTestRunner::class)
class LanvoToRevokedPairingTest : LanvoToUploadPath() {
    /** A cloud that no longer knows the pairing refuses the asset: the upload stops, its rows fail and the screen tells of the failed pairing. */
    @Test
    fun revokedPairingStopsTheUploadAndIsShown() {
        val chunks = cloud.chunkRequests.size
        pickBothPhotosAndStart {
            // the cloud revokes the pairing's tokens (as its revoke call does)
            val revoke = URL(cloud.baseUrl + "v2/auth/revoke").openConnection() as HttpURLConnection
            revoke.requestMethod = "POST"
            revoke.doOutput = true
            revoke.outputStream.use { it.write("token=x".toByteArray()) }
            assertEquals(200, revoke.responseCode)
        }
        val dialog = LanvoToErrorDialog.Content.PAIRING_UPDATE_FAILED.tagName
        assertTrue("pairing failure shown", idleUntil { top.supportFragmentManager.findFragmentByTag(dialog) != null })
        val service = settingsFragment.lanvoToViewModel.c2cState.useCase.lanvoToService
        assertTrue("uploader stopped", idleUntil {
            service.coordinator.executor == null &&
                service.pipeline.uploadDao.getAllUploads().any { (it as LanvoToUploadSummary).uploadStatus == SmartDeviceImageUploadStatus.ERROR }
        })
        assertEquals(chunks, cloud.chunkRequests.size)
    }
}
