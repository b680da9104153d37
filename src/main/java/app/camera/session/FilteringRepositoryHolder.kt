package app.camera.session

import app.data.ProfileSettings
import app.device2.CallbackDispatcher
import app.realm.store.RealmTransaction
import app.realm.store.SettingsRepository
import com.belvelia.norvabex.NorvabexApplication
import com.belvelia.norvabex.presentation.top.lanvoto.LanvoToFilteringItems.Companion.DefaultDetail
import com.belvelia.norvabex.presentation.top.lanvoto.LanvoToFilteringItems.Companion.FileTypeDetail
import com.belvelia.norvabex.presentation.top.lanvoto.LanvoToFilteringItems.Companion.ItemCategory
import com.belvelia.norvabex.presentation.top.lanvoto.LanvoToFilteringItems.Companion.MutableDefaultDetail
import com.belvelia.norvabex.presentation.top.lanvoto.LanvoToFilteringItems.Companion.SelectedType
import kotlin.jvm.internal.Ref

/**
 * The LanvoTo filter screen's use case: the stored selection (the first ProfileSettings row: DATE
 * in primaryItems, FILETYPE in secondaryItems, RATING in note, PROTECT in label, as the DATE
 * transaction and FilterToggleTransaction store them) and the category groups built from it.
 * holder's target is the album repository whose realm holds the category order.
 */
class FilteringRepositoryHolder(
    @JvmField val repository: SettingsRepository,
    @JvmField val holder: CallbackDispatcher,
    @JvmField val application: NorvabexApplication
) {

    /** The stored selection, or null while none is stored. */
    fun currentSettings(): ProfileSettings? =
        repository.realm.where(ProfileSettings::class.java).findFirst()

    /** The stored selection, created on first use. */
    fun loadFilterSettings(): ProfileSettings {
        val result = Ref.ObjectRef<Any>()
        repository.realm.executeTransaction(RealmTransaction(result, 1))
        return result.element as ProfileSettings
    }

    /** The stored values of one category, or ["ALL"] when none are stored. */
    private fun selectedValues(settings: ProfileSettings?, category: ItemCategory): ArrayList<String> {
        val values = ArrayList<String>()
        if (settings != null) {
            when (category) {
                ItemCategory.DATE -> settings.primaryItems.filterTo(values) { it.isNotEmpty() }
                ItemCategory.FILETYPE -> settings.secondaryItems.filterTo(values) { it.isNotEmpty() }
                ItemCategory.RATING -> if (settings.note.isNotEmpty()) values.add(settings.note)
                ItemCategory.PROTECT -> if (settings.label.isNotEmpty()) values.add(settings.label)
            }
        }
        if (values.isEmpty()) values.add(MutableDefaultDetail.ALL.name)
        return values
    }

    private fun option(label: String, keyword: String, type: SelectedType, values: List<String>) =
        LanvoToSelection().apply {
            this.label = label
            this.keyword = keyword
            selectedType = type
            active = values.contains(keyword)
        }

    private fun allOption(values: List<String>) = option(
        application.getString(MutableDefaultDetail.ALL.detailName), MutableDefaultDetail.ALL.name,
        MutableDefaultDetail.ALL.selectType, values
    )

    /**
     * One group per filter, in the filters' order: its selected values and its rows (counts at 0).
     * DATE starts with the ALL row alone (mergeFilterGroups adds the dates); FILETYPE has ALL, then
     * JPEG and RAW, then the video codecs when videoCodecs is set (the camera reports them), else
     * MP4 and MOV; RATING and PROTECT have the DefaultDetail rows in ordinal order.
     */
    fun buildGroups(
        settings: ProfileSettings?,
        filters: ArrayList<CategoryFilter>,
        videoCodecs: Boolean
    ): ArrayList<CategoryGroup> {
        val groups = ArrayList<CategoryGroup>()
        for (filter in filters) {
            val category = filter.category
            val group = CategoryGroup(category)
            group.filters = arrayListOf(category.name)
            val values = selectedValues(settings, category)
            val rows = ArrayList<LanvoToSelection>()
            when (category) {
                ItemCategory.DATE -> rows.add(allOption(values))
                ItemCategory.FILETYPE -> {
                    rows.add(allOption(values))
                    FileTypeDetail.values().filter {
                        when (it) {
                            FileTypeDetail.JPEG, FileTypeDetail.RAW -> true
                            FileTypeDetail.MP4, FileTypeDetail.MOV -> !videoCodecs
                            else -> videoCodecs
                        }
                    }.forEach { rows.add(option(application.getString(it.detailName), it.name, it.selectType, values)) }
                }
                ItemCategory.RATING, ItemCategory.PROTECT -> DefaultDetail.values().forEach {
                    rows.add(option(application.getString(it.detailName), it.name, it.selectType, values))
                }
            }
            group.options.add(rows)
            group.selectedValues.add(values)
            groups.add(group)
        }
        return groups
    }

    /**
     * Rebuilds the DATE group with one row for each date after its ALL row; a date row is active
     * when the stored selection holds that date. Other groups are passed on as they are.
     */
    fun mergeFilterGroups(
        settings: ProfileSettings,
        groups: ArrayList<CategoryGroup>,
        dates: ArrayList<String>
    ): ArrayList<CategoryGroup> {
        val merged = ArrayList<CategoryGroup>()
        for (group in groups) {
            if (group.category != ItemCategory.DATE) {
                merged.add(group)
                continue
            }
            val dateGroup = CategoryGroup(group.category)
            dateGroup.filters = arrayListOf(group.category.name)
            val values = selectedValues(settings, group.category)
            val rows = arrayListOf(allOption(values))
            dates.forEach { rows.add(option(it, it, SelectedType.MULTI, values)) }
            dateGroup.options.add(rows)
            dateGroup.selectedValues.add(values)
            merged.add(dateGroup)
        }
        return merged
    }
}
