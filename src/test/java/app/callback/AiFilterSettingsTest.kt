package app.callback

import androidx.recyclerview.widget.RecyclerView
import app.debounce.MediaUtils
import app.gallery.ui.GalleryPath
import app.testing.tapAsUser
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.TopScreens
import com.belvelia.norvabex.presentation.top.TopScreens.shown
import com.belvelia.norvabex.presentation.top.TopScreens.tap
import com.belvelia.norvabex.presentation.top.TopScreens.tapNavigation
import com.belvelia.norvabex.presentation.top.gallery.FilteringItems.Companion.ItemCategory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The AI filter's settings: the app menu's AI filter entry opens the list of the gallery filter's categories (AiFilterFragment). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h800dp")
class AiFilterSettingsTest {
    /** A category unticked there no longer shows in the gallery's filter sheet. */
    @Test
    fun aCategoryUntickedInTheAiFilterSettingsLeavesTheGalleryFilterSheet() {
        GalleryPath.createAlbum("Harbour")
        val top = TopScreens.start(agreed = true)
        top.shown("albumList")
        top.tapNavigation()
        top.tap("app_menu", R.id.sl_subscribe_info_menu)
        val settings = top.shown("aifilter_setting") as AiFilterFragment
        assertTrue(settings.requireView().background != null) // the page hides the menu under it
        // every category but the image orientation (AiFilterFragment drops it from the list)
        assertEquals(ItemCategory.values().map { it.name }.toSet() - ItemCategory.IMAGE_ORIENTATION.name, settings.dataSet.map { it.label }.toSet())
        val animal = settings.dataSet.indexOfFirst { it.label == ItemCategory.ANIMAL.name }
        val list = settings.requireView().findViewById<RecyclerView>(R.id.list_view)
        list.scrollToPosition(animal)
        check(TopScreens.idleUntil { list.findViewHolderForAdapterPosition(animal) != null && !MediaUtils.frameRateLoading }) { "no ANIMAL row" }
        val tick = (list.findViewHolderForAdapterPosition(animal) as ItemViewHolder).thumbnailView
        assertTrue(tick.isSelected)
        tick.tapAsUser()
        assertFalse(tick.isSelected)

        val (_, gallery) = GalleryPath.openGallery()
        val categories = gallery.listViewModel.filterCategories.map { it.category }
        assertTrue(ItemCategory.VEHICLE in categories)
        assertFalse(ItemCategory.ANIMAL in categories)
    }
}
