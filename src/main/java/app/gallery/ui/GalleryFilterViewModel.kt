/*
 * Filters an album's items against the gallery filter selections and counts, for each option, how
 * many items would match. refreshGallery rebuilds the lens and date options and loads per-image
 * face and label analysis from the database when the list size changes, then calls applyFilter.
 * applyFilter zeroes all counts, pairs each item with its analysis row, tests it against every
 * category through matchesCategory and the companion match functions, and posts the survivors to
 * filteredResult. filterCategories and filterStates are parallel lists read by the same index, so
 * filterStates must hold at least as many entries as filterCategories. The detail counts are
 * mutated in place and are only meaningful after a full applyFilter pass.
 */
package app.gallery.ui

import android.content.Context
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belvelia.norvabex.presentation.top.gallery.FilteringItems.Companion.AnimalDetail
import com.belvelia.norvabex.presentation.top.gallery.FilteringItems.Companion.CroppedDetail
import com.belvelia.norvabex.presentation.top.gallery.FilteringItems.Companion.DefaultDetail
import com.belvelia.norvabex.presentation.top.gallery.FilteringItems.Companion.EyesStateDetail
import com.belvelia.norvabex.presentation.top.gallery.FilteringItems.Companion.FacePositionDetail
import com.belvelia.norvabex.presentation.top.gallery.FilteringItems.Companion.FileTypeDetail
import com.belvelia.norvabex.presentation.top.gallery.FilteringItems.Companion.FocusOnFaceDetail
import com.belvelia.norvabex.presentation.top.gallery.FilteringItems.Companion.ImageOrientationDetail
import com.belvelia.norvabex.presentation.top.gallery.FilteringItems.Companion.ItemCategory
import com.belvelia.norvabex.presentation.top.gallery.FilteringItems.Companion.NumPeopleDetail
import com.belvelia.norvabex.presentation.top.gallery.FilteringItems.Companion.PersonExistsDetail
import com.belvelia.norvabex.presentation.top.gallery.FilteringItems.Companion.PersonSizeDetail
import com.belvelia.norvabex.presentation.top.gallery.FilteringItems.Companion.RatingDetail
import com.belvelia.norvabex.presentation.top.gallery.FilteringItems.Companion.VehicleDetail
import com.belvelia.norvabex.utils.SharedPrefsUtils.Key
import com.belvelia.sage.backend.data.entities.analyzer.ImageAnalyzeOrientType
import com.belvelia.sage.backend.data.entities.analyzer.ImageAnalyzerSummary
import com.belvelia.sage.backend.data.entities.analyzer.ImageFacesInfo
import com.belvelia.sage.backend.data.entities.analyzer.ImageLabelInfo
import com.belvelia.sage.backend.data.entities.analyzer.LensNameSummary
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageType
import com.belvelia.sage.backend.data.repositories.analyzer.ImageAnalyzerRepositoryImpl.PersonSize
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.sql.language.property.LongProperty
import app.camera.session.ImageController
import app.camera.session.FilterCategoryHelper
import app.camera.session.GalleryFilterBuilder
import app.camera.session.GalleryFilterState
import app.data.AlbumSummary
import app.resources.ResourceResolver
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.NoSuchElementException
import app.backend.AnalyzedFaceSnapshot
import app.backend.AnalyzedImageRecord
import app.backend.AnalyzedImageLabelRecord
import app.backend.FaceDetectionColumns
import app.backend.ImageRecordProperties
import app.backend.ImageRecordProperties2
import app.backend.LensPropertyNames
import app.backend.StringHolder
import app.backend.SmartDeviceImageRecord
import app.backend.ValueRangeQueryModel

/**
 * GalleryFilterViewModel
 * ギャラリーフィルター用ViewModel
 */
