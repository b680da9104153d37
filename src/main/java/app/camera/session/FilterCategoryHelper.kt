/*
 * Turns a possibly null ContentRecord that holds an album's saved gallery filter into the models a
 * filter screen works from, and loads and stores that record through Realm transactions on
 * store.realm. buildCategories yields one GalleryFilterState per provided category.
 * buildDetailGroups takes that list and yields one GalleryFilterBuilder per entry, whose
 * detailItems and selectedItems are paired by index. buildSummaryFilters takes such builders and
 * rebuilds only the DATE and LENS ones, adding rows for dates and lenses. Throughout,
 * selectedValues reads a category's stored strings, and when there are none a default from
 * defaultSubCategoryValue or personDefaultValue takes their place, so each selectedItems entry
 * built here holds at least one string.
 */
package app.camera.session

import app.autocapture.RealmTransaction
import app.callback.SortComparator
import app.data.ContentRecord
import app.realm.store.FtpSettingRepository
import app.realm.store.RealmCopyTask
import app.util.collections.CollectionUtils
import com.belvelia.norvabex.NorvabexApplication
import com.belvelia.norvabex.presentation.top.gallery.FilteringItems.Companion.AnimalDetail
import com.belvelia.norvabex.presentation.top.gallery.FilteringItems.Companion.CroppedDetail
import com.belvelia.norvabex.presentation.top.gallery.FilteringItems.Companion.DefaultDetail
import com.belvelia.norvabex.presentation.top.gallery.FilteringItems.Companion.EyesStateDetail
import com.belvelia.norvabex.presentation.top.gallery.FilteringItems.Companion.FacePositionDetail
import com.belvelia.norvabex.presentation.top.gallery.FilteringItems.Companion.FileTypeDetail
import com.belvelia.norvabex.presentation.top.gallery.FilteringItems.Companion.FocusOnFaceDetail
import com.belvelia.norvabex.presentation.top.gallery.FilteringItems.Companion.ImageOrientationDetail
import com.belvelia.norvabex.presentation.top.gallery.FilteringItems.Companion.ItemCategory
import com.belvelia.norvabex.presentation.top.gallery.FilteringItems.Companion.MutableDefaultDetail
import com.belvelia.norvabex.presentation.top.gallery.FilteringItems.Companion.NumPeopleDetail
import com.belvelia.norvabex.presentation.top.gallery.FilteringItems.Companion.PersonExistsDetail
import com.belvelia.norvabex.presentation.top.gallery.FilteringItems.Companion.PersonItem
import com.belvelia.norvabex.presentation.top.gallery.FilteringItems.Companion.PersonSizeDetail
import com.belvelia.norvabex.presentation.top.gallery.FilteringItems.Companion.RatingDetail
import com.belvelia.norvabex.presentation.top.gallery.FilteringItems.Companion.SelectedType
import com.belvelia.norvabex.presentation.top.gallery.FilteringItems.Companion.VehicleDetail
import com.belvelia.sage.backend.data.entities.analyzer.LensNameSummary
import kotlin.jvm.internal.Ref

/**
 * Holds no mutable state of its own, since all three properties are val. store supplies the Realm
 * used for loading and saving, categoryProvider supplies the categories to list, and application
 * turns the string resource ids on the enum entries into row labels.
 */
