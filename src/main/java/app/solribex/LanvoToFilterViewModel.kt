/*
 * Holds the state of a photo-list filter screen: the folder selection, the active filter
 * categories with their option groups, and a match count for each option. reloadFilters fills
 * filterCategories and filterGroups, which every later pass walks in parallel, so the n-th group
 * must belong to the n-th category. applyFilters zeroes the counts through resetCounts, tests each
 * item against the selected values of every category, recounts every item through updateCounts,
 * and posts the kept items to resultLiveData. Each count is stored in the index field of its
 * option entry.
 */
package app.solribex

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callback.SortComparator
import app.camera.session.CategoryFilter
import app.camera.session.CategoryGroup
import app.camera.session.FilteringRepositoryHolder
import app.data.LanvoToImageSummary
import app.data.ProgressEntry
import app.realm.store.AlbumRepository
import app.realm.store.IntFieldTransaction
import app.resources.ResourceResolver
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.top.lanvoto.LanvoToFilteringItems.Companion.DefaultDetail
import com.belvelia.norvabex.presentation.top.lanvoto.LanvoToFilteringItems.Companion.FileTypeDetail
import com.belvelia.norvabex.presentation.top.lanvoto.LanvoToFilteringItems.Companion.ItemCategory
import com.belvelia.sage.backend.data.entities.camera.CameraImageType
import com.belvelia.sage.backend.data.entities.camera.CameraVideoType

