/*
 * Drives LanvoToUploadManager through onAdd, next, onUpdateStatus and onError, on a DBFlow
 * database set up before each test and destroyed after it. Every listener callback is recorded as
 * a string: "added h", "deleted h" or "updated h STATUS". The final assertion therefore checks
 * both the order and the content of the notifications. next() does not consume a row: it returns
 * the same one until that row's status changes, and null once no row waits.
 */
package app.backend

import app.records.CountedRecord
import com.belvelia.sage.backend.data.entities.lanvoto.LanvoToUploadSummary
import com.belvelia.sage.backend.data.entities.smartdevice.LanvoToUploadErrorCause
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The upload queue as BackendServices builds it: images queued, picked in turn, failed and queued again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LanvoToUploadManagerTest {
    private val events = ArrayList<String>()
    private lateinit var queue: LanvoToUploadManager

    @Before
    fun setUp() {
        // DBFlow must be set up before the repository and manager touch the database; the matching
        // destroy happens in tearDown.
        FlowManager.init(FlowConfig.Builder(RuntimeEnvironment.getApplication()).build())
        queue = LanvoToUploadManager(LanvoToUploadRepository(), LanvoToUploadUrlLoader(), CameraImageDetailStore(), DatabaseTransactionRunner())
        queue.listener = object : DataChangeListener {
            // Each item is cast to LanvoToUploadSummary, so an item of any other type would throw
            // ClassCastException here.
            override fun onAdded(items: List<*>) { items.forEach { events += "added ${(it as LanvoToUploadSummary).objectHandle}" } }
            override fun onDeleted(items: List<*>) { items.forEach { events += "deleted ${(it as LanvoToUploadSummary).objectHandle}" } }
            override fun onUpdated(items: List<*>) { items.forEach { events += "updated ${(it as LanvoToUploadSummary).objectHandle} ${it.uploadStatus}" } }
        }
    }

    @After
    fun tearDown() {
        FlowManager.destroy()
    }

    @Test
    fun queuedImagesAreUploadedInTurnAndOnlyFinishedOnesAreQueuedAgain() {
        queue.onAdd(CountedRecord(11, "DSC_0011.JPG", 4000L, 1L))
        queue.onAdd(CountedRecord(12, "DSC_0012.NEF", 9000L, 2L))
        val first = queue.next()!!
        assertEquals(11, first.objectHandle)
        assertEquals(SmartDeviceImageUploadStatus.WAITING_UPLOAD, first.uploadStatus)

        // Once 11 is marked UPLOADED it no longer waits, so next() moves on to 12.
        queue.onUpdateStatus(first.id, SmartDeviceImageUploadStatus.UPLOADED)
        assertEquals(12, queue.next()!!.objectHandle)
        // This next() returns 12 again, since nothing changed its status. Marking it ERROR leaves
        // no waiting row, so the following next() is null.
        queue.onError(queue.next()!!.id, SmartDeviceImageUploadStatus.ERROR, true, LanvoToUploadErrorCause.NO_SUCH_FILE_IN_CAMERA)
        assertNull(queue.next())

        // A failed image stays as it is; an uploaded one is replaced by a new row waiting again.
        queue.onAdd(CountedRecord(12, "DSC_0012.NEF", 9000L, 2L))
        // Re-adding 11, which was UPLOADED, deletes its row and adds a fresh waiting one.
        // Re-adding 12, which was in ERROR, raises no event at all.
        queue.onAdd(CountedRecord(11, "DSC_0011.JPG", 4000L, 1L))
        assertEquals(11, queue.next()!!.objectHandle)
        assertEquals(
            listOf("added 11", "added 12", "updated 11 UPLOADED", "updated 12 ERROR", "deleted 11", "added 11"),
            events
        )
    }
}
