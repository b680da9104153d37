/*
 * Checks that a preset's IPTC fields, written into a JPEG by SmartDeviceImageStore.writeIptc,
 * appear in the file both as an XMP segment and as Photoshop IPTC records, and that readIptc
 * returns the same values. Each test makes a fresh 16x16 JPEG in its own temporary folder. One
 * test then empties a tag through the Juno instance, so reading must rely on the IPTC records.
 * Another checks that a file that is not an image is left unchanged.
 */
package app.metadata

import android.app.Application
import app.backend.SmartDeviceImageStore
import app.backend.UploadSyncSupport
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageIptc
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A preset's IPTC fields written into a JPEG (XMP and IPTC records) and read back from the file. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IptcJpegMetadataTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * A custom getter, so every use builds a new store and no step can reuse another step's
     * in-memory state.
     */
    private val store get() = SmartDeviceImageStore(RuntimeEnvironment.getApplication(), UploadSyncSupport())

    /**
     * TemporaryFolder.newFile throws if the name already exists, so each test may call jpeg() only
     * once.
     */
    private fun jpeg(): File = folder.newFile("photo.jpg").also {
        ImageIO.write(BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", it)
    }

    private fun preset() = SmartDeviceImageIptc().apply {
        creator = "Ann Lee"
        jobID = "JOB-7"
        title = "Harbour"
        headline = "Ferry leaves"
        city = "Kobe"
        description = "Morning ferry, 7 o'clock"
        keywords = "boat"
        provinceOrState = "Hyogo"
        country = "Japan"
        event = "Regatta"
    }

    @Test
    fun writesTheFieldsIntoTheJpegAndReadsThemBack() {
        val file = jpeg()
        // writeIptc returns a nullable Boolean, and the !! fails the test if it returns null.
        assertTrue(store.writeIptc(file.path, preset(), "")!!)

        // ISO_8859_1 maps each byte to exactly one character, so the binary file can be searched
        // as text without decoding errors.
        val text = String(file.readBytes(), Charsets.ISO_8859_1)
        assertTrue("XMP segment", text.contains("http://ns.adobe.com/xap/1.0/"))
        assertTrue("XMP title", text.contains("<rdf:li xml:lang=\"x-default\">Harbour</rdf:li>"))
        assertTrue("IPTC records", text.contains("Photoshop 3.0") && text.contains("Ferry leaves"))

        val back = SmartDeviceImageStore(RuntimeEnvironment.getApplication(), UploadSyncSupport()).readIptc(file.path)!!
        assertEquals("Ann Lee", back.creator)
        assertEquals("JOB-7", back.jobID)
        assertEquals("Harbour", back.title)
        assertEquals("Morning ferry, 7 o'clock", back.description)
        assertEquals("boat", back.keywords)
        assertEquals("Hyogo", back.provinceOrState)
        assertEquals("Regatta", back.event)
        // credit is not set in the preset, and it reads back as an empty string rather than null.
        assertEquals("", back.credit)
    }

    @Test
    fun iptcRecordsAloneAreReadWhenTheFileHasNoXmp() {
        val file = jpeg()
        assertTrue(store.writeIptc(file.path, preset(), "")!!)
        // a file whose XMP names no field: the IPTC records are read instead
        val juno = JunoManager.instance
        // The instance must be opened and its tags loaded before a tag is set. It is closed after
        // saving.
        assertTrue(juno.open())
        assertTrue(juno.loadTags(file.path))
        juno.getJunoInstance().SetExifTagValueBinary(700, ByteArray(0), 0)
        // Saving to the same path it was read from rewrites the file in place; 0 is the success
        // result.
        assertEquals(0, juno.getJunoInstance().SaveFile(file.path, file.path))
        juno.close()

        val back = store.readIptc(file.path)!!
        assertEquals("Ann Lee", back.creator)
        assertEquals("Kobe", back.city)
        // The creator and city still come back from the IPTC records, but the event reads as
        // empty.
        assertEquals("", back.event)
    }

    @Test
    fun aFileThatIsNoImageIsNeitherWrittenNorRead() {
        val file = folder.newFile("notes.jpg").apply { writeText("not an image") }
        // A non-image gives false, not null, from writeIptc and null from readIptc, and its text
        // stays as written.
        assertFalse(store.writeIptc(file.path, preset(), "")!!)
        assertNull(store.readIptc(file.path))
        assertEquals("not an image", file.readText())
    }
}
