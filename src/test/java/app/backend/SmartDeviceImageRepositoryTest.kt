/*
 * Exercises SmartDeviceImageRepository and SmartDeviceImageRecord on the BackendBase database
 * through DBFlow, which is set up before and destroyed after each test. The tests cover save,
 * lookup, update and delete, and summary queries with filter, sort and paging. They also cover the
 * upgrade of a version 1 database, a document URI's round trip and a bulk requeue of waiting
 * uploads over more than 10000 rows. The last two tests check direct listener dispatch and a
 * Parcel round trip. record() builds a full record with fixed values, varying only the name, the
 * two dates and the byte size.
 */
package app.backend

import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Parcel
import com.belvelia.sage.backend.data.entities.analyzer.ImageAnalyzeOrientType
import com.belvelia.sage.backend.data.entities.camera.CameraImageType
import com.belvelia.sage.backend.data.entities.common.SortOrder
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageConditions
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageSize
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageSummary
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageUploadStatus
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import java.util.Calendar
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The images saved on this device, kept through DBFlow in the BackendBase database. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SmartDeviceImageRepositoryTest {

    @Before
    fun setUp() {
        FlowManager.init(FlowConfig.Builder(RuntimeEnvironment.getApplication()).build())
    }

    @After
    fun tearDown() {
        FlowManager.destroy()
    }

    /**
     * clear() zeroes every calendar field first, so milliseconds are 0 and equal arguments always
     * give equal Dates. The day defaults to 1.
     */
    private fun date(hour: Int, second: Int, day: Int = 1): Date =
        Calendar.getInstance().apply { clear(); set(2024, Calendar.MAY, day, hour, 0, second) }.time

    /** A record as SmartDeviceImageSaveTask makes one. */
    private fun record(name: String, transferredAt: Date, tookAt: Date, byteSize: Long) = SmartDeviceImageRecord(
        SmartDeviceImageType.STILL_JPEG, SmartDeviceImageSize.IMAGE_ORIGINAL, Uri.parse("content://media/external/images/1"),
        "content://media/external/images/1", transferredAt, tookAt, SmartDeviceImageUploadStatus.NORMAL, byteSize, name,
        "/DCIM/100", "", "", SmartDeviceImageUploadStatus.NORMAL, false, false, 0, name, 6000L, 4000L,
        ImageAnalyzeOrientType.HORIZON, false, 3, 7L, 0
    )

    @Test
    fun imageRecordIsSavedFoundUpdatedAndDeleted() {
        val repository = SmartDeviceImageRepository()
        val tookAt = date(15, 5)
        val saved = record("DSC_0001.JPG", date(16, 0), tookAt, 1234L)
        // save() reports success with true and gives the record its rowId, which every later
        // lookup uses.
        assertTrue(saved.save())

        val found: SmartDeviceImageSummary = repository.findSummaryById(saved.rowId)!!
        assertEquals(SmartDeviceImageType.STILL_JPEG, found.imageType)
        assertEquals(SmartDeviceImageUploadStatus.NORMAL, found.uploadStatus)
        assertEquals(6000L, found.imageWidth)
        assertEquals(ImageAnalyzeOrientType.HORIZON, found.imageOrientation)
        // an afternoon capture is found again from a time within the same second
        assertEquals(1, repository.findByTime("DSC_0001.JPG", Date(tookAt.time + 700), 1234L, CameraImageType.STILL_JPEG).size)
        // The same name and time with another byte size finds nothing, so the size is part of the
        // match.
        assertEquals(0, repository.findByTime("DSC_0001.JPG", Date(tookAt.time + 700), 99L, CameraImageType.STILL_JPEG).size)

        saved.uploadStatus = SmartDeviceImageUploadStatus.UPLOADED
        // Saving the same record again updates its row instead of adding a new one, as the reload
        // by the same rowId shows.
        assertTrue(saved.save())
        assertEquals(SmartDeviceImageUploadStatus.UPLOADED, repository.findSummaryById(saved.rowId)!!.uploadStatus)

        assertTrue(saved.delete())
        // After delete(), a lookup by id returns null instead of throwing.
        assertNull(repository.findSummaryById(saved.rowId))
    }

    @Test
    fun summariesAreFilteredAndOrderedByTransferDate() {
        val repository = SmartDeviceImageRepository()
        val older = record("A.JPG", date(10, 0, 1), date(9, 0), 1L).also { it.save() }
        val newer = record("B.JPG", date(10, 0, 2), date(9, 0), 2L).also { it.save() }
        // C, which has an analyzedDate, is not among the query's results below.
        record("C.JPG", date(10, 0, 3), date(9, 0), 3L).also { it.analyzedDate = date(11, 0, 3); it.save() }

        // DESC sorts by transfer date, newest first: B (day 2) before A (day 1). The query starts
        // at 0 and takes up to 10.
        val all = repository.querySummaries(SmartDeviceImageConditions(SortOrder.DESC).also { it.isNotDeleted = true }, 0, 10)
        assertEquals(listOf(newer.rowId, older.rowId), all.map { (it as SmartDeviceImageSummary).id })
        // Ascending order gives [A, B]; the arguments 1, 1 skip one and take one, which leaves B.
        val page = repository.querySummaries(SmartDeviceImageConditions(SortOrder.ASC).also { it.isNotDeleted = true }, 1, 1)
        assertEquals(listOf(newer.rowId), page.map { (it as SmartDeviceImageSummary).id })
        assertNull(repository.findSummaryById(999L))
        // An unknown id gives null, and a lookup with no match gives an empty list.
        assertEquals(0, repository.findByTime("none.JPG", date(9, 0), 1L, CameraImageType.STILL_JPEG).size)
    }

    @Test
    fun version1DatabaseGetsTheAddedColumns() {
        // DBFlow is shut down first, so the database file can be created and written directly
        // before DBFlow opens it again.
        FlowManager.destroy()
        val context = RuntimeEnvironment.getApplication()
        val file = context.getDatabasePath("BackendBase.db").also { it.parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE `smart_device_image`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`imageType` TEXT,`imageSize` TEXT,`uri` TEXT,`saveUri` TEXT,`transferredAt` INTEGER,`tookAt` INTEGER,`uploadStatus` TEXT,`imageByteSize` INTEGER,`fileName` TEXT,`filePath` TEXT,`voiceFileName` TEXT,`voiceFilePath` TEXT,`voiceTookAt` INTEGER,`voiceByteSize` INTEGER,`voiceUploadStatus` TEXT,`cropped` INTEGER,`existIptc` INTEGER,`exifOrientationRotate` INTEGER,`savedFileName` TEXT)")
            db.execSQL("INSERT INTO `smart_device_image`(`imageType`,`imageSize`,`uploadStatus`,`voiceUploadStatus`,`fileName`,`transferredAt`,`cropped`,`existIptc`) VALUES ('RAW','IMAGE_ORIGINAL','NORMAL','NORMAL','DSC_0002.NEF',1,0,0)")
            // Marking the file as version 1 makes DBFlow's init see an old schema and run its
            // upgrade.
            db.version = 1
        }
        FlowManager.init(FlowConfig.Builder(context).build())

        // The row written before the upgrade is still found, with its type read back as RAW.
        val kept = SmartDeviceImageRepository().findSummaryById(1L)!!
        assertEquals(SmartDeviceImageType.RAW, kept.imageType)
        val upgraded = record("D.JPG", date(10, 0), date(9, 0), 4L).also { it.sequenceNumber = 5; it.save() }
        // A sequenceNumber of 5 comes back as rating 5, so the upgraded table stores this field.
        assertEquals(5, SmartDeviceImageRepository().findSummaryById(upgraded.rowId)!!.rating)
    }

    /** An image saved under a document URI (a picked folder's file: its id percent-encoded) is found under that URI again. */
    @Test
    fun documentUriOfAnImageIsReadBackAsSaved() {
        // The document id is percent-encoded, with %3A and %2F. Comparing the whole Uri after a
        // reload checks that the encoding is kept unchanged.
        val uri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3ADCIM/document/primary%3ADCIM%2FNorvabex%2FDSC_0001.JPG")
        val saved = record("DSC_0001.JPG", date(16, 0), date(15, 5), 1234L).also { it.uri = uri; it.save() }
        assertEquals(uri, SmartDeviceImageRepository().findSummaryById(saved.rowId)!!.uri)
    }

    /**
     * A cancelled upload marks each image still waiting for upload as failed, also in a store of more than 10000
     * images, where the oldest one lies past the first page of 10000.
     */
    @Test
    fun waitingUploadPastTheFirst10000ImagesIsMarkedFailed() {
        // This row is saved first, so it has the lowest id and the oldest transfer date (day 1).
        // It is the one waiting upload.
        val waiting = record("OLD.JPG", date(10, 0, 1), date(9, 0), 1L).also { it.uploadStatus = SmartDeviceImageUploadStatus.WAITING_UPLOAD; it.save() }
        // A single statement adds 10000 NORMAL rows from day 2 through a recursive counter, so the
        // waiting row lies beyond the first 10000 in newest-first order.
        FlowManager.getDatabase(BackendBase::class.java).writableDatabase.execSQL(
            "INSERT INTO `smart_device_image`(`imageType`,`imageSize`,`uploadStatus`,`voiceUploadStatus`,`fileName`,`transferredAt`,`cropped`,`existIptc`) " +
                "WITH RECURSIVE n(i) AS (SELECT 1 UNION ALL SELECT i + 1 FROM n WHERE i < 10000) " +
                "SELECT 'STILL_JPEG','IMAGE_ORIGINAL','NORMAL','NORMAL','DSC_' || i || '.JPG',${date(10, 0, 2).time},0,0 FROM n"
        )
        // The requeue runs on a daemon thread, so a hang cannot keep the JVM alive. The join
        // allows 120 seconds, and the test then fails if the thread is still running.
        val requeue = Thread { WaitingUploadRequeuer(SmartDeviceImageRepository(), DatabaseTransactionRunner()).requeueWaitingUploads() }
        requeue.isDaemon = true
        requeue.start()
        requeue.join(120_000)
        assertFalse("requeue still running", requeue.isAlive)
        assertEquals(SmartDeviceImageUploadStatus.ERROR, SmartDeviceImageRepository().findSummaryById(waiting.rowId)!!.uploadStatus)
    }

    /** An image dispatched outside a camera transfer's batch reaches the listeners at once, as the last one. */
    @Test
    fun imageDispatchedWithoutABatchReachesTheListenerAtOnce() {
        val repository = SmartDeviceImageRepository()
        val received = mutableListOf<List<Any?>>()
        // The listener records the image pair, the type and the last flag of each call.
        repository.addListener { jpg, _, type, _, last -> received.add(listOf(jpg, type, last)) }
        val jpg = android.util.Pair<Any, Any>(1L, Uri.parse("content://media/external/images/1"))
        // Without a batch, the listener is called before dispatchImage returns, and the image is
        // flagged as the last one.
        repository.dispatchImage(jpg, null, SmartDeviceImageType.STILL_JPEG, null)
        assertEquals(listOf(listOf(jpg, SmartDeviceImageType.STILL_JPEG, true)), received)
    }

    /** A saved image without a voice memo, found again, is passed on in a parcel and comes back whole; it also prints. */
    @Test
    fun imageWithoutVoiceMemoComesBackFromAParcel() {
        // retryUploadStatus is cleared before saving, so the record is stored without it.
        val saved = record("DSC_0001.JPG", date(16, 0), date(15, 5), 1234L).also { it.retryUploadStatus = null; it.save() }
        val found = SmartDeviceImageRepository().findSummaryById(saved.rowId)!!
        val parcel = Parcel.obtain()
        found.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val back = SmartDeviceImageSummary.CREATOR.createFromParcel(parcel)
        // After the parcel, the id and upload status match the original, and voiceUploadStatus is
        // null.
        assertEquals(listOf(found.id, found.uploadStatus, null), listOf(back.id, back.uploadStatus, back.voiceUploadStatus))
        // toString() runs on the parcelled copy and includes the cropped flag as "isCropped =
        // false".
        assertTrue(back.toString().contains("isCropped = false"))
    }
}
