package app.capture

import android.widget.Button
import app.gallery.ui.GalleryPath
import app.gallery.ui.ScanningMediaScanner
import app.gallery.ui.importPicked
import app.gallery.ui.tapFirstImage
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.detail.PagerFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J21: the detail's crop button opens the crop screen on the photo; its crop button saves a cropped copy into the album. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ScanningMediaScanner::class], qualifiers = "w411dp-h800dp")
class CropTest {
    @Test
    fun cropSavesACroppedCopyIntoTheAlbum() {
        GalleryPath.createAlbum("Harbour")
        val (top, gallery) = GalleryPath.openGallery()
        gallery.importPicked("DSC_0001.JPG")
        gallery.tapFirstImage()
        val fm = top.supportFragmentManager
        assertTrue(GalleryPath.idle { fm.findFragmentByTag("pager")?.isResumed == true })
        (fm.findFragmentByTag("pager") as PagerFragment).imageCrop.performClick()
        assertTrue(GalleryPath.idle { fm.findFragmentByTag("crop")?.isResumed == true })
        val crop = fm.findFragmentByTag("crop") as CropFragment
        assertTrue(GalleryPath.idle { crop.childFragmentManager.fragments.isNotEmpty() })

        top.findViewById<Button>(R.id.btn_crop)!!.performClick()
        assertTrue(GalleryPath.idle { gallery.galleryViewModel.compressionLiveData.value?.any { it.isCropped } == true })
    }
}
