package app.capture

import android.content.Context
import android.media.MediaScannerConnection
import android.os.Environment
import android.widget.Button
import app.debounce.MediaUtils
import app.gallery.ui.GalleryActionsFragment
import app.gallery.ui.GalleryPath
import app.gallery.ui.PhoneMediaStore
import app.testing.tapAsUser
import app.gallery.ui.ScanningMediaScanner
import app.gallery.ui.imageSummaryListOrEmpty
import app.gallery.ui.importPicked
import app.gallery.ui.tapFirstImage
import app.iptc2.PhotoIptcEditTest
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.TopActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The detail's crop button opens the crop screen on the photo; its crop button writes a new, cropped image into the album. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ScanningMediaScanner::class, PhotoIptcEditTest.PhoneStorage::class], qualifiers = "w411dp-h800dp")
class CropTest {
    /** The album's photo opened in the detail and, through the detail's crop button, on the crop screen, ready to crop. */
    private fun openCrop(): Triple<TopActivity, GalleryActionsFragment, CropFragment> {
        val (top, gallery, pager) = GalleryPath.openPhotoDetail()
        val fm = top.supportFragmentManager
        assertTrue("tap guard", GalleryPath.idle { !MediaUtils.frameRateLoading })
        pager.imageCrop.tapAsUser()
        assertTrue(GalleryPath.idle { fm.findFragmentByTag("crop")?.isResumed == true })
        val crop = fm.findFragmentByTag("crop") as CropFragment
        assertTrue(GalleryPath.idle { crop.isCropEnabled })
        assertTrue("tap guard", GalleryPath.idle { !MediaUtils.frameRateLoading })
        return Triple(top, gallery, crop)
    }

    @Test
    fun cropWritesANewImageIntoTheAlbum() {
        val (top, gallery) = openCrop()
        top.findViewById<Button>(R.id.btn_crop)!!.tapAsUser()
        assertTrue(GalleryPath.idle { gallery.imageSummaryListOrEmpty().count { it.isCropped } == 1 })
        assertEquals(2, gallery.imageSummaryListOrEmpty().size)
        val copy = PhoneMediaStore.files.last()
        assertEquals("DSC_0001_1.JPG", copy.name)
        assertEquals(PhoneMediaStore.files.first().parent, copy.parent)
    }

    /** uCrop reports the failure (no output uri): the progress closes, nothing is saved, and the crop can be tapped again. */
    @Test
    fun aCropThatCannotBeWrittenClosesItsProgressAndCanBeTriedAgain() {
        val (top, gallery, crop) = openCrop()
        val blocker = File(top.cacheDir, "cropped.jpg").apply { mkdirs() } // the crop's output file cannot be written
        top.findViewById<Button>(R.id.btn_crop)!!.tapAsUser()
        assertTrue(GalleryPath.idle { !crop.isCropped && top.supportFragmentManager.findFragmentByTag("progress_dialog") == null })
        assertEquals(1, gallery.imageSummaryListOrEmpty().size)
        assertEquals(1, PhoneMediaStore.files.size)
        // tried again once the file can be written, the crop is saved
        blocker.delete()
        assertTrue("tap guard", GalleryPath.idle { !MediaUtils.frameRateLoading })
        top.findViewById<Button>(R.id.btn_crop)!!.tapAsUser()
        assertTrue(GalleryPath.idle { gallery.imageSummaryListOrEmpty().size == 2 })
    }

    /** The phone's media scan, which from [failing] on ends without an address for the file it scanned, as a scan does when it cannot add the file. */
    @Implements(MediaScannerConnection::class)
    class ScanWithoutAddress {
        companion object {
            @Volatile var failing = false

            @JvmStatic
            @Implementation
            fun scanFile(context: Context, paths: Array<String>?, mimeTypes: Array<String>?, callback: MediaScannerConnection.OnScanCompletedListener?) {
                if (!failing) return ScanningMediaScanner.scanFile(context, paths, mimeTypes, callback)
                paths?.forEach { callback?.onScanCompleted(it, null) }
            }
        }
    }

    /** The media scan gives the cropped copy no address: the crop ends as a failed one, its progress closes, no image is recorded and the crop can be tapped again. */
    @Test
    @Config(shadows = [ScanWithoutAddress::class])
    fun aCropWhoseScanGivesNoAddressEndsAsFailed() {
        val (top, gallery, crop) = openCrop()
        ScanWithoutAddress.failing = true
        try {
            top.findViewById<Button>(R.id.btn_crop)!!.tapAsUser()
            assertTrue(GalleryPath.idle { !crop.isCropped && top.supportFragmentManager.findFragmentByTag("progress_dialog") == null })
            assertEquals(1, gallery.imageSummaryListOrEmpty().size)
        } finally {
            ScanWithoutAddress.failing = false
        }
    }

    /** A picked file named like a photo that holds no picture: its size cannot be read, so the detail offers upload and delete but no crop. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // decodes as a phone does
    fun aFileThatIsNoPictureCannotBeCropped() {
        GalleryPath.createAlbum("Harbour")
        val (top, gallery) = GalleryPath.openGallery()
        gallery.importPicked("NOTES.JPG", bytes = { "not a picture".toByteArray() })
        gallery.tapFirstImage()
        val fm = top.supportFragmentManager
        assertTrue(GalleryPath.idle { fm.findFragmentByTag("pager")?.isResumed == true })
        val pager = fm.findFragmentByTag("pager") as com.belvelia.norvabex.presentation.top.detail.PagerFragment
        assertTrue(GalleryPath.idle { !pager.imageCrop.isEnabled })
        assertTrue(pager.imageDelete.isEnabled && pager.imageUpload.isEnabled)
    }
}