class GalleryFilterViewModel(
    val ptpImageConnectionUseCase: ImageController,
    val filteringUseCase: FilterCategoryHelper,
    resourceResolver: ResourceResolver,
    val activity: AppCompatActivity
) : ViewModel() {
    /**
     * Size of the list passed to the previous refreshGallery call. When the next call has the same
     * size, the lens, date and analysis data are not rebuilt, so a list whose contents changed but
     * whose size did not reuses the cached summaries.
     */
    var lastListSize = 0

    /**
     * When false, applyFilter posts the full input list and only counts options. When true, it
     * also drops items that fail any category.
     */
    var isFiltering: Boolean = false
    /**
     * Categories in evaluation order. Index i here corresponds to filterStates[i]; every loop in
     * this class walks the two lists together by that shared index.
     */
    var filterCategories = ArrayList<GalleryFilterState>()
    /**
     * Per-category selection state: itemKeys, selectedItems (the chosen option names per key) and
     * detailItems (rows of options whose count fields this class fills in). It is replaced
     * wholesale by buildSummaryFilters in refreshGallery.
     */
    var filterStates = ArrayList<GalleryFilterBuilder>()
    /**
     * Receives the filtered or full item list through postValue, so observers get it on the main
     * thread even when the filtering runs on another thread.
     */
    val filteredResult = MutableLiveData<ArrayList<AlbumSummary>>()

    /**
     * Mirrors the IS_NEED_GALLERY_MESSAGE flag in the "APP_KEY" preferences. It is false until
     * markGalleryMessageShown has stored true.
     */
    var galleryMessageShown = false

    /**
     * Every lens row in the database, rebuilt on each refresh. matchesLens and the LENS counting
     * resolve an item's lensId to a name through this list.
     */
    var lensNames = arrayListOf<LensNameSummary>()
    /**
     * Ids of the lenses that occur in the current album, kept in lens-name order. Only these
     * lenses are offered as LENS options.
     */
    val selectedLensIds = arrayListOf<Long>()

    /**
     * Distinct formatted dates of the album's items, sorted as strings. Because formatDate
     * produces fixed-width zero-padded year/month/day text, the string sort is also a
     * chronological sort for four-digit years.
     */
    var dateKeys = arrayListOf<String>()

    // 画像解析結果
    var summaries = arrayListOf<ImageAnalyzerSummary>()

    /**
     * Both filter lists are emptied and the persisted message flag is read at construction, so a
     * new instance never carries over filter state from a previous one.
     */
    init {
        filterCategories.clear()
        filterStates.clear()

        // The flag defaults to false when the key has never been written.
        this.galleryMessageShown = activity.applicationContext.getSharedPreferences(
            "APP_KEY",
            Context.MODE_PRIVATE
        ).getBoolean(Key.IS_NEED_GALLERY_MESSAGE.value, false)
    }

    /**
     * Persists the flag at most once per instance. Later calls return early because
     * galleryMessageShown is already true; apply() writes the preference asynchronously.
     */
    fun markGalleryMessageShown() {
        if (!galleryMessageShown) {
            galleryMessageShown = true
            activity.applicationContext.getSharedPreferences(
                "APP_KEY",
                Context.MODE_PRIVATE
            ).edit()
                .putBoolean(Key.IS_NEED_GALLERY_MESSAGE.value, true)
                .apply()
        }
    }

    /**
     * フィルター条件を設定します。
     */
    fun refreshGallery(albumPath: String, clippedList: ArrayList<AlbumSummary>) {
        // A size change is the only trigger for rebuilding options and reloading analysis. On an
        // equal size, only the filtering and counting are repeated, using the summaries cached by
        // an earlier call.
        if (lastListSize != clippedList.size) {
            // レンズ
            if (albumPath.isNotEmpty()) {
                // Distinct lens ids used by the album's items. This decides which lenses become
                // selectable options below.
                val currentList = clippedList.map { it.lensId }.distinct()

                // レンズ一覧
                lensNames =
                    arrayListOf<LensNameSummary>().apply {
                        // Reads every StringHolder row ordered by LensPropertyNames.idProperty,
                        // maps rowId to id and value to lensName, and collects them into a fresh
                        // list.
                        SQLite.select()
                            .from(StringHolder::class.java)
                            .orderBy(LensPropertyNames.idProperty, true)
                            .queryList()
                            .forEach { lens ->
                                this.add(LensNameSummary().apply {
                                    id = lens.rowId
                                    lensName = lens.value
                                })
                            }
                    }
                // The sorted copy only sets the order of selectedLensIds; lensNames itself keeps
                // its id order. For example, with lenses named B (id 1) and A (id 2) both used in
                // the album, selectedLensIds becomes [2, 1].
                lensNames.sortedWith { lens1, lens2 -> lens1.lensName.compareTo(lens2.lensName) }
                    .let { sortedList ->
                        selectedLensIds.clear()
                        sortedList.forEach {
                            if (currentList.contains(it.id)) {
                                selectedLensIds.add(it.id)
                            }
                        }
                    }

                // カテゴリーのアイテム選択肢の保存
                filteringUseCase.saveFilterSelection(
                    albumPath,
                    ItemCategory.LENS,
                    ArrayList<String>().apply {
                        // The names saved for LENS are those of the album's lenses, sorted by
                        // plain String comparison. The comparison is case-sensitive, so uppercase
                        // names sort before lowercase ones.
                        addAll(
                            lensNames.filter { selectedLensIds.contains(it.id) }.map { it.lensName }
                                .sortedWith { name1, name2 -> name1.compareTo(name2) }
                        )
                    }
                )

                // Items with a null date are formatted to an empty string, so they add an empty
                // key to the DATE options.
                dateKeys = ArrayList(clippedList.map { formatDate(it.date) }.distinct().sorted())
                filteringUseCase.saveFilterSelection(albumPath, ItemCategory.DATE, dateKeys)

                // The saved selection state for this album path, the previous filterStates and the
                // freshly built lens and date lists are combined into new filter states. The
                // states must be rebuilt after both saveFilterSelection calls above, which is why
                // this call comes last inside the branch.
                filterStates = filteringUseCase.buildSummaryFilters(
                    filteringUseCase.loadFilterState(albumPath),
                    filterStates,
                    lensNames,
                    selectedLensIds,
                    dateKeys
                )
            }
            // Runs even when albumPath is empty. In that case the face and label queries filter on
            // an empty album key.
            this.summaries = loadSummaries(albumPath)
            // フィルター条件を渡す
            applyFilter(
                summaries,
                clippedList
            )
        } else {
            // Same size as last time, so the previously loaded summaries and option lists are
            // reused unchanged.
            applyFilter(
                summaries,
                clippedList
            )
        }
        // Updated after filtering, so the comparison at the start of the next call is always
        // against the size that was just processed.
        lastListSize = clippedList.size
    }

    /**
     * フィルター項目ごとに、条件に合うアイテム数を数える
     */
    fun countFilterItems(
        imageAnalyzerSummary: ImageAnalyzerSummary?,
        imageSummary: AlbumSummary
    ) {
        // フィルター条件から外れたカテゴリーを記録する
        val failedFiltersExceptResult = arrayListOf<String>()
        // failedFiltersExceptResult collects every category this item fails. failedFilters only
        // collects failures among FILE_TYPE, PROTECT and DATE, because matchesCategory treats
        // every other category as matching when its last argument is false.
        val failedFilters = arrayListOf<String>()
        var filterCategoryIndex = 0

        // Walks the categories with a manual index into filterStates, so filterStates must be at
        // least as long as filterCategories.
        this.filterCategories.forEach { filter ->
            val filterItem = this.filterStates[filterCategoryIndex]
            // 全カテゴリーを判定
            if (!matchesCategory(
                    imageSummary,
                    imageAnalyzerSummary,
                    filter.category,
                    filterItem,
                    true
                )) {
                failedFiltersExceptResult.add(filter.category.name)
            }
            // ファイルタイプ・プロテクト・期間のみ判定
            if (!matchesCategory(
                    imageSummary,
                    imageAnalyzerSummary,
                    filter.category,
                    filterItem,
                    false
                )) {
                failedFilters.add(filter.category.name)
            }
            filterCategoryIndex++
        }

        // 動画・静止画の絞り込みがあるかどうか
        val videoAndPhotoFilter = arrayListOf<GalleryFilterBuilder>()
        this.filterStates.forEach { item ->
            if (item.category == ItemCategory.FILE_TYPE) {
                videoAndPhotoFilter.add(item)
            }
        }
        // Chooses which failure list decides whether an option row gets counted. When the
        // FILE_TYPE state's IMAGE option is not enabled, only failures in FILE_TYPE, PROTECT and
        // DATE matter. With no FILE_TYPE state, all failures matter.
        var tempFailedFilters: List<String> = failedFiltersExceptResult
        if (videoAndPhotoFilter.isNotEmpty()) {
            // フィルタリングされている
            val imageFilter = videoAndPhotoFilter.first().detailItems[0][FileTypeDetail.IMAGE.ordinal]
            // Reads the IMAGE entry of the first FILE_TYPE state's first detail row. That row must
            // have an entry at FileTypeDetail.IMAGE.ordinal.
            if (imageFilter.enabled) {
                // 静止画フィルター有効
                tempFailedFilters = failedFiltersExceptResult
            } else {
                // 静止画フィルター無効
                tempFailedFilters = failedFilters
            }
        }

        // フィルターに合ったアイテム数を登録
        filterCategoryIndex = 0
        // A category's options are counted only if the item fails no category, or fails just this
        // one. Example: categories [FILE_TYPE, ANIMAL, DATE] and an item that fails only ANIMAL.
        // FILE_TYPE is still visited, because it is never skipped; ANIMAL is counted; DATE is
        // skipped. Each count therefore shows how many items would appear if only that category's
        // selection were changed.
        this.filterCategories.forEach { filter ->
            if (!(tempFailedFilters.size <= 1 &&
                        (tempFailedFilters.size != 1 || tempFailedFilters.contains(
                            filter.category.name
                        )))) {
                // 2つ以上の要因で除外される場合、
                // または1つの要因で除外され、その項目が自身でない場合はチェックしない
                if (filter.category != ItemCategory.FILE_TYPE) {
                    filterCategoryIndex++
                    return@forEach
                }
            }
            // The category's own state, taken from filterStates by the shared index. Each branch
            // below increments count fields on its detail rows in place.
            val filterItem = this.filterStates[filterCategoryIndex]
            when (filter.category) {
                // FILE_TYPE always reaches this branch, even when the item fails other categories.
                // The inner checks therefore repeat the "no failures, or only FILE_TYPE failed"
                // rule. Still images use the full failure list and videos use the narrower
                // FILE_TYPE/PROTECT/DATE list.
                ItemCategory.FILE_TYPE -> {
                    val detailItems = this.filterStates[filterCategoryIndex].detailItems
                    val detailFilters = filterItem.detailItems[0]
                    when (imageSummary.imageType) {
                        SmartDeviceImageType.STILL_JPEG,
                        SmartDeviceImageType.RAW -> {
                            // A still image that fails only the FILE_TYPE test still counts under
                            // IMAGE, since it would appear if the file-type selection allowed
                            // images.
                            if (failedFiltersExceptResult.size != 0) {
                                if (failedFiltersExceptResult.size == 1 && failedFiltersExceptResult
                                        .contains(ItemCategory.FILE_TYPE.name)
                                ) {
                                    // 自分自身だけが条件外の場合は、画像フィルターに合致
                                    detailFilters[FileTypeDetail.IMAGE.ordinal].count += 1
                                }
                            } else {
                                // 全フィルタ処理で除外されない場合は画像フィルターに合致
                                detailFilters[FileTypeDetail.IMAGE.ordinal].count += 1
                            }
                        }

                        // Videos are judged only by FILE_TYPE, PROTECT and DATE failures. A video
                        // that fails, for example, the ANIMAL category can still be counted under
                        // MOVIE.
                        SmartDeviceImageType.MOV,
                        SmartDeviceImageType.MP4 -> {
                            if (failedFilters.size != 0) {
                                if (failedFilters.size == 1 && failedFilters.contains(
                                        ItemCategory.FILE_TYPE.name
                                    )
                                ) {
                                    // 自分自身だけが条件外の場合は、動画フィルターに合致
                                    detailFilters[FileTypeDetail.MOVIE.ordinal].count += 1
                                }
                            } else {
                                // 静止画を無視しても全フィルタ処理で除外されない場合は動画フィルターに合致
                                detailFilters[FileTypeDetail.MOVIE.ordinal].count += 1
                            }
                        }

                        else -> {
                            Unit
                        }
                    }
                    // Stores the updated row back into the same slot of the category's detail
                    // rows. Every other branch ends the same way.
                    detailItems[0] = detailFilters
                }

                // ALL counts every item that reaches this branch. EXISTS and NOT_EXISTS count only
                // items that have an analysis entry, so ALL can exceed EXISTS plus NOT_EXISTS.
                ItemCategory.ANIMAL -> {
                    val detailItems = this.filterStates[filterCategoryIndex].detailItems
                    val detailFilters = filterItem.detailItems[0]

                    detailFilters[AnimalDetail.ALL.ordinal].count += 1
                    if (imageAnalyzerSummary != null) {
                        if (imageAnalyzerSummary.labelInfo.animal > 0) detailFilters[AnimalDetail.EXISTS.ordinal].count += 1
                        else detailFilters[AnimalDetail.NOT_EXISTS.ordinal].count += 1
                    }
                    detailItems[0] = detailFilters
                }

                ItemCategory.VEHICLE -> {
                    val detailItems = this.filterStates[filterCategoryIndex].detailItems
                    val detailFilters = filterItem.detailItems[0]

                    detailFilters[VehicleDetail.ALL.ordinal].count += 1
                    if (imageAnalyzerSummary != null) {
                        if (imageAnalyzerSummary.labelInfo.vehicle > 0) detailFilters[VehicleDetail.EXISTS.ordinal].count += 1
                        else detailFilters[VehicleDetail.NOT_EXISTS.ordinal].count += 1
                    }
                    detailItems[0] = detailFilters
                }

                // ALL counts every item, but the CROPPED and NOT_CROPPED options only count stills
                // (STILL_JPEG or RAW). For example, 3 stills and 2 videos give ALL = 5 and CROPPED
                // + NOT_CROPPED = 3.
                ItemCategory.CROPPED -> {
                    val detailItems = this.filterStates[filterCategoryIndex].detailItems
                    val detailFilters = filterItem.detailItems[0]

                    detailFilters[CroppedDetail.ALL.ordinal].count += 1
                    when (imageSummary.imageType) {
                        SmartDeviceImageType.STILL_JPEG,
                        SmartDeviceImageType.RAW -> {
                            if (imageSummary.isCropped) detailFilters[CroppedDetail.CROPPED.ordinal].count += 1
                            else detailFilters[CroppedDetail.NOT_CROPPED.ordinal].count += 1
                        }

                        else -> {
                            // Do Nothing
                            Unit
                        }
                    }
                    detailItems[0] = detailFilters
                }

                ItemCategory.VOICE_MEMO -> {
                    val detailItems = this.filterStates[filterCategoryIndex].detailItems
                    val detailFilters = filterItem.detailItems[0]

                    detailFilters[DefaultDetail.ALL.ordinal].count += 1
                    when (imageSummary.imageType) {
                        SmartDeviceImageType.STILL_JPEG,
                        SmartDeviceImageType.RAW -> {
                            // An item counts as having a voice memo when the path is non-empty.
                            // Unlike matchesVoiceMemo, this does not check whether the file exists
                            // on disk.
                            if (imageSummary.voiceMemoPath.isNotEmpty()) detailFilters[DefaultDetail.EXISTS.ordinal].count += 1
                            else detailFilters[DefaultDetail.NON.ordinal].count += 1
                        }

                        else -> {
                            // Do Nothing
                            Unit
                        }
                    }
                    detailItems[0] = detailFilters
                }

                // Items with rating -2 are counted only under ALL, matching matchesProtect, which
                // rejects them unless ALL is selected.
                ItemCategory.PROTECT -> {
                    val detailItems = this.filterStates[filterCategoryIndex].detailItems
                    val detailFilters = filterItem.detailItems[0]

                    detailFilters[DefaultDetail.ALL.ordinal].count += 1
                    if (imageSummary.rating != -2) {
                        if (imageSummary.isProtected) detailFilters[DefaultDetail.EXISTS.ordinal].count += 1
                        else detailFilters[DefaultDetail.NON.ordinal].count += 1
                    }
                    detailItems[0] = detailFilters
                }

                ItemCategory.RATING -> {
                    val detailItems = this.filterStates[filterCategoryIndex].detailItems
                    val detailFilters = filterItem.detailItems[0]

                    detailFilters[RatingDetail.ALL.ordinal].count += 1
                    // Only ratings above -2 on still images are counted. A rating with no
                    // RatingDetail whose ratingValue equals it makes first() throw
                    // NoSuchElementException; the catch leaves the counts unchanged.
                    if (imageSummary.rating > -2) {
                        try {
                            when (imageSummary.imageType) {
                                SmartDeviceImageType.STILL_JPEG,
                                SmartDeviceImageType.RAW -> {
                                    RatingDetail.values()
                                        .first { it.ratingValue == imageSummary.rating }
                                        .let { detail ->
                                            detailFilters[detail.ordinal].count += 1
                                        }
                                }

                                else -> {
                                    // Do Nothing
                                    Unit
                                }
                            }
                        } catch (e: NoSuchElementException) {
                            // 該当するレーティングが無い場合はカウントしない
                        }
                    }
                    detailItems[0] = detailFilters
                }

                ItemCategory.IMAGE_ORIENTATION -> {
                    val detailItems = this.filterStates[filterCategoryIndex].detailItems
                    val detailFilters = filterItem.detailItems[0]

                    detailFilters[ImageOrientationDetail.ALL.ordinal].count += 1
                    // Orientations other than HORIZON, VERTICAL and SQUARE, including a null
                    // value, only add to ALL.
                    when (imageSummary.orientation) {
                        ImageAnalyzeOrientType.HORIZON -> {
                            detailFilters[ImageOrientationDetail.HORIZONTAL.ordinal].count += 1
                        }

                        ImageAnalyzeOrientType.VERTICAL -> {
                            detailFilters[ImageOrientationDetail.VERTICAL.ordinal].count += 1
                        }

                        ImageAnalyzeOrientType.SQUARE -> {
                            detailFilters[ImageOrientationDetail.SQUARE.ordinal].count += 1
                        }

                        else -> Unit
                    }

                    detailItems[0] = detailFilters
                }

                // Each person sub-filter (itemKey) is counted only when the item passes every
                // other person sub-filter. This shows how many items each option would yield given
                // the other current person selections.
                ItemCategory.PERSON -> {
                    // items:SIZE, NUM_PEOPLE, FOCUS_ON_FACE, EYES_STATE, FACE_POSITION, EXISTS
                    filterItem.itemKeys.forEachIndexed { itemIndex, itemKey ->
                        // 自身以外の条件を全て満たすかどうか
                        var otherConditionsMet = true
                        // Other sub-filters are checked in itemKeys order and skipped by key
                        // equality, not by index. A key that appears twice is therefore skipped
                        // both times.
                        for ((otherIndex, otherKey) in filterItem.itemKeys.withIndex()) {
                            if (otherKey == itemKey) continue
                            when (otherKey) {
                                "SIZE" -> if (!matchesPersonSize(filterItem.selectedItems[otherIndex], imageAnalyzerSummary)) {
                                    otherConditionsMet = false
                                    break
                                }

                                "NUM_PEOPLE" -> if (!matchesNumPeople(filterItem.selectedItems[otherIndex], imageAnalyzerSummary)) {
                                    otherConditionsMet = false
                                    break
                                }

                                "FOCUS_ON_FACE" -> if (!matchesFocusOnFace(filterItem.selectedItems[otherIndex], imageAnalyzerSummary)) {
                                    otherConditionsMet = false
                                    break
                                }

                                "EYES_STATE" -> if (!matchesEyesState(filterItem.selectedItems[otherIndex], imageAnalyzerSummary)) {
                                    otherConditionsMet = false
                                    break
                                }

                                "FACE_POSITION" -> if (!matchesFacePosition(filterItem.selectedItems[otherIndex], imageAnalyzerSummary)) {
                                    otherConditionsMet = false
                                    break
                                }

                                "EXISTS" -> {
                                    // When EXISTS is not selected (ALL or NOT_EXISTS), the keys
                                    // after EXISTS in itemKeys are not checked, matching
                                    // matchesPersonCondition, which returns true at that point.
                                    // Keys before EXISTS have already been checked.
                                    val existsFilter = filterItem.selectedItems[otherIndex]
                                    if (!matchesPersonExists(existsFilter, imageAnalyzerSummary)) {
                                        otherConditionsMet = false
                                        break
                                    }
                                    // 人物ありが選択されていなければ、以降の条件は判定しない
                                    if (!existsFilter.contains("EXISTS")) break
                                }

                                else -> Unit
                            }
                        }

                        val detailItems = this.filterStates[filterCategoryIndex].detailItems
                        // The EXISTS row is always visited. ALL counts every item, and NOT_EXISTS
                        // counts analysed items with no faces whatever the other sub-filters say.
                        // EXISTS counts only items with faces that also pass the other
                        // sub-filters.
                        if (itemKey == "EXISTS") {
                            val detailFilters = filterItem.detailItems[itemIndex]
                            detailFilters[PersonExistsDetail.ALL.index].count += 1
                            if (imageAnalyzerSummary != null) {
                                if (imageAnalyzerSummary.faceInfo.count > 0) {
                                    if (otherConditionsMet) {
                                        detailFilters[PersonExistsDetail.EXISTS.index].count += 1
                                    }
                                } else {
                                    detailFilters[PersonExistsDetail.NOT_EXISTS.index].count += 1
                                }
                            }
                            detailItems[itemIndex] = detailFilters
                        } else if (otherConditionsMet) {
                            // The remaining keys add to their rows only when the other person
                            // sub-filters pass. Within a row, ALL counts every such item, and the
                            // specific options need an analysis entry with at least one face.
                            when (itemKey) {
                                "SIZE" -> {
                                    val detailFilters = filterItem.detailItems[itemIndex]
                                    detailFilters[PersonSizeDetail.ALL.index].count += 1
                                    if (imageAnalyzerSummary != null) {
                                        val faceInfo = imageAnalyzerSummary.faceInfo
                                        // The size options are not exclusive. An image with one
                                        // close-up face and one full-body face adds to both
                                        // CLOSE_UP and ALL_IN.
                                        if (faceInfo.count > 0) {
                                            if (faceInfo.closeUp > 0) {
                                                detailFilters[PersonSizeDetail.CLOSE_UP.index].count += 1
                                            }
                                            if (imageAnalyzerSummary.faceInfo.bustUp > 0) {
                                                detailFilters[PersonSizeDetail.BUST_SHOT.index].count += 1
                                            }
                                            if (imageAnalyzerSummary.faceInfo.allIn > 0) {
                                                detailFilters[PersonSizeDetail.ALL_IN.index].count += 1
                                            }
                                        }
                                    }
                                    detailItems[itemIndex] = detailFilters
                                }

                                "NUM_PEOPLE" -> {
                                    val detailFilters = filterItem.detailItems[itemIndex]
                                    detailFilters[NumPeopleDetail.ALL.index].count += 1
                                    if (imageAnalyzerSummary != null) {
                                        // Buckets by face count: 1 goes to ONE, 2 to TWO, 3 or
                                        // more to OVER_THREE. Zero faces only add to ALL.
                                        val faceCount = imageAnalyzerSummary.faceInfo.count
                                        if (faceCount == 1) {
                                            detailFilters[NumPeopleDetail.ONE.index].count += 1
                                        } else if (faceCount == 2) {
                                            detailFilters[NumPeopleDetail.TWO.index].count += 1
                                        } else if (faceCount >= 3) {
                                            detailFilters[NumPeopleDetail.OVER_THREE.index].count += 1
                                        }
                                    }
                                    detailItems[itemIndex] = detailFilters
                                }

                                "FOCUS_ON_FACE" -> {
                                    val detailFilters = filterItem.detailItems[itemIndex]
                                    detailFilters[FocusOnFaceDetail.ALL.index].count += 1
                                    if (imageAnalyzerSummary != null) {
                                        val faceInfo = imageAnalyzerSummary.faceInfo
                                        val faceCount = faceInfo.count
                                        if (faceCount > 0) {
                                            // Example: 3 faces with 3 focused count under
                                            // ALL_FOCUSED and OVER_ONE_FOCUSED. 3 faces with 1
                                            // focused count only under OVER_ONE_FOCUSED.
                                            if (faceInfo.focused == faceCount) {
                                                detailFilters[FocusOnFaceDetail.ALL_FOCUSED.index].count += 1
                                            }
                                            if (imageAnalyzerSummary.faceInfo.focused > 0) {
                                                detailFilters[FocusOnFaceDetail.OVER_ONE_FOCUSED.index].count += 1
                                            }
                                        }
                                    }
                                    detailItems[itemIndex] = detailFilters
                                }

                                "EYES_STATE" -> {
                                    val detailFilters = filterItem.detailItems[itemIndex]
                                    detailFilters[EyesStateDetail.ALL.index].count += 1
                                    if (imageAnalyzerSummary != null) {
                                        val faceInfo = imageAnalyzerSummary.faceInfo
                                        if (faceInfo.count > 0) {
                                            // The four checks overlap. For 2 faces with 1
                                            // eye-closed face: CLOSED_OVER_ONE and OVER_ONE. For 0
                                            // closed: ALL_OPENED and OVER_ONE. For 2 closed:
                                            // ALL_CLOSED and CLOSED_OVER_ONE.
                                            if (faceInfo.eyesClosed == 0) {
                                                detailFilters[EyesStateDetail.ALL_OPENED.index].count += 1
                                            }
                                            if (imageAnalyzerSummary.faceInfo.eyesClosed == imageAnalyzerSummary.faceInfo.count) {
                                                detailFilters[EyesStateDetail.ALL_CLOSED.index].count += 1
                                            }
                                            if (imageAnalyzerSummary.faceInfo.eyesClosed > 0) {
                                                detailFilters[EyesStateDetail.CLOSED_OVER_ONE.index].count += 1
                                            }
                                            if (imageAnalyzerSummary.faceInfo.count - imageAnalyzerSummary.faceInfo.eyesClosed > 0) {
                                                detailFilters[EyesStateDetail.OVER_ONE.index].count += 1
                                            }
                                        }
                                    }
                                    detailItems[itemIndex] = detailFilters
                                }

                                "FACE_POSITION" -> {
                                    val detailFilters = filterItem.detailItems[itemIndex]
                                    detailFilters[FacePositionDetail.ALL.index].count += 1
                                    if (imageAnalyzerSummary != null) {
                                        val faceInfo = imageAnalyzerSummary.faceInfo
                                        // center holds the number of faces that loadSummaries
                                        // judged to be near the middle of the frame. Any positive
                                        // value counts once.
                                        if (faceInfo.count > 0 && faceInfo.center > 0) {
                                            detailFilters[FacePositionDetail.CENTER.index].count += 1
                                        }
                                    }
                                    detailItems[itemIndex] = detailFilters
                                }

                                else -> Unit
                            }
                        }
                    }
                }

                // Entry 0 of the row counts every item. Other entries count items whose lens name,
                // resolved through lensNames, equals the entry's tag. An item whose lensId is not
                // in lensNames only adds to entry 0.
                ItemCategory.LENS -> {
                    val detailItems = this.filterStates[filterCategoryIndex].detailItems
                    val detailFilters = filterItem.detailItems[0]

                    detailFilters[0].count += 1
                    val lensName = lensNames.firstOrNull { it.id == imageSummary.lensId }
                    if (lensName != null) {
                        detailFilters.forEachIndexed { index, filterForKey ->
                            if (lensName.lensName == filterForKey.tag) {
                                detailFilters[index].count += 1
                            }
                        }
                    }
                    detailItems[0] = detailFilters
                }

                // Entry 0 counts every item. The entry whose tag equals the item's formatted date
                // gets one more, so tags must use formatDate's text format.
                ItemCategory.DATE -> {
                    val detailItems = this.filterStates[filterCategoryIndex].detailItems
                    val detailFilters = filterItem.detailItems[0]

                    detailFilters[0].count += 1
                    val applyTarget = formatDate(imageSummary.date)
                    detailFilters.forEachIndexed { index, filterForKey ->
                        if (applyTarget == filterForKey.tag) {
                            detailFilters[index].count += 1
                        }
                    }
                    detailItems[0] = detailFilters
                }
            }
            filterCategoryIndex++
        }
    }

    /**
     * Builds one ImageAnalyzerSummary per label row of the album by pairing it with that image's
     * face rows. Face rows supply face count, size class, closed eyes, focus and position. Returns
     * an empty list when either query returns no rows.
     */
    fun loadSummaries(albumPath: String): ArrayList<ImageAnalyzerSummary> {
        val summaryResult = arrayListOf<ImageAnalyzerSummary>()
        // Face rows are left-joined to the image table to pick up each image's orientation. A face
        // row with no matching image row is still returned, and its orientation then never equals
        // VERTICAL.
        val faceRecords = SQLite.select(
            FaceDetectionColumns.imageIdColumn.withTable(),
            FaceDetectionColumns.eyeOpenConfidenceColumn.withTable(),
            FaceDetectionColumns.rectLeftColumn.withTable(),
            FaceDetectionColumns.rectTopColumn.withTable(),
            FaceDetectionColumns.rectRightColumn.withTable(),
            FaceDetectionColumns.rectBottomColumn.withTable(),
            FaceDetectionColumns.rectHeightColumn.withTable(),
            FaceDetectionColumns.rectCenterXColumn.withTable(),
            FaceDetectionColumns.rectCenterYColumn.withTable(),
            FaceDetectionColumns.focusConfidenceColumn.withTable(),
            ImageRecordProperties2.IMAGE_ORIENTATION.withTable()
        ).from(AnalyzedFaceSnapshot::class.java)
            // 空のテーブルとも結合
            .leftOuterJoin(SmartDeviceImageRecord::class.java)
            .on((FaceDetectionColumns.imageIdColumn.withTable() as LongProperty).`is`(ImageRecordProperties2.ID.withTable()))
            .where(FaceDetectionColumns.albumKeyColumn.eq(albumPath))
            .queryCustomList(AnalyzedImageRecord::class.java)

        // 被写体検出情報
        val labelRecords = SQLite.select(
            ImageRecordProperties.imageIdProperty.withTable(),
            ImageRecordProperties.animalConfidenceProperty.withTable(),
            ImageRecordProperties.vehicleConfidenceProperty.withTable(),
            ImageRecordProperties.sportsConfidenceProperty.withTable(),
            ImageRecordProperties.flowerConfidenceProperty.withTable(),
            ImageRecordProperties.foodConfidenceProperty.withTable()
        ).from(AnalyzedImageLabelRecord::class.java)
            .where(ImageRecordProperties.albumKeyProperty.eq(albumPath))
            .queryCustomList(ValueRangeQueryModel::class.java)

        // Both result sets must be non-empty. An album with label rows but no face rows, for
        // example, gets no summaries at all, so every item is then treated as unanalysed.
        if (faceRecords.size != 0 && labelRecords.size != 0) {
            // Compared against the label row's minValue and maxValue to set the two values passed
            // to ImageLabelInfo.
            val faceConfidenceThreshold = 0.7f
            val openEyesThresholdRatio = 0.5f

            // Cursor into faceRecords that persists across label rows. Matching is efficient when
            // face rows are grouped by image and in the same image order as the label rows.
            var faceEntryIndex = 0
            labelRecords.forEach { labelItem ->
                val isFace =
                    labelItem.minValue >= faceConfidenceThreshold
                val isFaceMax =
                    labelItem.maxValue >= faceConfidenceThreshold
                // ラベル情報
                val imageFaceInfo = ImageLabelInfo(
                    if (isFace) 1 else 0,
                    if (isFaceMax) 1 else 0
                )

                // The label row's count field is used as the image id when matching face rows and
                // when setting imageId on the summary.
                val faceList = mutableListOf<AnalyzedImageRecord>()
                // Faceの情報は1画像を複数回に分割して処理するため、
                // 同じ画像IDを検索して、条件に合うIDが存在しなくなったら、
                // 次の顔IDを処理するようにするための処理
                var foundSameId = false
                // Scans at most faceRecords.size rows starting at the cursor and wrapping around.
                // It collects a consecutive run of rows with this image id and stops at the first
                // non-matching row after the run.
                for (checkFaceIndex in 0 until faceRecords.size) {
                    val faceItem = faceRecords[faceEntryIndex]
                    // ラベル情報の画像ID
                    val faceEntryId = labelItem.count
                    // 顔認識の画像ID
                    val faceId = faceItem.imageId
                    // Example: face image ids [5, 5, 7] and label ids [5, 7]. For label 5, rows 0
                    // and 1 match, and row 2 breaks the loop with the cursor left at 2. For label
                    // 7, row 2 matches, the cursor wraps to 0, and id 5 ends the run.
                    if (faceEntryId == faceId) {
                        // この画像IDの情報を処理
                        faceList.add(faceItem)
                        foundSameId = true
                    } else {
                        // The break comes before the increment, so the cursor stays on the first
                        // row of the next image's run. That row is where the next label row's
                        // search starts.
                        if (foundSameId) {
                            // 顔情報があり、この画像IDに一致していない場合は処理終了
                            break
                        }
                    }
                    faceEntryIndex++
                    // 最後の画像IDまで来たらラップ
                    if (faceEntryIndex >= faceRecords.size) faceEntryIndex = 0
                }

                // An image with no face rows, or with a single face row whose rectHeight is 0,
                // gets a default ImageFacesInfo and is treated as having no faces.
                val processedFaceInfo = if (faceList.size == 0) {
                    ImageFacesInfo()
                } else if (faceList.size == 1 && faceList[0].rectHeight == 0f) {
                    ImageFacesInfo()
                } else {
                    var faceCount = 0

                    var faceSizeCloseUp = 0
                    var faceSizeBustUp = 0
                    var faceSizeAllIn = 0

                    var eyesClosed = 0
                    var focused = 0

                    var faceCenter = 0

                    faceList.forEach { face ->
                        // 顔サイズ判定
                        val faceHeight = face.rectHeight
                        // Face height is classified against orientation-dependent thresholds. For
                        // a vertical image, 0.4 becomes ClosedUp, 0.25 BustUp and 0.2 All. For
                        // other orientations, 0.3 is BustUp because only values above 0.3 are
                        // ClosedUp, and 0.17 is All.
                        val faceSize = if (face.imageOrientation == ImageAnalyzeOrientType.VERTICAL) {
                            if (0.35f < faceHeight) PersonSize.ClosedUp else if (faceHeight <= 0.2f) PersonSize.All else PersonSize.BustUp
                        } else {
                            if (0.3f < faceHeight) PersonSize.ClosedUp else if (faceHeight <= 0.17f) PersonSize.All else PersonSize.BustUp
                        }
                        // 0:アップ、1:バスト、2:全身
                        when (faceSize.ordinal) {
                            // The ordinal switch relies on PersonSize declaring ClosedUp, BustUp
                            // and All as ordinals 0, 1 and 2.
                            0 -> faceSizeCloseUp++
                            1 -> faceSizeBustUp++
                            2 -> faceSizeAllIn++
                        }

                        // 目判定：
                        // 目が閉じている
                        if (face.eyeOpenConfidence <= openEyesThresholdRatio) {
                            // An eye-open confidence of exactly 0.5 counts as closed because the
                            // comparison is <=.
                            eyesClosed++
                        }

                        // フォーカス判定
                        if (face.focusConfidence > 0.0095f) {
                            // Focus needs a confidence strictly above 0.0095; each such face adds
                            // one to focused.
                            focused++
                        }

                        // 顔の位置判定
                        // 中央寄りかどうかを判別
                        val faceCenterX = face.rectCenterX
                        val faceCenterY = face.rectCenterY
                        val faceLeft = face.rectLeft
                        val faceRight = face.rectRight
                        val faceTop = face.rectTop
                        val faceBottom = face.rectBottom
                        // A face is central if its centre lies strictly inside x 0.3–0.7 and y
                        // 0.1–0.55, or if its box spans the point (0.5, 0.5). Example: centre
                        // (0.8, 0.5) with left 0.45, right 1.0, top 0.3, bottom 0.7 fails the
                        // first test but passes the second.
                        if ((faceCenterX > 0.3f && faceCenterX < 0.7f) &&
                            (faceCenterY > 0.1f && faceCenterY < 0.55f)
                        ) {
                            // 中心周辺にある
                            faceCenter++
                        } else if (faceLeft < 0.5f &&
                            faceRight > 0.5f &&
                            faceTop < 0.5f &&
                            faceBottom > 0.5f
                        ) {
                            // 中心を跨いでいる
                            faceCenter++
                        }
                        faceCount++
                    }

                    // Bit flags for the size classes present: close-up sets 1, bust sets 2,
                    // full-body sets 4. One close-up face plus one full-body face gives 1 or 4 =
                    // 5.
                    var info = 0x00
                    if (faceSizeCloseUp > 0) info = 1
                    if (faceSizeBustUp > 0) info = info or 2
                    if (faceSizeAllIn > 0) info = info or 4

                    val summary = ImageFacesInfo(
                        faceCount,
                        info,
                        faceSizeCloseUp,
                        faceSizeBustUp,
                        faceSizeAllIn,
                        eyesClosed,
                        focused,
                        faceCenter
                    )
                    summary
                }
                // One summary is added per label row, whether or not it has face rows, so the
                // result follows labelRecords' order.
                summaryResult.add(ImageAnalyzerSummary().apply {
                    this.imageId = labelItem.count
                    this.labelInfo = imageFaceInfo
                    this.faceInfo = processedFaceInfo
                })
            }
        }
        // applyFilter and attachSummaries look items up in this list by imageId.
        return summaryResult
    }

    /**
     * Every call zeroes all option counts first, then rebuilds them from imageSummaries. Counting
     * always covers every input item, including those that do not pass the filter.
     */
    fun applyFilter(
        summaries: ArrayList<ImageAnalyzerSummary>,
        imageSummaries: ArrayList<AlbumSummary>
    ) {
        resetCounts()
        // Filtering mode: an item is kept only when every category matches. Counting runs for
        // every item either way.
        if (isFiltering) {
            // フィルター条件に合うアイテムを抽出し、項目ごとの件数を数える
            val summary = ArrayList<AlbumSummary>()
            // Circular cursor into summaries, shared across items. It advances past the found
            // entry, so the next item's search begins just after it, which is fast when both lists
            // share an order.
            var imageAnalysisEntryIdIndex = 0
            imageSummaries.forEach { imageSummary ->
                var analysisEntry: ImageAnalyzerSummary? = null
                // 前回の位置から解析結果を検索
                for (counter in 0 until summaries.size) {
                    // With an empty summaries list the loop body never runs and analysisEntry
                    // stays null. The analysis-based categories then only accept the ALL
                    // selection.
                    if (imageAnalysisEntryIdIndex > summaries.lastIndex) imageAnalysisEntryIdIndex = 0
                    if (imageSummary.id == summaries[imageAnalysisEntryIdIndex].imageId) {
                        analysisEntry = summaries[imageAnalysisEntryIdIndex]
                    }
                    imageAnalysisEntryIdIndex++
                    if (analysisEntry != null) break
                }

                // 動画・静止画の絞り込みがあるかどうか
                val videoAndPhotoFilter = arrayListOf<GalleryFilterBuilder>()
                this.filterStates.forEach { item ->
                    if (item.category == ItemCategory.FILE_TYPE) {
                        videoAndPhotoFilter.add(item)
                    }
                }
                // With no FILE_TYPE state the full category set is evaluated. When the IMAGE
                // option is disabled, only FILE_TYPE, PROTECT and DATE decide the match, and every
                // other category passes.
                val isImageFilterEnabled = if (videoAndPhotoFilter.isNotEmpty()) {
                    videoAndPhotoFilter.first().detailItems[0][FileTypeDetail.IMAGE.ordinal].enabled
                } else {
                    true
                }

                var isMatched = true
                var filterCategoryIndex = 0
                // Stops at the first failing category. The per-category details needed for
                // counting are recomputed inside countFilterItems.
                for (filter in this.filterCategories) {
                    if (!matchesCategory(
                            imageSummary,
                            analysisEntry,
                            filter.category,
                            this.filterStates[filterCategoryIndex],
                            isImageFilterEnabled
                        )) {
                        isMatched = false
                        break
                    }
                    filterCategoryIndex++
                }
                if (isMatched) {
                    summary.add(imageSummary)
                }
                // Called for every item, matched or not, because countFilterItems decides on its
                // own, using per-category failures, which option rows to increment.
                countFilterItems(
                    analysisEntry,
                    imageSummary
                )
            }
            // Posts a new list of matching items; the input list is left unchanged.
            filteredResult.postValue(summary)
        } else {
            // Without filtering, counts are still computed so option badges stay current, and the
            // unmodified input list is posted.
            attachSummaries(summaries, imageSummaries)
            filteredResult.postValue(imageSummaries)
        }
    }

    /**
     * Counts options for every item without filtering. Each item is paired with its analysis entry
     * through a circular search that starts at the position of the previous match.
     */
    fun attachSummaries(
        summaries: ArrayList<ImageAnalyzerSummary>,
        imageSummaries: ArrayList<AlbumSummary>
    ) {
        var entryIndex = 0
        imageSummaries.forEach { imageSummary ->
            var summary: ImageAnalyzerSummary? = null
            // Breaking before the increment leaves the cursor on the matched entry, so the next
            // search starts there. An item with no entry leaves the cursor where it started after
            // a full wrap.
            for (i in 0 until summaries.size) {
                if (entryIndex > summaries.lastIndex) entryIndex = 0
                if (imageSummary.id == summaries[entryIndex].imageId) {
                    summary = summaries[entryIndex]
                    break
                }
                entryIndex++
            }
            // A null summary is passed when no entry has a matching imageId.
            countFilterItems(summary, imageSummary)
        }
    }

    /**
     * Sets every count to 0 in every detail row of every category state. It must run before
     * counting, because countFilterItems only ever increments.
     */
    fun resetCounts() {
        // フィルタコンテンツ数のリセット
        for (filterCategoryIndex in filterCategories.indices) {
            val filterItem = filterStates[filterCategoryIndex]
            // Assumes detailItems has a row for each index of itemKeys.
            for (itemIndex in filterItem.itemKeys.indices) {
                filterItem.detailItems[itemIndex].forEach { child ->
                    child.count = 0
                }
            }
        }
    }

    /**
     * フィルタリングの実行
     */
    fun matchesCategory(
        imageSummary: AlbumSummary,
        imageAnalyzerSummary: ImageAnalyzerSummary?,
        category: ItemCategory,
        filterItem1: GalleryFilterBuilder,
        isContentCount: Boolean
    ): Boolean {
        // When isContentCount is false, only FILE_TYPE, PROTECT and DATE are tested; every other
        // category is reported as matching.
        if (!isContentCount) {
            val isIgnoreTarget = shouldSkipCategory(category)
            // 判定対象外のカテゴリーは合致扱い
            if (isIgnoreTarget) return true
        }
        // This when has no else branch, so as an expression it must name every ItemCategory value.
        // Adding a category requires a branch here. Most categories read only selectedItems[0];
        // PERSON reads all keys.
        val isFilteringCondition = when (category) {
            ItemCategory.FILE_TYPE -> {
                matchesFileType(filterItem1.selectedItems[0], imageSummary)
            }

            ItemCategory.ANIMAL -> {
                matchesAnimal(filterItem1.selectedItems[0], imageAnalyzerSummary)
            }

            ItemCategory.VEHICLE -> {
                matchesVehicle(filterItem1.selectedItems[0], imageAnalyzerSummary)
            }

            ItemCategory.CROPPED -> {
                matchesCropped(filterItem1.selectedItems[0], imageSummary)
            }

            ItemCategory.VOICE_MEMO -> {
                matchesVoiceMemo(filterItem1.selectedItems[0], imageSummary)
            }

            ItemCategory.PROTECT -> {
                matchesProtect(filterItem1.selectedItems[0], imageSummary)
            }

            ItemCategory.RATING -> {
                matchesRating(filterItem1.selectedItems[0], imageSummary)
            }

            ItemCategory.IMAGE_ORIENTATION -> {
                matchesImageOrientation(filterItem1.selectedItems[0], imageSummary)
            }

            ItemCategory.PERSON -> {
                matchesPersonCondition(filterItem1, imageAnalyzerSummary)
            }

            ItemCategory.LENS -> {
                // レンズ名のフィルタリング
                matchesLens(filterItem1.selectedItems[0], imageSummary)
            }

            ItemCategory.DATE -> {
                // 期間のフィルタリング
                val dateItem = filterItem1.selectedItems[0]
                // ALL accepts everything. Otherwise the selection must contain the item's
                // formatDate text, and a null date is formatted to an empty string.
                dateItem.contains("ALL") || dateItem.contains(formatDate(imageSummary.date))
            }
        }
        return isFilteringCondition
    }

    /**
     * レンズのフィルタリング
     * @return フィルタリングして合致する場合はtrue、しない場合はfalse
     */
    fun matchesLens(lensFilter: List<String>, imageSummary: AlbumSummary): Boolean {
        // With a specific selection, the item's lensId is resolved through lensNames. A lens
        // missing from that list never matches.
        if (!lensFilter.contains("ALL")) {
            // Allでなければ合致しているかどうかの判別、フィルタリング
            val applyTarget = lensNames.firstOrNull {
                it.id == imageSummary.lensId
            }
            applyTarget?.let {
                return lensFilter.contains(it.lensName)
            }
            return false
        }
        return true
    }

    /**
     * Pure matching helpers that do not read instance state, so they can be called without a view
     * model.
     */
    companion object {
        /**
         * 日付フォーマットの設定
         */
        fun formatDate(date: Date?): String {
            // A null date yields an empty string instead of throwing.
            date ?: return ""
            // A new SimpleDateFormat is created on each call with the default locale, which avoids
            // sharing that non-thread-safe class between threads. Any formatting exception also
            // yields an empty string.
            return try {
                SimpleDateFormat(
                    "yyyy/MM/dd"
                )
                    .format(date)
            } catch (e: Exception) {
                ""
            }
        }

        /**
         * ファイルタイプのフィルタリング
         * @param fileTypeFilter フィルタリング選択した項目一覧
         * @param imageSummary 判定対象のアイテム
         * @return フィルタリングして表示される場合はtrue、しない場合はfalse
         */
        fun matchesFileType(
            fileTypeFilter: List<String>,
            imageSummary: AlbumSummary
        ): Boolean {
            // The selection is tested for the option that excludes an item: stills pass unless
            // MOVIE is in the list, videos pass unless IMAGE is in it. Other image types always
            // pass.
            return when (imageSummary.imageType) {
                SmartDeviceImageType.RAW,
                SmartDeviceImageType.STILL_JPEG -> {
                    !fileTypeFilter.contains("MOVIE")
                }

                SmartDeviceImageType.MP4,
                SmartDeviceImageType.MOV -> {
                    !fileTypeFilter.contains("IMAGE")
                }

                else -> true
            }
        }

        /**
         * 動物のフィルタリング
         * @return フィルタリングして合致する場合はtrue、しない場合はfalse
         */
        fun matchesAnimal(
            animalFilter: List<String>,
            imageAnalyzerSummary: ImageAnalyzerSummary?
        ): Boolean {
            // Without ALL, a null summary fails. Both comparisons then compare null with a
            // Boolean, which is false. Example: with selection [EXISTS], an analysed image with
            // animal 0 fails and one with animal 2 passes.
            return (animalFilter.contains("ALL") ||
                    ((imageAnalyzerSummary?.let { it.labelInfo.animal > 0 } == true &&
                            !animalFilter.contains("NOT_EXISTS")) ||
                            (imageAnalyzerSummary?.let { it.labelInfo.animal > 0 } == false &&
                                    !animalFilter.contains("EXISTS"))))
        }

        /**
         * 乗り物のフィルタリング
         * @return フィルタリングして合致する場合はtrue、しない場合はfalse
         */
        fun matchesVehicle(
            vehicleFilter: List<String>,
            imageAnalyzerSummary: ImageAnalyzerSummary?
        ): Boolean {
            // Same rule as matchesAnimal, applied to the vehicle label value. Unanalysed items
            // pass only with ALL.
            return (vehicleFilter.contains("ALL") ||
                    ((imageAnalyzerSummary?.let { it.labelInfo.vehicle > 0 } == true &&
                            !vehicleFilter.contains("NOT_EXISTS")) ||
                            (imageAnalyzerSummary?.let { it.labelInfo.vehicle > 0 } == false &&
                                    !vehicleFilter.contains("EXISTS"))))
        }

        /**
         * 切り抜きのフィルタリング
         * @param croppedFilter フィルタリング選択した項目一覧
         * @param imageSummary 判定対象のアイテム
         * @return フィルタリングして表示される場合はtrue、しない場合はfalse
         */
        fun matchesCropped(
            croppedFilter: List<String>,
            imageSummary: AlbumSummary
        ): Boolean {
            // The selection must name the item's state explicitly. An empty selection accepts
            // nothing.
            return (croppedFilter.contains("ALL") ||
                    ((imageSummary.isCropped && croppedFilter.contains("CROPPED")) ||
                            (!imageSummary.isCropped && croppedFilter.contains("NOT_CROPPED"))))
        }

        /**
         * ボイスメモのフィルタリング
         * @param memoFilter フィルタリング選択した項目一覧
         * @param imageSummary 判定対象のアイテム
         * @return フィルタリングして表示される場合はtrue、しない場合はfalse
         */
        fun matchesVoiceMemo(
            memoFilter: List<String>,
            imageSummary: AlbumSummary
        ): Boolean {
            // An empty memo path passes unless EXISTS is selected. A non-empty path also needs the
            // file to exist on disk, which is a file-system check for each item.
            return (memoFilter.contains("ALL") ||
                    (if (imageSummary.voiceMemoPath.isEmpty()) {
                        !memoFilter.contains("EXISTS")
                    } else {
                        !memoFilter.contains("NON") && File(imageSummary.voiceMemoPath).exists()
                    }))
        }

        /**
         * プロテクトのフィルタリング
         * @param protectFilter フィルタリング選択した項目一覧
         * @param imageSummary 判定対象のアイテム
         * @return フィルタリングして表示される場合はtrue、しない場合はfalse
         */
        fun matchesProtect(
            protectFilter: List<String>,
            imageSummary: AlbumSummary
        ): Boolean {
            // Rating -2 fails every selection except ALL. Otherwise protected items fail only if
            // NON is selected, and unprotected items fail only if EXISTS is selected.
            return (protectFilter.contains("ALL") ||
                    (imageSummary.rating != -2 &&
                            ((imageSummary.isProtected && !protectFilter.contains("NON")) ||
                                    (!imageSummary.isProtected && !protectFilter.contains("EXISTS")))))
        }

        /**
         * レーティングのフィルタリング
         * （注意）レーティング-2の画像はALL以外の選択で除外される
         * @param ratingFilter フィルタリング選択した項目一覧
         * @param imageSummary 判定対象のアイテム
         * @return フィルタリングして表示される場合はtrue、しない場合はfalse
         */
        fun matchesRating(
            ratingFilter: List<String>,
            imageSummary: AlbumSummary
        ): Boolean {
            if (!ratingFilter.contains("ALL")) {
                // The rating is mapped to a RatingDetail by ratingValue, and the match is by that
                // detail's name. A rating with no detail, or rating -2, falls through to false.
                if (imageSummary.rating != -2) {
                    try {
                        RatingDetail.values()
                            .first { it.ratingValue == imageSummary.rating }
                            .let { value ->
                                return ratingFilter.contains(value.name)
                            }
                    } catch (e: NoSuchElementException) {
                        // 該当するレーティングが無い場合は合致しない
                    }
                }
            } else {
                return true
            }
            return false
        }

        /**
         * 画像の向きのフィルタリング
         * （縦・横・正方形に対応）
         * @param orientationFilter フィルタリング選択した項目一覧
         * @param imageSummary 判定対象のアイテム
         * @return フィルタリングして表示される場合はtrue、しない場合はfalse
         */
        fun matchesImageOrientation(
            orientationFilter: List<String>,
            imageSummary: AlbumSummary
        ): Boolean {
            if (!orientationFilter.contains("ALL")) {
                // Only HORIZON, VERTICAL and SQUARE can match a specific selection; any other
                // orientation, including null, returns false.
                when (imageSummary.orientation) {
                    ImageAnalyzeOrientType.HORIZON -> {
                        return orientationFilter.contains(ImageOrientationDetail.HORIZONTAL.name)
                    }

                    ImageAnalyzeOrientType.VERTICAL -> {
                        return orientationFilter.contains(ImageOrientationDetail.VERTICAL.name)
                    }

                    ImageAnalyzeOrientType.SQUARE -> {
                        return orientationFilter.contains(ImageOrientationDetail.SQUARE.name)
                    }

                    else -> return false
                }
            } else {
                return true
            }
        }

        /**
         * 被写体認識のフィルタリング
         * @return フィルタリングして表示される場合はtrue、しない場合はfalse
         */
        fun matchesPersonCondition(
            filterItem: GalleryFilterBuilder,
            imageAnalyzerSummary: ImageAnalyzerSummary?
        ): Boolean {
            filterItem.let {
                val itemKeys = it.itemKeys
                // Sub-filters are applied in itemKeys order, and the first failure returns false.
                // Unknown keys are ignored.
                for (mapIterationIndex in itemKeys.indices) {
                    when (itemKeys[mapIterationIndex]) {
                        "SIZE" -> {
                            if (!matchesPersonSize(it.selectedItems[mapIterationIndex], imageAnalyzerSummary)) {
                                return false
                            }
                        }

                        "NUM_PEOPLE" -> {
                            if (!matchesNumPeople(it.selectedItems[mapIterationIndex], imageAnalyzerSummary)) {
                                return false
                            }
                        }

                        "FOCUS_ON_FACE" -> {
                            if (!matchesFocusOnFace(it.selectedItems[mapIterationIndex], imageAnalyzerSummary)) {
                                return false
                            }
                        }

                        "EYES_STATE" -> {
                            if (!matchesEyesState(it.selectedItems[mapIterationIndex], imageAnalyzerSummary)) {
                                return false
                            }
                        }

                        "FACE_POSITION" -> {
                            if (!matchesFacePosition(it.selectedItems[mapIterationIndex], imageAnalyzerSummary)) {
                                Log.d(
                                    GalleryFilterViewModel::class.java.simpleName,
                                    "isPersonFacePositionCondition is false. imageAnalyzerSummary:${imageAnalyzerSummary?.imageId}"
                                )
                                return false
                            }
                        }

                        "EXISTS" -> {
                            val item = it.selectedItems[mapIterationIndex]
                            if (!matchesPersonExists(item, imageAnalyzerSummary)) {
                                return false
                            }
                            // When EXISTS passes with ALL or NOT_EXISTS selected, true is returned
                            // at once. Keys that come after EXISTS in itemKeys are then never
                            // tested.
                            if (!item.contains("EXISTS")) {
                                // 人物の判定。選択がALLかNOT_EXISTSなら、他項目判定は行わずに返却
                                return true
                            }
                        }

                        else -> {
                            // Do Nothing
                            Unit
                        }
                    }
                }
            }
            return true
        }

        /**
         * 人物の存在のフィルタリング
         * @return フィルタリングして表示される場合はtrue、しない場合はfalse
         */
        fun matchesPersonExists(
            existsFilter: List<String>,
            imageAnalyzerSummary: ImageAnalyzerSummary?
        ): Boolean {
            // Without ALL a null summary fails. A zero face count passes unless EXISTS is
            // selected, and a non-zero count passes unless NOT_EXISTS is selected.
            return (existsFilter.contains("ALL") ||
                    ((imageAnalyzerSummary != null &&
                            imageAnalyzerSummary.faceInfo.count == 0 &&
                            !existsFilter.contains("EXISTS")) ||
                            ((imageAnalyzerSummary != null && imageAnalyzerSummary.faceInfo.count != 0 &&
                                    !existsFilter.contains("NOT_EXISTS")))))
        }

        /**
         * 目の開き具合のフィルタリング
         * @return フィルタリングして表示される場合はtrue、しない場合はfalse
         */
        fun matchesEyesState(
            eyesStateFilter: List<String>,
            imageAnalyzerSummary: ImageAnalyzerSummary?
        ): Boolean {
            if (!eyesStateFilter.contains("ALL")) {
                // Any specific selection needs at least one face, so unanalysed and faceless items
                // fail.
                if (imageAnalyzerSummary == null || imageAnalyzerSummary.faceInfo.count == 0) return false
                // Only the first selected option in this order decides: ALL_CLOSED, ALL_OPENED,
                // OVER_ONE, CLOSED_OVER_ONE. For example, [ALL_OPENED, CLOSED_OVER_ONE] with 1 of
                // 2 faces closed returns false from the ALL_OPENED test alone.
                if (eyesStateFilter.contains("ALL_CLOSED")) {
                    return imageAnalyzerSummary.faceInfo.eyesClosed ==
                            imageAnalyzerSummary.faceInfo.count
                } else if (eyesStateFilter.contains("ALL_OPENED")) {
                    return imageAnalyzerSummary.faceInfo.eyesClosed <=
                            0
                } else if (eyesStateFilter.contains("OVER_ONE")) {
                    return imageAnalyzerSummary.faceInfo.eyesClosed !=
                            imageAnalyzerSummary.faceInfo.count
                } else if (eyesStateFilter.contains("CLOSED_OVER_ONE")) {
                    return imageAnalyzerSummary.faceInfo.eyesClosed !=
                            0
                } else {
                    return true
                }
            } else {
                return true
            }
        }

        /**
         * 人物にピントが合うのフィルタリング
         * @return フィルタリングして表示される場合はtrue、しない場合はfalse
         */
        fun matchesFocusOnFace(
            focusStateFilter: List<String>,
            imageAnalyzerSummary: ImageAnalyzerSummary?
        ): Boolean {
            if (!focusStateFilter.contains("ALL")) {
                if (imageAnalyzerSummary == null || imageAnalyzerSummary.faceInfo.count == 0) return false
                // ALL_FOCUSED rejects when any face is unfocused. OVER_ONE_FOCUSED then needs at
                // least one focused face, and any other selection passes once faces exist.
                if (focusStateFilter.contains("ALL_FOCUSED") &&
                    imageAnalyzerSummary.faceInfo.focused != imageAnalyzerSummary.faceInfo.count
                ) {
                    return false
                }
                if (focusStateFilter.contains("OVER_ONE_FOCUSED")) {
                    return imageAnalyzerSummary.faceInfo.focused !=
                            0
                } else {
                    return true
                }
            } else {
                return true
            }
        }

        /**
         * 顔の位置のフィルタリング
         * @return フィルタリングして表示される場合はtrue、しない場合はfalse
         */
        fun matchesFacePosition(
            facePositionFilter: List<String>,
            imageAnalyzerSummary: ImageAnalyzerSummary?
        ): Boolean {
            // Without ALL, the item must have faces. CENTER additionally needs at least one
            // central face, and a selection without CENTER passes for any image with faces.
            return (facePositionFilter.contains("ALL") ||
                    (imageAnalyzerSummary != null &&
                            imageAnalyzerSummary.faceInfo.count != 0 &&
                            (!facePositionFilter.contains("CENTER") || imageAnalyzerSummary.faceInfo.center != 0)))
        }

        /**
         * 被写体の人数のフィルタリング
         * @return フィルタリングして表示される場合はtrue、しない場合はfalse
         */
        fun matchesNumPeople(
            numPeopleFilter: List<String>,
            imageAnalyzerSummary: ImageAnalyzerSummary?
        ): Boolean {
            if (!numPeopleFilter.contains("ALL")) {
                if (imageAnalyzerSummary != null) {
                    val faceCount = imageAnalyzerSummary.faceInfo.count
                    // The face count selects one option: 1 needs ONE, 2 needs TWO, 3 or more needs
                    // OVER_THREE. Example: 2 faces with [ONE, OVER_THREE] returns false.
                    if (faceCount != 0 &&
                        when (faceCount) {
                            1 -> {
                                numPeopleFilter.contains("ONE")
                            }

                            2 -> {
                                numPeopleFilter.contains("TWO")
                            }

                            else -> {
                                // This branch is reached only for 3 or more faces, so the result
                                // depends on OVER_THREE being selected.
                                faceCount <= 2 || numPeopleFilter.contains("OVER_THREE")
                            }
                        }
                    ) return true
                }
                return false
            } else {
                return true
            }
        }

        /**
         * 人物のサイズのフィルタリング
         * @return フィルタリングして表示される場合はtrue、しない場合はfalse
         */
        fun matchesPersonSize(
            personSizeFilter: List<String>,
            imageAnalyzerSummary: ImageAnalyzerSummary?
        ): Boolean {
            if (!personSizeFilter.contains("ALL")) {
                if (imageAnalyzerSummary == null || imageAnalyzerSummary.faceInfo.count == 0) return false
                var isFilteringList = false
                // The loop visits every selected option in order. A size option that matches sets
                // true, but a later non-size entry resets to false. Example: [CLOSE_UP, BUST_SHOT]
                // with closeUp 1 and bustUp 0 returns true; [CLOSE_UP, X] with closeUp 1 returns
                // false.
                for (mapIterationIndex in personSizeFilter.indices) {
                    when (personSizeFilter[mapIterationIndex]) {
                        "CLOSE_UP" -> {
                            if (imageAnalyzerSummary.faceInfo.closeUp > 0) isFilteringList =
                                true
                        }

                        "BUST_SHOT" -> {
                            if (imageAnalyzerSummary.faceInfo.bustUp > 0) isFilteringList =
                                true
                        }

                        "ALL_IN" -> {
                            if (imageAnalyzerSummary.faceInfo.allIn > 0) isFilteringList =
                                true
                        }

                        // サイズ以外の項目があれば判定をやり直す
                        else -> isFilteringList = false
                    }
                }
                return isFilteringList
            } else {
                return true
            }
        }

        /**
         * カテゴリーフィルタリング除外対象判定
         */
        fun shouldSkipCategory(category: ItemCategory) = when (category) {
            // false means the category is evaluated when matchesCategory is called with
            // isContentCount false. Only FILE_TYPE, PROTECT and DATE are evaluated then; every
            // other category is skipped and counts as matching.
            ItemCategory.FILE_TYPE -> false
            ItemCategory.PROTECT -> false
            ItemCategory.DATE -> false
            else -> true
        }
    }
}
