/*
 * Builds a GalleryFilteringChildAdapter on a GalleryFilterBuilder for the file-type category and
 * checks row count, view types, bound labels, selection state and the click callback's indices. It
 * then adds a second key to the same builder and checks, with no notify call, that the adapter
 * switches to one nested row per key.
 */
package com.belvelia.norvabex.presentation.top.gallery

import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import app.camera.session.FilteringState
import app.camera.session.GalleryFilterBuilder
import com.belvelia.norvabex.presentation.top.gallery.FilteringItems.Companion.ItemCategory
import com.belvelia.norvabex.presentation.top.gallery.FilteringItems.Companion.SelectedType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The gallery filter's rows, laid out flat for one sub-category and nested for several, with the stored selection shown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GalleryFilteringChildAdapterTest {

    /**
     * Builds one filter row; the value is what selectedItems is matched against, and the label and
     * count make up the shown text.
     */
    private fun state(type: SelectedType, label: String, value: String, count: Int) =
        FilteringState().apply { selectedType = type; this.label = label; this.value = value; this.count = count }

    @Test
    fun oneSubCategoryListsItsRowsByTypeAndShowsTheSelectionAndClicks() {
        val filter = GalleryFilterBuilder(ItemCategory.FILE_TYPE)
        filter.itemKeys.add("FILE_TYPE")
        filter.detailItems.add(arrayListOf(
            state(SelectedType.SINGLE, "All", "ALL", 3),
            state(SelectedType.MULTI, "JPEG", "JPEG", 2),
            state(SelectedType.NON, "", "", 0)))
        // The selection list for key 0 holds "ALL", the value of the single-choice row, so only
        // that row should appear chosen.
        filter.selectedItems.add(arrayListOf("ALL"))
        val clicks = ArrayList<List<Int>>()
        // The group index 4 given here comes back first in every callback.
        val adapter = GalleryFilteringChildAdapter(filter, 4, object : GalleryFilteringChildAdapter.SelectionListener {
            override fun onFilterItemChanged(groupIndex: Int, parentIndex: Int, itemIndex: Int) {
                clicks.add(listOf(groupIndex, parentIndex, itemIndex))
            }
        })
        val parent = FrameLayout(RuntimeEnvironment.getApplication())

        assertEquals(3, adapter.itemCount)
        // With one key, the adapter has one row per detail item, and each row's view type follows
        // its SelectedType: SINGLE 0, MULTI 1, NON 2.
        assertEquals(listOf(0, 1, 2), (0..2).map { adapter.getItemViewType(it) })
        // createViewHolder and bindViewHolder are RecyclerView's public wrappers around
        // onCreateViewHolder and onBindViewHolder.
        val single = adapter.createViewHolder(parent, 0) as GalleryFilteringChildAdapter.CheckedItemViewHolder
        adapter.bindViewHolder(single, 0)
        val multi = adapter.createViewHolder(parent, 1) as GalleryFilteringChildAdapter.SelectedItemViewHolder
        adapter.bindViewHolder(multi, 1)
        // The label is followed by the count in spaced parentheses: "All" with 3 gives "All ( 3
        // )".
        assertEquals("All ( 3 )", single.checkedText.text.toString())
        assertTrue(single.checkedText.isChecked)
        assertEquals("JPEG ( 2 )", multi.selectedText.text.toString())
        // "JPEG" is not in the selection list, so the multi row is not selected.
        assertFalse(multi.selectedText.isSelected)
        multi.selectedText.performClick()
        // The values are 4 for the group given to the constructor, 0 for the only key and 1 for
        // the clicked JPEG row.
        assertEquals(listOf(listOf(4, 0, 1)), clicks)

        filter.itemKeys.add("SECOND")
        // With two keys, the count becomes one row per key, 2, and row 0 holds a nested list; this
        // is read from the builder at once, without notifying the adapter.
        assertEquals(2, adapter.itemCount)
        assertEquals(GalleryFilteringChildAdapter.ViewType.RecyclerViewType.id, adapter.getItemViewType(0))
    }
}