class LanvoToFilterViewModel(
    val filteringUseCase: FilteringRepositoryHolder,
    private val resourceResolver: ResourceResolver,
    activity: AppCompatActivity
) : ViewModel() {
    /**
     * Display labels for video types. updateCounts counts a video item under an option only when
     * that option's label equals the string mapped here for its videoType.
     */
    val fileTypeLabels: Map<CameraVideoType, String> = mapOf(
        Pair(
            CameraVideoType.MOV,
            resourceResolver.getString(R.string.frame_io_finder_parameter_video_mov)
        ),
        Pair(
            CameraVideoType.MP4,
            resourceResolver.getString(R.string.frame_io_finder_parameter_video_mp4)
        ),
        Pair(
            CameraVideoType.PRO_RES_422_HQ_10_BIT,
            resourceResolver.getString(R.string.frame_io_finder_parameter_video_prores_422hq)
        ),
        Pair(
            CameraVideoType.H265_HEVC_10_BIT,
            resourceResolver.getString(R.string.frame_io_finder_parameter_video_hevc10bit)
        ),
        Pair(
            CameraVideoType.H265_HEVC_8_BIT,
            resourceResolver.getString(R.string.frame_io_finder_parameter_video_hevc8bit)
        ),
        Pair(
            CameraVideoType.H264_AVC_8_BIT,
            resourceResolver.getString(R.string.frame_io_finder_parameter_video_avc8bit)
        )
    )
    /**
     * Labels for still images, used the same way as fileTypeLabels. Only JPEG and RAW have
     * entries.
     */
    val imageTypeLabels: Map<CameraImageType, String> = mapOf(
        Pair(
            CameraImageType.STILL_JPEG,
            resourceResolver.getString(R.string.frame_io_finder_parameter_jpg)
        ),
        Pair(CameraImageType.RAW, resourceResolver.getString(R.string.frame_io_finder_parameter_raw))
    )
    /**
     * The slot, directory and folder name are written together by changeSelectFolder. The name
     * starts as the all-folders string set in init.
     */
    var selectedDirId = 0
    var selectedSlotId = 0
    var selectedFolderName: String
    /**
     * When false, applyFilters passes every item through and only refreshes the counts.
     */
    var filterActive = false
    var filterCategories: ArrayList<CategoryFilter>
    var filterResults: ArrayList<String>
    /**
     * Receives each result of applyFilters via postValue, so it can be fed from a background
     * thread.
     */
    var resultLiveData: MutableLiveData<ArrayList<LanvoToImageSummary>>
    var filterCount = 0
    var filterGroups: ArrayList<CategoryGroup>

    init {
        selectedFolderName = resourceResolver.getString(R.string.frame_io_finder_all_folders)
        filterCategories = ArrayList()
        filterGroups = ArrayList()
        filterResults = ArrayList()
        resultLiveData = MutableLiveData<ArrayList<LanvoToImageSummary>>()
        filterCategories.clear()
        filterGroups.clear()
    }

    /**
     * Returns true when the selection holds "ALL". Otherwise it maps the item to a FileTypeDetail
     * and checks that the constant's name is selected. Video items are keyed by videoType, so an
     * MP4 item carrying H265_HEVC_10_BIT video matches only that name, not "MP4". Types with no
     * mapping never match unless "ALL" is selected.
     */
    private fun matchesFileType(list: List<String>, item: LanvoToImageSummary): Boolean {
        if (list.contains("ALL")) {
            return true
        }
        val type = when (item.imageType) {
            CameraImageType.STILL_JPEG -> FileTypeDetail.JPEG
            CameraImageType.RAW -> FileTypeDetail.RAW
            CameraImageType.MP4, CameraImageType.MOV -> when (item.videoType) {
                CameraVideoType.MP4 -> FileTypeDetail.MP4
                CameraVideoType.MOV -> FileTypeDetail.MOV
                CameraVideoType.H264_AVC_8_BIT -> FileTypeDetail.H264_AVC_8_BIT
                CameraVideoType.H265_HEVC_8_BIT -> FileTypeDetail.H265_HEVC_8_BIT
                CameraVideoType.H265_HEVC_10_BIT -> FileTypeDetail.H265_HEVC_10_BIT
                CameraVideoType.PRO_RES_422_HQ_10_BIT -> FileTypeDetail.PRO_RES_422_HQ_10_BIT
                else -> null
            }

            else -> null
        } ?: return false
        return list.contains(type.name)
    }

    /**
     * With ["EXISTS"] selected, a protected item passes because "NON" is absent, and an
     * unprotected item fails. With ["NON"] selected, the reverse holds. "ALL" passes everything.
     */
    private fun matchesProtect(list: List<String>, item: LanvoToImageSummary): Boolean {
        return if (list.contains("ALL")) true else if (item.isProtected) !list.contains(
            "NON"
        ) else !list.contains("EXISTS")
    }

    /**
     * Same rule as matchesProtect, with a rating above zero counting as "exists". A rating of 0 or
     * below counts as none.
     */
    private fun matchesRating(list: List<String>, item: LanvoToImageSummary): Boolean {
        return if (list.contains("ALL")) true else if (item.rating > 0) !list.contains(
            "NON"
        ) else !list.contains("EXISTS")
    }

    /**
     * Only stores the new selection; nothing is refiltered or recounted here.
     */
    fun changeSelectFolder(slotId: Int, dirId: Int, dirName: String) {
        selectedSlotId = slotId
        selectedDirId = dirId
        selectedFolderName = dirName
    }

    /**
     * Adds one item to the option counts. The first pass records every category the item fails.
     * The second pass adds the item to a category's counts only when that category is its sole
     * failure or it fails none, so each category's counts show what would match if only that
     * category's selection changed. Each group needs a selectedValues[0] and an options[0].
     */
    fun updateCounts(item: LanvoToImageSummary) {
        val matchErrors = ArrayList<String>()
        val iterator = filterCategories.iterator()
        var index = 0
        while (iterator.hasNext()) {
            val filter = iterator.next()
            val group = filterGroups[index]
            val category = filter.category
            when (category) {
                ItemCategory.PROTECT -> {
                    if (!matchesProtect(
                            group.selectedValues[0],
                            item
                        )
                    ) {
                        matchErrors.add(category.name)
                    }
                }

                ItemCategory.RATING -> {
                    if (!matchesRating(
                            group.selectedValues[0],
                            item
                        )
                    ) {
                        matchErrors.add(category.name)
                    }
                }

                ItemCategory.FILETYPE -> {
                    if (!matchesFileType(
                            group.selectedValues[0],
                            item
                        )
                    ) {
                        matchErrors.add(category.name)
                    }
                }

                ItemCategory.DATE -> {
                    val selected = group.selectedValues[0]
                    if (!selected.contains("ALL") && !selected.contains(
                            item.tookAtText
                        )
                    ) {
                        matchErrors.add(category.name)
                    }
                }
            }
            index++
        }
        // An item is counted in a category only if it fails no other category
        val iterator2 = filterCategories.iterator()
        var index2 = 0
        while (iterator2.hasNext()) {
            val filter = iterator2.next()
            // For example, an item failing only RATING is counted in RATING alone, and one failing
            // both RATING and DATE is counted nowhere. index2 still advances on a skip so groups
            // stay aligned.
            if (matchErrors.size > 1 || (matchErrors.size == 1 && !matchErrors.contains(filter.category.name))) {
                index2++
            } else {
                val group = filterGroups[index2]
                val category = filter.category
                when (category) {
                    ItemCategory.PROTECT -> {
                        val groupOptions = group.options
                        val options = groupOptions[0]
                        // Protect and rating counters are looked up by DefaultDetail ordinal.
                        // options[0] must therefore hold the ALL, EXISTS and NON entries at those
                        // ordinal positions.
                        val counts = options[DefaultDetail.ALL.ordinal]
                        counts.index++
                        if (item.isProtected) {
                            val counts2 = options[DefaultDetail.EXISTS.ordinal]
                            counts2.index++
                        } else {
                            val counts3 = options[DefaultDetail.NON.ordinal]
                            counts3.index++
                        }
                        groupOptions[0] = options
                    }

                    ItemCategory.RATING -> {
                        val ratingOptions = group.options
                        val options2 = ratingOptions[0]
                        val counts4 = options2[DefaultDetail.ALL.ordinal]
                        counts4.index++
                        if (item.rating > 0) {
                            val counts5 = options2[DefaultDetail.EXISTS.ordinal]
                            counts5.index++
                        } else {
                            val counts6 = options2[DefaultDetail.NON.ordinal]
                            counts6.index++
                        }
                        ratingOptions[0] = options2
                    }

                    ItemCategory.FILETYPE -> {
                        val typeOptions = group.options
                        val options3 = typeOptions[0]
                        // The first entry acts as the total and is bumped for every counted item.
                        // The item's label then bumps each entry whose label equals it. Unknown
                        // types get an empty label, which matches only entries with an empty
                        // label.
                        val allCount = options3[0]
                        allCount.index++
                        val label = when (item.imageType) {
                            CameraImageType.STILL_JPEG -> imageTypeLabels[item.imageType] ?: ""
                            CameraImageType.RAW -> imageTypeLabels[item.imageType] ?: ""
                            CameraImageType.MP4, CameraImageType.MOV -> fileTypeLabels[item.videoType]
                                ?: ""

                            else -> ""
                        }
                        var typeIndex = 0
                        val typeIterator = options3.iterator()
                        while (typeIterator.hasNext()) {
                            val element = typeIterator.next()
                            if (label == element.label) {
                                val existing = options3[typeIndex]
                                existing.index++
                            }
                            typeIndex++
                        }
                        typeOptions[0] = options3
                    }

                    ItemCategory.DATE -> {
                        val dateOptions = group.options
                        val options4 = dateOptions[0]
                        // As with file types, the first entry is the total. Date entries are then
                        // matched on keyword against the item's tookAtText, not on label.
                        val allDateCount = options4[0]
                        allDateCount.index++
                        var dateIndex = 0
                        val dateIterator = options4.iterator()
                        while (dateIterator.hasNext()) {
                            val element2 = dateIterator.next()
                            if (item.tookAtText == element2.keyword) {
                                val existing2 = options4[dateIndex]
                                existing2.index++
                            }
                            dateIndex++
                        }
                        dateOptions[0] = options4
                    }
                }
                index2++
            }
        }
    }

    /**
     * Rebuilds the category list from stored ProgressEntry rows. It clears the active flag and
     * count, seeds the table when it is empty, keeps only completed rows in sorted order, and sets
     * each category's enabled flag from the saved settings. Every flag is false when no settings
     * are saved.
     */
    fun reloadFilters(reset: Boolean) {
        filterActive = false
        filterCount = 0
        val savedSettings = filteringUseCase.currentSettings()
        val filters = ArrayList<CategoryFilter>()
        val queryFunction =
            filteringUseCase.holder.target as AlbumRepository
        val realmInstance = queryFunction.realm
        var progressEntries =
            realmInstance.where(ProgressEntry::class.java).findAll().toMutableList()
        // Seeding runs one transaction per ItemCategory with its name and ordinal, then re-queries
        // so the new rows are read back.
        if (progressEntries.isEmpty()) {
            for (category in ItemCategory.values()) {
                realmInstance.executeTransaction(IntFieldTransaction(category.name, category.ordinal, 1))
            }
            progressEntries =
                realmInstance.where(ProgressEntry::class.java).findAll().toMutableList()
        }
        val sorted = progressEntries.sortedWith(
            SortComparator(25)
        )
        for (entry in sorted.toMutableList()) {
            if (entry.isCompleted) {
                // valueOf throws IllegalArgumentException if a stored label is not an ItemCategory
                // name.
                val category = ItemCategory.valueOf(entry.label)
                val filter = CategoryFilter()
                filter.category = category
                filter.items = ArrayList<String>()
                // This when has no else, so it must cover every ItemCategory constant. A new
                // category needs a settings flag here.
                val enabled = if (savedSettings != null) when (category) {
                    ItemCategory.PROTECT -> savedSettings.isExpanded
                    ItemCategory.RATING -> savedSettings.isLocked
                    ItemCategory.FILETYPE -> savedSettings.isVisible
                    ItemCategory.DATE -> savedSettings.isEnabled
                } else false
                filter.enabled = enabled
                filters.add(filter)
            }
        }
        filterCategories = filters
        // Later passes index these groups by category position, so they must come back in the
        // order of filters. reset is passed through to buildGroups.
        filterGroups = filteringUseCase.buildGroups(savedSettings, filters, reset)
    }

    /**
     * Zeroes every counter in every option list before a recount. group.options needs at least one
     * list per entry of group.filters.
     */
    fun resetCounts() {
        val iterator = filterCategories.iterator()
        var groupIndex = 0
        while (iterator.hasNext()) {
            iterator.next()
            val group = filterGroups[groupIndex]
            var entryIndex = 0
            val entryIterator = group.filters.iterator()
            while (entryIterator.hasNext()) {
                entryIterator.next()
                val options = group.options[entryIndex]
                val counterIterator = options.iterator()
                while (counterIterator.hasNext()) {
                    val counter = counterIterator.next()
                    counter.index = 0
                }
                entryIndex++
            }
            groupIndex++
        }
    }

    /**
     * Each item is tested category by category and dropped at the first failure. When no filter is
     * active, the source list itself is posted unchanged.
     */
    fun applyFilters(source: ArrayList<LanvoToImageSummary>) {
        resetCounts()
        if (!filterActive) {
            for (item in source) {
                updateCounts(item)
            }
            resultLiveData.postValue(source)
            return
        }
        val filtered = ArrayList<LanvoToImageSummary>()
        for (photo in source) {
            var keep = true
            var groupIndex = 0
            val matchIterator = filterCategories.iterator()
            while (true) {
                if (!matchIterator.hasNext()) break
                val filterItem = matchIterator.next()
                val category = filterItem.category
                var passes = true
                when (category) {
                    ItemCategory.PROTECT -> {
                        if (!matchesProtect(
                                filterGroups[groupIndex].selectedValues[0],
                                photo
                            )
                        ) {
                            passes = false
                        }
                    }

                    ItemCategory.RATING -> {
                        if (!matchesRating(
                                filterGroups[groupIndex].selectedValues[0],
                                photo
                            )
                        ) {
                            passes = false
                        }
                    }

                    ItemCategory.FILETYPE -> {
                        if (!matchesFileType(
                                filterGroups[groupIndex].selectedValues[0],
                                photo
                            )
                        ) {
                            passes = false
                        }
                    }

                    ItemCategory.DATE -> {
                        val selected = filterGroups[groupIndex].selectedValues[0]
                        if (!selected.contains("ALL") && !selected.contains(photo.tookAtText)) {
                            passes = false
                        }
                    }
                }
                if (!passes) {
                    keep = false
                    break
                }
                groupIndex++
            }
            if (keep) {
                filtered.add(photo)
            }
            // Runs for dropped items too, so option counts cover the whole source, not just the
            // kept items.
            updateCounts(photo)
        }
        resultLiveData.postValue(filtered)
    }
}
