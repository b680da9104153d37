package app.component

import app.capture.CropCallback
import app.capture.CropFragment
import app.camera.session.CategoryGroup
import app.camera.session.FilterCategoryHelper
import app.gallery.ui.GalleryActionsFragment
import app.solribex.FilteringAdapter
import app.solribex.LanvoToFilterFragment
import app.util.collections.CollectionUtils
import app.wrapper.MultiCallback
import capture.CropUiRunnable
import com.belvelia.norvabex.presentation.top.gallery.FilteringItems
import com.belvelia.norvabex.presentation.top.lanvoto.LanvoToFilteringItems
import com.belvelia.norvabex.presentation.top.lanvoto.LanvoToFilteringItems.Companion.ItemCategory
import com.belvelia.norvabex.presentation.top.lanvoto.LanvoToFilteringItems.Companion.MutableDefaultDetail
import com.belvelia.norvabex.presentation.top.lanvoto.LanvoToFilteringItems.Companion.SelectedType
import io.realm.RealmList

/**
 * One small class that plays several roles, each fixed by kind when it is made. target is the
 * object the role works for (an activity, fragment or adapter); the code that handles the role
 * reads it back. Kinds in use: 9 event logging (the logger), 11 IPTC preset screens (the hosting
 * activity), 13 detected-camera list (WifiConnectFragment), 17 exposure settings list
 * (ExposureSettingFragment), 20 auto-capture state (AutoCaptureSettingFragment2), 21 crop result
 * (the crop fragment), 23 and 24 filter rows (FilteringAdapter).
 */
class TaggedDelegate(@JvmField val kind: Int, @JvmField val target: Any?) : CropCallback {

    /** Kind 21 (crop and upload): the crop failed or its copy could not be saved; the progress dialog closes. */
    override fun onCropFailed() {
        val fragment = target as CropFragment
        fragment.activity?.runOnUiThread(CropUiRunnable(fragment, 2))
        fragment.isCropped = false
    }

    override fun onSaveFailed() = onCropFailed()

    /** Kind 21: the saved copy goes to the first FTP preset (the button checks one exists), and the crop screen closes. */
    override fun onSaveCompleted(id: Long) {
        val fragment = target as CropFragment
        fragment.viewModel.uploadFromSelection(0, listOf(id), false)
        fragment.activity?.runOnUiThread(CropUiRunnable(fragment, 3))
        fragment.isCropped = false
    }

    /**
     * Kinds 23 and 24 (target: the FilteringAdapter): a tap on row itemIndex of sub-list groupIndex
     * in category categoryIndex. Kind 24: a SINGLE row replaces the sub-list's selection; another row is
     * added or removed, and the default row (row 0) is selected exactly when nothing else is. A
     * change re-filters the list (24: the gallery, 23: the LanvoTo image list) and rebinds the
     * category row; tapping a selected SINGLE row changes nothing. Kind 23: a single-choice row
     * becomes the filter's only value; a multi-choice row is added or removed, ALL standing for no
     * choice; the values are stored where FilteringRepositoryHolder reads them back, and the screen
     * filters again as its switch does.
     */
    fun toggleFilterItem(categoryIndex: Int, groupIndex: Int, itemIndex: Int) {
        val adapter = target as FilteringAdapter
        if (kind == 24) {
            val fragment = adapter.listener.target as GalleryActionsFragment
            val viewModel = fragment.listViewModel
            val filter = viewModel.filterStates[categoryIndex]
            val selected = filter.selectedItems[groupIndex]
            val items = filter.detailItems[groupIndex]
            val item = items[itemIndex]
            val defaultValue = FilterCategoryHelper.defaultSubCategoryValue(filter.category, filter.itemKeys.getOrElse(groupIndex) { "" })
            val changed: Boolean
            if (!selected.contains(item.value)) {
                if (item.selectedType == FilteringItems.Companion.SelectedType.SINGLE) {
                    selected.clear()
                    items.forEach { it.enabled = false }
                } else if (selected.remove(defaultValue)) {
                    items[0].enabled = false
                }
                selected.add(item.value)
                item.enabled = true
                changed = true
            } else {
                changed = item.selectedType != FilteringItems.Companion.SelectedType.SINGLE
                if (changed) {
                    selected.remove(item.value)
                    item.enabled = false
                }
                if (selected.isEmpty()) {
                    selected.add(defaultValue)
                    items[0].enabled = true
                }
            }
            if (changed) {
                fragment.galleryViewModel.isGalleryRefreshed = false
                viewModel.applyFilter(viewModel.summaries, CollectionUtils.copyOf(fragment.imageSummaryList))
                adapter.notifyItemChanged(categoryIndex)
            }
        } else {
            val group = adapter.summaries[categoryIndex] as CategoryGroup
            val values = group.selectedValues[groupIndex]
            val option = group.options[groupIndex][itemIndex]
            if (option.selectedType == SelectedType.MULTI) {
                values.remove(MutableDefaultDetail.ALL.name)
                if (!values.remove(option.keyword)) values.add(option.keyword)
                if (values.isEmpty()) values.add(MutableDefaultDetail.ALL.name)
            } else {
                values.clear()
                values.add(option.keyword)
            }
            group.options[groupIndex].forEach { it.active = values.contains(it.keyword) }
            val fragment = (adapter.listener as MultiCallback).target as LanvoToFilterFragment
            val useCase = fragment.filterState().filteringUseCase
            val settings = useCase.loadFilterSettings()
            useCase.repository.realm.executeTransaction {
                when (group.category) {
                    ItemCategory.DATE -> settings.primaryItems = RealmList(*values.toTypedArray())
                    ItemCategory.FILETYPE -> settings.secondaryItems = RealmList(*values.toTypedArray())
                    ItemCategory.RATING -> settings.note = values[0]
                    ItemCategory.PROTECT -> settings.label = values[0]
                }
            }
            adapter.notifyItemChanged(categoryIndex)
            fragment.updateSummaryList()
        }
    }
}
