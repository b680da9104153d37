package app.gallery.ui

import android.graphics.Bitmap
import android.graphics.Rect
import app.debounce.MediaUtils
import app.solribex.ConstraintItemHolder
import app.testing.tapAsUser
import com.belvelia.norvabex.presentation.top.gallery.FilteringItems.Companion.AnimalDetail
import com.belvelia.norvabex.presentation.top.gallery.FilteringItems.Companion.ItemCategory
import com.belvelia.norvabex.presentation.top.gallery.GalleryFilteringChildAdapter
import com.google.mlkit.vision.label.ImageLabel
import com.google.mlkit.vision.label.ImageLabeling
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Photos imported into an album whose form asks for analysis are labelled (ML Kit stand-in: the labels a test records
 * for a picture), and the gallery's filter sheet keeps, under ANIMAL / EXISTS, only the one labelled as an animal.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ScanningMediaScanner::class, app.iptc2.PhotoIptcEditTest.PhoneStorage::class], qualifiers = "w411dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AiFilterTest {
    @Test
    fun anAnalysedPhotoLabelledAnAnimalIsAllTheAnimalFilterKeeps() {
        val dog = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFFC08040.toInt()) }
        val sea = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF2060C0.toInt()) }
        ImageLabeling.recordLabels(dog, listOf(ImageLabel("Dog", 0.9f, 20))) // 20: one of ImageLabelerFactory's animal label ids
        // the form's switch that has imports analysed, found by its label as a user reads it
        GalleryPath.createAlbum("Harbour", screen = { GalleryPath.run { tapFormSwitch { ArrayList<android.view.View>().also { root.findViewsWithText(it, "Analyze on import", android.view.View.FIND_VIEWS_WITH_TEXT) }.single() } } })
        val (_, gallery) = GalleryPath.openGallery()
        gallery.importPicked("DOG.JPG", "SEA.JPG") { if (it == "DOG.JPG") dog else sea }

        // the filter button opens the sheet of filter categories; under ANIMAL, EXISTS is tapped
        MediaUtils.frameRateLoading = false
        gallery.actionButton!!.tapAsUser()
        val sheet = gallery.sheetRecyclerView!!
        val animal = gallery.listViewModel.filterCategories.indexOfFirst { it.category == ItemCategory.ANIMAL }
        sheet.scrollToPosition(animal)
        check(GalleryPath.idle { sheet.findViewHolderForAdapterPosition(animal) != null }) { "no ANIMAL row" }
        val rows = (sheet.findViewHolderForAdapterPosition(animal) as ConstraintItemHolder).itemList
        check(GalleryPath.idle { rows.findViewHolderForAdapterPosition(AnimalDetail.EXISTS.ordinal) != null }) { "no EXISTS row" }
        val exists = (rows.findViewHolderForAdapterPosition(AnimalDetail.EXISTS.ordinal) as GalleryFilteringChildAdapter.CheckedItemViewHolder).checkedText
        exists.requestRectangleOnScreen(Rect(0, 0, exists.width, exists.height), true) // the sheet scrolled to the row
        // the sheet's rows and the filter switch take no touch while an earlier tap's guard holds: the user waits
        check(GalleryPath.idle { !MediaUtils.frameRateLoading }) { "tap guard" }
        exists.tapAsUser()
        // the filter switch puts the filter in force
        check(GalleryPath.idle { !MediaUtils.frameRateLoading }) { "tap guard" }
        gallery.switchView!!.tapAsUser()
        // the name is the imported file's, behind its media store uri (the summary's fileName is the album folder it was saved to)
        GalleryPath.idle { gallery.selectionHandler?.items?.map { PhoneMediaStore.nameOf(it.uri) } == listOf("DOG.JPG") }
        assertEquals(listOf("DOG.JPG"), gallery.selectionHandler!!.items.map { PhoneMediaStore.nameOf(it.uri) })
    }
}
