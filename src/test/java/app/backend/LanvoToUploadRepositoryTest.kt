/*
 * Checks LanvoToUploadRepository's queries and transactional edits against rows saved directly
 * through SmartDeviceImageUpload.save(). The queue() helper saves such a row and returns its row
 * id. The tests cover which statuses count as pending and how a camera's file list requeues or
 * fails rows. They also cover how reading summaries turns interrupted uploads into errors,
 * removals that spare uploaded rows, partial updates with rollback, and LanvoToUploadSummary's
 * Parcel round trip. Edits run inside DatabaseTransactionRunner.runInTransaction, and the caller
 * casts its untyped result.
 */
package app.backend

import android.os.Parcel
import com.belvelia.sage.backend.data.entities.lanvoto.LanvoToUploadSummary
import com.belvelia.sage.backend.data.entities.smartdevice.LanvoToUploadErrorCause
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus.ERROR
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus.NORMAL
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus.UPLOADED
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus.UPLOADING
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus.WAITING_UPLOAD
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The LanvoTo upload queue: its rows in the BackendBase database and the states they move through. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LanvoToUploadRepositoryTest {
    private val repository = LanvoToUploadRepository()
    private val transactions = DatabaseTransactionRunner()

    @Before
    fun setUp() {
        FlowManager.init(FlowConfig.Builder(RuntimeEnvironment.getApplication()).build())
    }

    @After
    fun tearDown() {
        FlowManager.destroy()
    }

    /** One queued camera image, saved the way the queue's transactions save one. */
    private fun queue(handle: Int, status: SmartDeviceImageUploadStatus): Long {
        // The handle sets both the name and the size: handle 7 gives "DSC_7.JPG" and 1007.
        val upload = SmartDeviceImageUpload(handle, "DSC_$handle.JPG", 1000L + handle, status, null)
        upload.save()
        return upload.rowId
    }

    /**
     * Projects each summary to (handle, status, error cause), so whole lists can be compared in
     * one assertion.
     */
    private fun states(summaries: List<*>) =
        summaries.map { (it as LanvoToUploadSummary).let { s -> Triple(s.objectHandle, s.uploadStatus, s.uploadErrorCause) } }

    @Test
    fun pendingUploadsAreTheQueuedRunningAndFailedRowsInIdOrder() {
        queue(1, NORMAL)
        queue(2, ERROR)
        queue(3, UPLOADED)
        queue(4, WAITING_UPLOAD)
        queue(5, UPLOADING)

        // Only ERROR, WAITING_UPLOAD and UPLOADING rows are pending, returned in id order. NORMAL
        // and UPLOADED rows are left out, while getAllUploads still counts all five rows.
        assertEquals(listOf(2, 4, 5), repository.getPendingUploads().map { (it as LanvoToUploadSummary).objectHandle })
        assertEquals(5, repository.getAllUploads().size)
    }

    @Test
    fun cameraListRequeuesTheImagesStillOnTheCardAndFailsTheRest() {
        queue(1, NORMAL)
        queue(2, ERROR)
        queue(3, WAITING_UPLOAD)
        queue(4, UPLOADED)

        // The camera still holds handles 1 and 3. Row 1 moves from NORMAL to WAITING_UPLOAD, and
        // row 3 stays waiting. Row 2 is missing from the card, so it becomes ERROR with
        // NO_SUCH_FILE_IN_CAMERA. Row 4, already UPLOADED, is neither changed nor returned.
        val changed = repository.findAllByNames(listOf(1, 3))

        assertEquals(
            listOf(
                Triple(1, WAITING_UPLOAD, null),
                Triple(2, ERROR, LanvoToUploadErrorCause.NO_SUCH_FILE_IN_CAMERA),
                Triple(3, WAITING_UPLOAD, null)
            ),
            states(changed)
        )
        assertEquals(UPLOADED, repository.findByIndex(4)!!.uploadStatus)
    }

    @Test
    fun interruptedUploadsBecomeErrors() {
        queue(1, UPLOADING)
        queue(2, WAITING_UPLOAD)

        // Reading summaries turns the UPLOADING row into ERROR with cause OTHER and returns only
        // that row. The waiting row is left as it was.
        assertEquals(listOf(Triple(1, ERROR, LanvoToUploadErrorCause.OTHER)), states(repository.getAllSummaries()))
        assertEquals(WAITING_UPLOAD, repository.findByIndex(2)!!.uploadStatus)
    }

    @Test
    fun removalsInATransactionKeepUploadedRows() {
        val first = queue(1, NORMAL)
        val second = queue(2, UPLOADED)
        queue(3, ERROR)
        queue(4, WAITING_UPLOAD)

        // The call gets the row ids that queue() returned. Row 1 (NORMAL) is removed, and row 2
        // (UPLOADED) is kept.
        val removed = transactions.runInTransaction { repository.removeNotUploadedByNames(it, listOf(first, second)) }
        assertEquals(listOf(1), states(removed as List<*>).map { it.first })

        // Every row that is not uploaded and not excepted goes, here rows 3 and 4. The excepted
        // row 2 stays.
        val rest = transactions.runInTransaction { repository.removeNotUploadedExcept(it, listOf(second)) }
        assertEquals(listOf(3, 4), states(rest as List<*>).map { it.first })

        // Taking row 2 removes it even though it is UPLOADED, which leaves the table empty.
        val taken = transactions.runInTransaction { repository.takeByNames(it, listOf(2)) }
        assertEquals(listOf(2), states(taken as List<*>).map { it.first })
        assertEquals(0, repository.getAllUploads().size)
    }

    @Test
    fun updateKeepsWhatIsNotGivenAndAFailedTransactionLeavesTheRow() {
        val id = queue(7, WAITING_UPLOAD)

        val updated = transactions.runInTransaction {
            // Null arguments leave their fields as they are: the status and start offset change,
            // while the file name stays "DSC_7.JPG".
            repository.updateSummary(it, id, null, null, null, UPLOADING, null, 512L, null, null, null)
        } as LanvoToUploadSummary
        assertEquals(UPLOADING, updated.uploadStatus)
        assertEquals(512L, updated.startOffsetSize)
        assertEquals("DSC_7.JPG", updated.fileName)

        try {
            transactions.runInTransaction {
                repository.updateSummary(it, id, null, null, null, UPLOADED, null, null, null, null, null)
                // An unknown id throws CameraException, and the whole transaction is rolled back.
                // The earlier update to UPLOADED is therefore undone, and no row appears for the
                // unknown id.
                repository.updateSummary(it, id + 100, null, null, null, ERROR, null, null, null, null, null)
            }
            fail("an unknown id throws")
        } catch (expected: CameraException) {
        }
        assertEquals(UPLOADING, repository.findById(id)!!.uploadStatus)
        assertNull(repository.findById(id + 100))
    }

    private fun parcelled(summary: LanvoToUploadSummary): LanvoToUploadSummary {
        val parcel = Parcel.obtain()
        summary.writeToParcel(parcel, 0)
        // The parcel is rewound to position 0 before reading, or createFromParcel would start
        // reading past the written data.
        parcel.setDataPosition(0)
        return LanvoToUploadSummary.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
    }

    /** An upload row passed on in a parcel comes back with its own image (or none) and its status, also a missing one. */
    @Test
    fun uploadRowComesBackFromAParcelWithItsImage() {
        queue(1, WAITING_UPLOAD)
        // A row read from the repository has no image, and the null imageId survives the parcel.
        assertNull(parcelled(repository.findByIndex(1)!!).imageId)

        // A summary with imageId 42 and a null upload status keeps both through the parcel.
        val back = parcelled(LanvoToUploadSummary(3L, 7, Date(0), "DSC_7.JPG", 100L, null, 0L, 0L, true, 42L, null))
        assertEquals(42L, back.imageId)
        assertNull(back.uploadStatus)
    }
}
