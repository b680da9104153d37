/*
 * Checks where ImageStorageWriter puts received images and how it names them. The storage root is
 * a primary, mounted volume registered with Robolectric's StorageManager. Each transfer opens a
 * writer, writes bytes, marks the writer committed and closes it. The file is expected under
 * DCIM/Lumora/NMA with its name, or with a numbered suffix when that name is taken. A writer
 * closed without being committed leaves no file behind.
 */
package storage

import android.content.Context
import android.os.Environment
import android.os.Process
import android.os.storage.StorageManager
import app.backend.StoreProvider
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.StorageVolumeBuilder

/** Where a camera transfer is written: DCIM/Lumora/NMA under the storage root, one file per image. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ImageStorageWriterTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The fake storage root is a directory named sdcard beside the app's files directory, created
     * if it does not exist.
     */
    private val root = File(context.filesDir.parentFile, "sdcard").apply { mkdirs() }
    private val writer = ImageStorageWriter(context, StoreProvider(context))
    private val folder = File(root, "DCIM/Lumora/NMA")

    /**
     * Property initializers and init blocks run in declaration order, so the writer is constructed
     * before this volume is registered. The volume is in place only by the time a test opens a
     * file.
     */
    init {
        // the phone's primary shared storage, mounted
        val volume = StorageVolumeBuilder("primary", root, "Internal", Process.myUserHandle(), Environment.MEDIA_MOUNTED)
            .setIsPrimary(true).setIsEmulated(true).build()
        shadowOf(context.getSystemService(Context.STORAGE_SERVICE) as StorageManager).addStorageVolume(volume)
    }

    /**
     * Sets committed before close. Closing an uncommitted writer discards the file, as
     * aTransferCutOffMidwayLeavesNoFile shows. Returns displayName, which the tests compare with a
     * file path.
     */
    private fun receive(name: String, bytes: ByteArray, group: ArrayList<Any>? = null): String {
        val out = writer.openForWrite(name, group)
        out.stream.write(bytes)
        out.committed = true
        out.close()
        return out.displayName
    }

    @Test
    fun twoImagesOfOneNameAreBothKept() {
        val first = receive("DSC_0001.JPG", byteArrayOf(1, 2, 3))
        val second = receive("DSC_0001.JPG", byteArrayOf(4, 5))
        assertEquals(File(folder, "DSC_0001.JPG").path, first)
        // The second image with the same name gets _1 inserted before the extension, and the first
        // image's file is left as it was.
        assertEquals(File(folder, "DSC_0001_1.JPG").path, second)
        assertArrayEquals(byteArrayOf(1, 2, 3), File(first).readBytes())
        assertArrayEquals(byteArrayOf(4, 5), File(second).readBytes())
    }

    @Test
    fun aTransferCutOffMidwayLeavesNoFile() {
        val out = writer.openForWrite("DSC_0002.JPG", null)
        out.stream.write(ByteArray(100))
        // the camera stops sending: the writer is closed without being committed
        out.close()
        assertFalse(File(out.displayName).exists())
        // After the aborted transfer the name is free again, so the next image gets DSC_0002.JPG
        // with no suffix.
        assertEquals(File(folder, "DSC_0002.JPG").path, receive("DSC_0002.JPG", byteArrayOf(9)))
    }

    @Test
    fun aJpegTakenWithAVoiceMemoIsSaved() {
        // the camera sends a .JPEG and its voice memo as one group
        val group = arrayListOf<Any>(arrayListOf("DSC_0003.JPEG", ""), arrayListOf("DSC_0003.WAV", ""))
        var saved: String? = null
        // Runs on a daemon thread with a 10-second join, so a writer that never returns cannot
        // stall the run. In that case saved stays null and the assert below fails.
        val transfer = Thread { saved = receive("DSC_0003.JPEG", byteArrayOf(7), group) }.apply { isDaemon = true; start() }
        transfer.join(10_000)
        assertEquals(File(folder, "DSC_0003.JPEG").path, saved)
    }
}