class FilterCategoryHelper(
    val store: FtpSettingRepository,
    val categoryProvider: ItemCategoryProvider,
    val application: NorvabexApplication
) {

    /**
     * These functions read no instance state, so they work without a helper instance and are
     * called from the builders below.
     */
    companion object {

        /**
         * Returns a new list of the non-empty strings the record stores for category, or an empty
         * list when fileRecord is null. Each category reads its own record field. A single-string
         * field adds at most one entry, and a list field adds each non-empty element in its order,
         * keeping duplicates. The caller owns the list and may extend it, which both builders do
         * when they append a default.
         */
        fun selectedValues(
            fileRecord: ContentRecord?,
            category: ItemCategory
        ): ArrayList<String> {
            val lists = ArrayList<String>()

            // With a null record this block is skipped and the empty list is returned, which sends
            // every caller to its default value.
            fileRecord?.let {
                // Used as a statement, so a category with no branch would add nothing; each
                // ItemCategory entry has a branch here.
                when (category) {
                    // Example: a record whose code is "A" gives ["A"], and an empty code gives [].
                    ItemCategory.FILE_TYPE -> {
                        if (it.code.isNotEmpty()) {
                            lists.add(it.code)
                        }
                    }
                    ItemCategory.DATE -> {
                        // Empty tags are dropped, so tags ["a", "", "b"] give ["a", "b"].
                        it.tags.forEach { tag ->
                            if (tag.isNotEmpty()) {
                                lists.add(tag)
                            }
                        }
                    }
                    ItemCategory.IMAGE_ORIENTATION -> {
                        it.labels.forEach { item ->
                            if (item.isNotEmpty()) {
                                lists.add(item)
                            }
                        }
                    }
                    // These strings are later compared with LensNameSummary.lensName in
                    // buildSummaryFilters, so the record stores lens names, not lens ids.
                    ItemCategory.LENS -> {
                        it.groups.forEach { group ->
                            if (group.isNotEmpty()) {
                                lists.add(group)
                            }
                        }
                    }
                    // Each non-empty string in images becomes a value; buildDetailGroups matches
                    // these against RatingDetail entry names.
                    ItemCategory.RATING -> {
                        it.images.forEach { image ->
                            if (image.isNotEmpty()) {
                                lists.add(image)
                            }
                        }
                    }
                    // summary here and header for VOICE_MEMO are single strings, so these
                    // categories yield at most one value.
                    ItemCategory.PROTECT -> {
                        if (it.summary.isNotEmpty()) {
                            lists.add(it.summary)
                        }
                    }
                    ItemCategory.VOICE_MEMO -> {
                        if (it.header.isNotEmpty()) {
                            lists.add(it.header)
                        }
                    }
                    // Left empty: person values sit in separate record fields per sub-category and
                    // are read in buildDetailGroups instead.
                    ItemCategory.PERSON -> {
                    }
                    ItemCategory.VEHICLE -> {
                        if (it.iconUrl.isNotEmpty()) {
                            lists.add(it.iconUrl)
                        }
                    }
                    ItemCategory.ANIMAL -> {
                        if (it.imageUrl.isNotEmpty()) {
                            lists.add(it.imageUrl)
                        }
                    }
                    ItemCategory.CROPPED -> {
                        if (it.thumbnail.isNotEmpty()) {
                            lists.add(it.thumbnail)
                        }
                    }
                }
            }
            return lists
        }

        /**
         * Maps each of the six person sub-category names to "ALL" and any other string to an empty
         * string. The match is exact and case-sensitive. buildDetailGroups passes PersonItem entry
         * names here, so only entries whose names appear in this list get "ALL".
         */
        fun personDefaultValue(subCategory: String): String {
            return when (subCategory) {
                "SIZE" -> "ALL"
                "NUM_PEOPLE" -> "ALL"
                "FOCUS_ON_FACE" -> "ALL"
                "EYES_STATE" -> "ALL"
                "FACE_POSITION" -> "ALL"
                "EXISTS" -> "ALL"
                else -> ""
            }
        }

        /**
         * This when is an expression with no else, so it must name every ItemCategory entry, and a
         * new entry will not compile until it is added here. subCategory is read only for PERSON.
         * Examples: (FILE_TYPE, anything) gives "IMAGE", (PERSON, "SIZE") gives "ALL", (PERSON,
         * "") gives an empty string, and (LENS, "") gives "ALL".
         */
        fun defaultSubCategoryValue(category: ItemCategory, subCategory: String): String {
            return when (category) {
                ItemCategory.FILE_TYPE -> "IMAGE"
                ItemCategory.PERSON -> personDefaultValue(subCategory)

                ItemCategory.DATE,
                ItemCategory.IMAGE_ORIENTATION,
                ItemCategory.LENS,
                ItemCategory.RATING,
                ItemCategory.PROTECT,
                ItemCategory.VOICE_MEMO,
                ItemCategory.VEHICLE,
                ItemCategory.ANIMAL,
                ItemCategory.CROPPED -> "ALL"
            }
        }
    }

    /**
     * Builds one GalleryFilterState per provided category, in sorted order. Categories that are not
     * completed are skipped unless the call comes from search.
     */
    fun buildCategories(
        fileRecord: ContentRecord?,
        isFromSearch: Boolean
    ): ArrayList<GalleryFilterState> {
        // Holds the result in sorted category order, with the skipped categories left out.
        val filteringCategoriesList = ArrayList<GalleryFilterState>()
        // The provider's categories are sorted with SortComparator(24) first, so the result order
        // comes from that comparator, not from the provider.
        val categories = CollectionUtils.sort(
            categoryProvider.getCategories(),
            SortComparator(24)
        )
        for (item in CollectionUtils.toArrayList(categories)) {
            // During a search every category is kept; otherwise only those with isCompleted set
            // are kept. Example: three categories with isCompleted true, false and true give two
            // states, or three when isFromSearch is true.
            if (item.isCompleted || isFromSearch) {
                // Enum valueOf matches the label against entry names exactly and throws
                // IllegalArgumentException when none matches. So each provided label must be an
                // ItemCategory name such as "LENS".
                val category = ItemCategory.valueOf(item.label)

                val filteringCategory = GalleryFilterState()
                filteringCategory.category = category
                // Each category reads its own record flag, and with no record every category
                // starts disabled. Like visible below, this when has no else, so a new
                // ItemCategory needs a flag in both places.
                filteringCategory.enabled = when (category) {
                    ItemCategory.FILE_TYPE -> fileRecord?.isSeen ?: false
                    ItemCategory.DATE -> fileRecord?.isFlagged ?: false
                    ItemCategory.IMAGE_ORIENTATION -> fileRecord?.isHidden ?: false
                    ItemCategory.LENS -> fileRecord?.isDeleted ?: false
                    ItemCategory.RATING -> fileRecord?.isFavorite ?: false
                    ItemCategory.PROTECT -> fileRecord?.isShared ?: false
                    ItemCategory.VOICE_MEMO -> fileRecord?.isSynced ?: false
                    ItemCategory.PERSON -> fileRecord?.isDraft ?: false
                    ItemCategory.VEHICLE -> fileRecord?.isArchived ?: false
                    ItemCategory.ANIMAL -> fileRecord?.isMuted ?: false
                    ItemCategory.CROPPED -> fileRecord?.isPinned ?: false
                }
                // Visibility falls back to true, unlike enabled, so with a null record every kept
                // category is shown but disabled.
                filteringCategory.visible = when (category) {
                    ItemCategory.FILE_TYPE -> fileRecord?.isExpanded ?: true
                    ItemCategory.DATE -> fileRecord?.isImportant ?: true
                    ItemCategory.IMAGE_ORIENTATION -> fileRecord?.isVerified ?: true
                    ItemCategory.LENS -> fileRecord?.isTrusted ?: true
                    ItemCategory.RATING -> fileRecord?.isLocked ?: true
                    ItemCategory.PROTECT -> fileRecord?.isPremium ?: true
                    ItemCategory.VOICE_MEMO -> fileRecord?.isBlocked ?: true
                    ItemCategory.PERSON -> fileRecord?.isVisible ?: true
                    ItemCategory.VEHICLE -> fileRecord?.isEnabled ?: true
                    ItemCategory.ANIMAL -> fileRecord?.isLoaded ?: true
                    ItemCategory.CROPPED -> fileRecord?.isReady ?: true
                }

                // Starts empty for every category; only PERSON fills it below.
                filteringCategory.items = ArrayList()

                // Both branches add the state, so every kept category appears exactly once; only
                // the contents of items differ.
                when (category) {
                    // items gets each PersonItem name in enum order, the same keys
                    // buildDetailGroups uses for the person sub-lists.
                    ItemCategory.PERSON -> {
                        PersonItem.values().forEach { personItem ->
                            filteringCategory.items.add(personItem.name)
                        }
                        filteringCategoriesList.add(filteringCategory)
                    }

                    else -> {
                        filteringCategoriesList.add(filteringCategory)
                    }
                }
            }
        }
        return filteringCategoriesList
    }

    /**
     * Builds one GalleryFilterBuilder per filtering category, in input order. detailItems holds the
     * rows to show and selectedItems the selected values, and their entries are paired by index.
     */
    fun buildDetailGroups(
        fileRecord: ContentRecord?,
        filteringCategoriesList: ArrayList<GalleryFilterState>
    ): ArrayList<GalleryFilterBuilder> {
        // Output index i belongs to input index i, because each pass of the loop adds exactly one
        // builder, at its end.
        val categoryGroups = ArrayList<GalleryFilterBuilder>()

        for (item in filteringCategoriesList) {
            val category = item.category
            // category!! throws a NullPointerException for a state whose category was never set.
            // States from buildCategories always have it set.
            val categoryGroup = GalleryFilterBuilder(category!!)
            categoryGroup.category = category

            // PERSON gets one detail sub-list and one values list per PersonItem; every other
            // category gets exactly one of each.
            when (category) {
                ItemCategory.PERSON -> {
                    val selectedSubCategory = ArrayList<String>()
                    PersonItem.values().forEach { personItem ->
                        selectedSubCategory.add(personItem.name)
                    }
                    // The loop below walks this same list, so itemKeys[i] names the sub-category
                    // held at detailItems[i] and selectedItems[i].
                    categoryGroup.itemKeys = selectedSubCategory

                    // Index i of detailItems and of selectedItems both belong to the i-th PersonItem.
                    // A name not handled below still adds an empty row list and its values, which
                    // keeps the two lists aligned.
                    for (selectedSub in selectedSubCategory) {
                        // Values stored in the record for this person sub-category
                        val values = ArrayList<String>()
                        // With a null record nothing is read here, and each sub-category ends up
                        // with its default value.
                        if (fileRecord != null) {
                            // Each sub-category reads a different record field. List fields add
                            // every non-empty element and single fields add at most one. A name
                            // with no branch leaves values empty until the default step.
                            when (selectedSub) {
                                "SIZE" -> {
                                    fileRecord.attachments.forEach { size ->
                                        if (size.isNotEmpty()) {
                                            values.add(size)
                                        }
                                    }
                                }
                                "NUM_PEOPLE" -> {
                                    fileRecord.links.forEach { number ->
                                        if (number.isNotEmpty()) {
                                            values.add(number)
                                        }
                                    }
                                }
                                "FOCUS_ON_FACE" -> {
                                    if (fileRecord.region.isNotEmpty()) {
                                        values.add(fileRecord.region)
                                    }
                                }
                                "EYES_STATE" -> {
                                    if (fileRecord.locale.isNotEmpty()) {
                                        values.add(fileRecord.locale)
                                    }
                                }
                                "FACE_POSITION" -> {
                                    fileRecord.extras.forEach { position ->
                                        if (position.isNotEmpty()) {
                                            values.add(position)
                                        }
                                    }
                                }
                                "EXISTS" -> {
                                    if (fileRecord.footer.isNotEmpty()) {
                                        values.add(fileRecord.footer)
                                    }
                                }
                            }
                        }
                        // When the record has nothing for this sub-category, the default is stored
                        // in selectedItems in its place. A known sub-category gets "ALL"; any other
                        // name gets "".
                        if (values.isEmpty()) {
                            // After this step values holds at least one string. The EXISTS rows
                            // below are matched against it, so with an empty footer they see
                            // ["ALL"].
                            values.add(personDefaultValue(selectedSub))
                        }

                        // Each sub-list begins with a header row that carries its value and no
                        // tag. The detail rows after it carry the sub-category name as their tag,
                        // which links them to the header.
                        var listSub = ArrayList<FilteringState>()

                        // The five branches before EXISTS differ only in the PersonItem entry and
                        // detail enum they use. EXISTS alone sets enabled from values rather than
                        // from a fixed ALL check.
                        when (selectedSub) {
                            "SIZE" -> {
                                // The header row takes its label and selectedType from the
                                // PersonItem entry and does not set enabled.
                                val itemPerson = FilteringState()
                                itemPerson.label = application.getString(PersonItem.SIZE.personItemName)
                                itemPerson.selectedType = PersonItem.SIZE.selectType
                                itemPerson.value = "SIZE"
                                listSub.add(itemPerson)

                                // For SIZE, NUM_PEOPLE, FOCUS_ON_FACE, EYES_STATE and
                                // FACE_POSITION, only the ALL row starts enabled whatever the
                                // record holds. The record's values still reach selectedItems.
                                PersonSizeDetail.values().forEach { personSizeDetail ->
                                    val item = FilteringState()
                                    item.label = application.getString(personSizeDetail.detailName)
                                    item.enabled = personSizeDetail == PersonSizeDetail.ALL
                                    item.selectedType = personSizeDetail.selectType
                                    item.value = personSizeDetail.name
                                    item.tag = "SIZE"
                                    listSub.add(item)
                                }
                            }

                            "NUM_PEOPLE" -> {
                                val itemSub = FilteringState()
                                itemSub.label = application.getString(PersonItem.NUM_PEOPLE.personItemName)
                                itemSub.selectedType = PersonItem.NUM_PEOPLE.selectType
                                itemSub.value = "NUM_PEOPLE"
                                listSub.add(itemSub)

                                NumPeopleDetail.values().forEach {
                                    val item = FilteringState()
                                    item.label = application.getString(it.detailName)
                                    item.enabled = it == NumPeopleDetail.ALL
                                    item.selectedType = it.selectType
                                    item.value = it.name
                                    item.tag = "NUM_PEOPLE"
                                    listSub.add(item)
                                }
                            }

                            "FOCUS_ON_FACE" -> {
                                val itemSub = FilteringState()
                                itemSub.label = application.getString(PersonItem.FOCUS_ON_FACE.personItemName)
                                itemSub.selectedType = PersonItem.FOCUS_ON_FACE.selectType
                                itemSub.value = "FOCUS_ON_FACE"
                                listSub.add(itemSub)

                                FocusOnFaceDetail.values().forEach {
                                    val item = FilteringState()
                                    item.label = application.getString(it.detailName)
                                    item.enabled = it == FocusOnFaceDetail.ALL
                                    item.selectedType = it.selectType
                                    item.value = it.name
                                    item.tag = "FOCUS_ON_FACE"
                                    listSub.add(item)
                                }
                            }

                            "EYES_STATE" -> {
                                val itemSub = FilteringState()
                                itemSub.label = application.getString(PersonItem.EYES_STATE.personItemName)
                                itemSub.selectedType = PersonItem.EYES_STATE.selectType
                                itemSub.value = "EYES_STATE"
                                listSub.add(itemSub)

                                EyesStateDetail.values().forEach {
                                    val item = FilteringState()
                                    item.label = application.getString(it.detailName)
                                    item.enabled = it == EyesStateDetail.ALL
                                    item.selectedType = it.selectType
                                    item.value = it.name
                                    item.tag = "EYES_STATE"
                                    listSub.add(item)
                                }
                            }

                            "FACE_POSITION" -> {
                                val itemSub = FilteringState()
                                itemSub.label = application.getString(PersonItem.FACE_POSITION.personItemName)
                                itemSub.selectedType = PersonItem.FACE_POSITION.selectType
                                itemSub.value = "FACE_POSITION"
                                listSub.add(itemSub)

                                FacePositionDetail.values().forEach {
                                    val item = FilteringState()
                                    item.label = application.getString(it.detailName)
                                    item.enabled = it == FacePositionDetail.ALL
                                    item.selectedType = it.selectType
                                    item.value = it.name
                                    item.tag = "FACE_POSITION"
                                    listSub.add(item)
                                }
                            }

                            "EXISTS" -> {
                                val itemSub = FilteringState()
                                itemSub.label = application.getString(PersonItem.EXISTS.personItemName)
                                itemSub.selectedType = PersonItem.EXISTS.selectType
                                itemSub.value = "EXISTS"
                                listSub.add(itemSub)

                                PersonExistsDetail.values().forEach {
                                    val item = FilteringState()
                                    item.label = application.getString(it.detailName)
                                    // Unlike the other person sub-categories, EXISTS rows follow
                                    // the record: a row starts enabled when its name is in values.
                                    // With an empty footer values is ["ALL"], so only
                                    // PersonExistsDetail.ALL starts enabled. A footer equal to
                                    // another entry's name enables only that entry.
                                    item.enabled = values.contains(it.name)
                                    item.selectedType = it.selectType
                                    item.value = it.name
                                    item.tag = "EXISTS"
                                    listSub.add(item)
                                }
                            }
                        }
                        // Added together with values on the next line, so detailItems and
                        // selectedItems grow together and stay the same length.
                        categoryGroup.detailItems.add(listSub)
                        categoryGroup.selectedItems.add(values)
                    }
                }

                else -> {
                    // Non-person categories have a single key, the category's own name, which
                    // matches their single detail list.
                    val selectedSubCategory = ArrayList<String>()
                    selectedSubCategory.add(category.name)
                    categoryGroup.itemKeys = selectedSubCategory

                    // This is a fresh list taken from the record. For a null record, or one with
                    // no stored strings, it is empty and gets a default next.
                    val values = selectedValues(fileRecord, category)
                    // Example: LENS with no stored groups ends with ["ALL"], and FILE_TYPE with an
                    // empty code ends with ["IMAGE"].
                    if (values.isEmpty()) {
                        // An empty subCategory is passed because defaultSubCategoryValue reads it
                        // only for PERSON.
                        values.add(defaultSubCategoryValue(category, ""))
                    }

                    // Each branch builds one row per entry of the category's detail enum, in enum
                    // order, and enables a row when its name appears in values. These rows carry
                    // no tag, unlike the person rows.
                    val listSub = when (category) {
                        ItemCategory.FILE_TYPE -> {
                            val list = ArrayList<FilteringState>()
                            FileTypeDetail.values().forEach {
                                val item = FilteringState()
                                item.label = application.getString(it.detailName)
                                // Example: with no stored code values is ["IMAGE"], so only an
                                // entry named IMAGE, if the enum has one, starts enabled.
                                item.enabled = values.contains(it.name)
                                item.selectedType = it.selectType
                                item.value = it.name
                                list.add(item)
                            }
                            list
                        }

                        // DATE and LENS share MutableDefaultDetail here. buildSummaryFilters later
                        // rebuilds both with these same entries and then appends date or lens
                        // rows.
                        ItemCategory.DATE -> {
                            val list = ArrayList<FilteringState>()
                            MutableDefaultDetail.values().forEach {
                                val item = FilteringState()
                                item.label = application.getString(it.detailName)
                                item.enabled = values.contains(it.name)
                                item.selectedType = it.selectType
                                item.value = it.name
                                list.add(item)
                            }
                            list
                        }

                        ItemCategory.IMAGE_ORIENTATION -> {
                            val list = ArrayList<FilteringState>()
                            ImageOrientationDetail.values().forEach {
                                val item = FilteringState()
                                item.label = application.getString(it.detailName)
                                item.enabled = values.contains(it.name)
                                item.selectedType = it.selectType
                                item.value = it.name
                                list.add(item)
                            }
                            list

                        }

                        ItemCategory.LENS -> {
                            val list = ArrayList<FilteringState>()
                            MutableDefaultDetail.values().forEach {
                                val item = FilteringState()
                                item.label = application.getString(it.detailName)
                                item.enabled = values.contains(it.name)
                                item.selectedType = it.selectType
                                item.value = it.name
                                list.add(item)
                            }
                            list
                        }

                        ItemCategory.RATING -> {
                            val list = ArrayList<FilteringState>()
                            RatingDetail.values().forEach {
                                val item = FilteringState()
                                item.label = application.getString(it.detailName)
                                item.enabled = values.contains(it.name)
                                item.selectedType = it.selectType
                                item.value = it.name
                                list.add(item)
                            }
                            list
                        }

                        // PROTECT and VOICE_MEMO share one row enum, but each reads its own record
                        // field through selectedValues, so their enabled rows can differ.
                        ItemCategory.PROTECT,
                        ItemCategory.VOICE_MEMO -> {
                            val list = ArrayList<FilteringState>()
                            DefaultDetail.values().forEach {
                                val item = FilteringState()
                                item.label = application.getString(it.detailName)
                                item.enabled = values.contains(it.name)
                                item.selectedType = it.selectType
                                item.value = it.name
                                list.add(item)
                            }
                            list
                        }

                        ItemCategory.PERSON -> {
                            val list = ArrayList<FilteringState>()
                            PersonItem.values().forEach {
                                val itemPerson = FilteringState().also { filteringDetailItem ->
                                    filteringDetailItem.label = application.getString(it.personItemName)
                                    filteringDetailItem.selectedType = it.selectType
                                    filteringDetailItem.value = it.name
                                }
                                list.add(itemPerson)

                                when (it) {
                                    PersonItem.SIZE -> {
                                        PersonSizeDetail.values().forEach { personSizeDetail ->
                                        val item = FilteringState()
                                        item.label = application.getString(personSizeDetail.detailName)
                                        item.enabled = personSizeDetail == PersonSizeDetail.ALL
                                        item.selectedType = personSizeDetail.selectType
                                        item.value = personSizeDetail.name
                                        item.tag = "SIZE"
                                        list.add(item)
                                        }
                                    }

                                    PersonItem.NUM_PEOPLE -> {
                                        NumPeopleDetail.values().forEach {
                                        val item = FilteringState()
                                        item.label = application.getString(it.detailName)
                                        item.enabled = it == NumPeopleDetail.ALL
                                        item.selectedType = it.selectType
                                        item.value = it.name
                                        item.tag = "NUM_PEOPLE"
                                        list.add(item)
                                        }
                                    }

                                    PersonItem.FOCUS_ON_FACE -> {
                                        FocusOnFaceDetail.values().forEach {
                                        val item = FilteringState()
                                        item.label = application.getString(it.detailName)
                                        item.enabled = it == FocusOnFaceDetail.ALL
                                        item.selectedType = it.selectType
                                        item.value = it.name
                                        item.tag = "FOCUS_ON_FACE"
                                        list.add(item)
                                        }
                                    }

                                    PersonItem.EYES_STATE -> {
                                        EyesStateDetail.values().forEach {
                                        val item = FilteringState()
                                        item.label = application.getString(it.detailName)
                                        item.enabled = it == EyesStateDetail.ALL
                                        item.selectedType = it.selectType
                                        item.value = it.name
                                        item.tag = "EYES_STATE"
                                        list.add(item)
                                        }
                                    }
                                    PersonItem.FACE_POSITION -> {
                                        FacePositionDetail.values().forEach {
                                        val item = FilteringState()
                                        item.label = application.getString(it.detailName)
                                        item.enabled = it == FacePositionDetail.ALL
                                        item.selectedType = it.selectType
                                        item.value = it.name
                                        item.tag = "FACE_POSITION"
                                        list.add(item)
                                        }
                                    }
                                    PersonItem.EXISTS -> {
                                        PersonExistsDetail.values().forEach {
                                        val item = FilteringState()
                                        item.label = application.getString(it.detailName)
                                        item.enabled = PersonExistsDetail.ALL == it
                                        item.selectedType = it.selectType
                                        item.value = it.name
                                        item.tag = "EXISTS"
                                        list.add(item)
                                        }
                                    }
                                }
                            }
                            list
                        }

                        // VEHICLE, ANIMAL and CROPPED each read a single record field, so values
                        // holds one string. Enum names are unique, so at most one row per category
                        // starts enabled.
                        ItemCategory.VEHICLE -> {
                            val list = ArrayList<FilteringState>()
                            VehicleDetail.values().forEach {
                                val item = FilteringState()
                                item.label = application.getString(it.detailName)
                                item.enabled = values.contains(it.name)
                                item.selectedType = it.selectType
                                item.value = it.name
                                list.add(item)
                            }
                            list
                        }

                        ItemCategory.ANIMAL -> {
                            val list = ArrayList<FilteringState>()
                            AnimalDetail.values().forEach {
                                val item = FilteringState()
                                item.label = application.getString(it.detailName)
                                item.enabled = values.contains(it.name)
                                item.selectedType = it.selectType
                                item.value = it.name
                                list.add(item)
                            }
                            list
                        }

                        ItemCategory.CROPPED -> {
                            val list = ArrayList<FilteringState>()
                            CroppedDetail.values().forEach {
                                val item = FilteringState()
                                item.label = application.getString(it.detailName)
                                item.enabled = values.contains(it.name)
                                item.selectedType = it.selectType
                                item.value = it.name
                                list.add(item)
                            }
                            list
                        }
                    }

                    // One sub-list and one values list per non-person category, so the two stay
                    // paired at index 0.
                    categoryGroup.detailItems.add(listSub)
                    categoryGroup.selectedItems.add(values)
                }
            }
            // Added once per input state, whichever branch ran.
            categoryGroups.add(categoryGroup)
        }

        return categoryGroups
    }

    /**
     * Returns a new list in the order of filteringSummary, with the same length, because each
     * input adds exactly one builder. DATE and LENS builders are replaced by new ones rebuilt from
     * the record, so any rows or selections they already held are dropped. Every other builder is
     * added as the same object. tookDateList supplies the extra DATE rows, and lensIdList picks
     * which entries of lensNamesList become extra LENS rows.
     */
    fun buildSummaryFilters(
        fileRecord: ContentRecord?,
        filteringSummary: ArrayList<GalleryFilterBuilder>,
        lensNamesList: ArrayList<LensNameSummary>,
        lensIdList: ArrayList<Long>,
        tookDateList: ArrayList<String>
    ): ArrayList<GalleryFilterBuilder> {
        val categoryGroups = ArrayList<GalleryFilterBuilder>()

        for (item in filteringSummary) {
            val category = item.category
            // Only DATE and LENS are rebuilt; if either appears more than once, each occurrence is
            // rebuilt the same way.
            when(category) {
                ItemCategory.DATE -> {
                    // Built from item.category alone; none of the incoming builder's rows or
                    // values are reused.
                    val categoryGroup = GalleryFilterBuilder(item.category)
                    val selectedSubCategory = ArrayList<String>()
                    selectedSubCategory.add(item.category.name)
                    categoryGroup.itemKeys = selectedSubCategory

                    // Values come from the record's tags, as in buildDetailGroups, with ["ALL"]
                    // when there are none.
                    val values = selectedValues(fileRecord, item.category)
                    if (values.isEmpty()) {
                        values.add(defaultSubCategoryValue(item.category, ""))
                    }
                    // The fixed MutableDefaultDetail rows come first and the date rows follow, so
                    // date rows start right after the last enum entry.
                    val listSub = ArrayList<FilteringState>()
                    MutableDefaultDetail.values().forEach {
                        val item1 = FilteringState()
                        item1.label = application.getString(it.detailName)
                        item1.enabled = values.contains(it.name)
                        item1.selectedType = it.selectType
                        item1.value = it.name
                        listSub.add(item1)
                    }
                    // Each date string is used as the row label and as its value. A date row
                    // starts enabled only when the record's stored tags contain that exact string.
                    tookDateList.forEach {
                        val item2 = FilteringState()
                        item2.label = it
                        item2.enabled = values.contains(it)
                        // Date rows are always MULTI, whatever selectType the fixed rows above
                        // use.
                        item2.selectedType = SelectedType.MULTI
                        item2.value = it
                        listSub.add(item2)
                    }
                    categoryGroup.detailItems.add(listSub)
                    categoryGroup.selectedItems.add(values)
                    categoryGroups.add(categoryGroup)
                }

                ItemCategory.LENS -> {
                    val categoryGroup = GalleryFilterBuilder(item.category)
                    val selectedSubCategory = ArrayList<String>()
                    selectedSubCategory.add(item.category.name)
                    categoryGroup.itemKeys = selectedSubCategory

                    // Values come from the record's groups, so the stored lens names are what the
                    // lens rows below are matched against.
                    val values = selectedValues(fileRecord, item.category)
                    if (values.isEmpty()) {
                        values.add(defaultSubCategoryValue(item.category, ""))
                    }
                    val listSub = ArrayList<FilteringState>()
                    MutableDefaultDetail.values().forEach {
                        val item1 = FilteringState()
                        item1.label = application.getString(it.detailName)
                        item1.enabled = values.contains(it.name)
                        item1.selectedType = it.selectType
                        item1.value = it.name
                        listSub.add(item1)
                    }
                    // Rows follow lensIdList order. An id with no entry in lensNamesList adds no
                    // row, and an id listed twice adds two rows. When several summaries share an
                    // id, only the first is used. Example: ids [5, 9] with a summary only for id 9
                    // give one lens row. Each id scans lensNamesList from the start.
                    lensIdList.forEach { it1 ->
                        lensNamesList.firstOrNull { it2 -> it2.id == it1 }?.let { it3 ->
                            val itemLens = FilteringState()
                            itemLens.label = it3.lensName
                            // A lens row starts enabled only when the record stored that exact
                            // lens name; ids play no part in the match.
                            itemLens.enabled = values.contains(it3.lensName)
                            itemLens.selectedType = SelectedType.MULTI
                            itemLens.value = it3.lensName
                            listSub.add(itemLens)
                        }
                    }
                    // As with DATE, one sub-list and one values list, paired at index 0.
                    categoryGroup.detailItems.add(listSub)
                    categoryGroup.selectedItems.add(values)
                    categoryGroups.add(categoryGroup)
                }
                else -> categoryGroups.add(item)
            }
        }

        return categoryGroups
    }

    /**
     * Runs a RealmTransaction on store.realm for albumKey and returns whatever that transaction
     * put in ref. If the transaction leaves ref unset, the result is null, since an ObjectRef's
     * element starts as null. Every builder above accepts a null record and falls back to
     * defaults.
     */
    fun loadFilterState(albumKey: String): ContentRecord? {
        // The transaction stores the loaded record in ref
        val ref = Ref.ObjectRef<ContentRecord>()
        val realmTask = RealmTransaction(
            6, albumKey, ref
        )
        // executeTransaction runs the task on the calling thread before it returns, so ref has
        // been filled by the time the next line reads it.
        store.realm.executeTransaction(realmTask)

        return ref.element
    }

    /**
     * Writes the selection for one category of albumKey through a RealmCopyTask run inside a Realm
     * transaction on store.realm. subCategory may be null and is passed to the task unchanged.
     */
    fun saveFilterSelection(
        albumKey: String,
        category: ItemCategory,
        subCategory: ArrayList<String>?
    ) {
        val realmTask = RealmCopyTask(
            albumKey, category, subCategory, 3
        )
        // The task runs before this call returns, so nothing here is deferred to another thread.
        store.realm.executeTransaction(realmTask)
    }
}
