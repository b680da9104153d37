/*
 * Edits one set of IPTC metadata fields for one of three targets chosen by type: a preset, a
 * single image's IPTC, or several images at once. Keystrokes reach a field through currentField,
 * which appendToField and setFieldValue both use to pick which property of an IptcTemp to change.
 * loadSuggestions reads the same field names to build the suggestion rows posted to
 * suggestionsLiveData. hasUnsavedChanges compares the working values with originalIptc, and save
 * writes them back through the image controller or the preset repository, depending on type. None
 * of these methods assign type, imageIds, presetKey, imageIptc or currentField, so callers must
 * set them before calling.
 */
package app.iptc2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callback.SortComparator
import app.camera.session.ImageController
import app.camera.session.IptcExporter
import app.data.FrameSettingAccessor
import app.realm.store.IptcPresetRepository
import app.realm.store.SuggestListRepository
import app.resources.ResourceResolver
import app.autocapture.RealmTransaction
import com.belvelia.norvabex.R
import com.belvelia.norvabex.domain.model.temp.IptcTemp
import com.belvelia.norvabex.domain.model.temp.SuggestListTemp
import com.belvelia.norvabex.presentation.setting.iptc.IptcSettingViewModel
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageIptc
import app.backend.UpdateFlagTransaction

class IptcEditViewModel(

    val ptpImageConnectionUseCase: ImageController,
    val iptcPresetRepository: IptcPresetRepository,
    val iptcSettingUseCase: IptcExporter,
    val suggestListRepository: SuggestListRepository,
    val resolver: ResourceResolver,

    ) : ViewModel() {

    /**
     * Working IPTC of the image in PHOTO_SINGLE mode; when it is null, hasUnsavedChanges reports
     * false, save writes nothing yet returns true, and loadSuggestions posts nothing.
     */
    var imageIptc: SmartDeviceImageIptc? = null

    val errorsLiveData = MutableLiveData<Array<String>>()
    val resultLiveData = MutableLiveData<Any>()
    val suggestionsLiveData = MutableLiveData<MutableList<SuggestListTemp>>()
    val messageLiveData = MutableLiveData<Any>()
    /**
     * Working copy used in PRESET and PHOTO_MULTI modes; save copies it into each target image or
     * into the preset.
     */
    var editedIptc = IptcTemp()
    var type = IptcSettingViewModel.Type.PRESET
    val statusLiveData = MutableLiveData<Any>()
    /**
     * Key of the field being edited, one of the upper-case names matched in appendToField,
     * setFieldValue and loadSuggestions; any other value, including the empty default, makes both
     * writers change name.
     */
    var currentField = ""
    var lastInput = ""
    /**
     * Baseline that hasUnsavedChanges compares against; this class only reads it, so its
     * properties have to hold the loaded values before that comparison means anything.
     */
    val originalIptc = IptcTemp()

    var dirty = false
    /** A field with suggestions is being edited: the suggestion panel comes with the keyboard. */
    var isCustomInputMode = false
    /**
     * Lookup key of the preset being edited; empty means save adds editedIptc as a new preset
     * instead of updating an existing one.
     */
    var presetKey = ""
    /**
     * Target images; PHOTO_SINGLE uses only the first entry, so save throws
     * IndexOutOfBoundsException there if imageIptc is set and the list is empty.
     */
    var imageIds = ArrayList<Long>()
    /**
     * Appends value to the property named by currentField: with currentField "CITY", city "Par"
     * and value "is", city becomes "Paris"; an unknown key appends to name.
     */
    fun appendToField(iptc: IptcTemp, value: String) {
        when (currentField) {

            "CREATOR" -> iptc.creator = iptc.creator + value
            "JOB_ID" -> iptc.jobID = iptc.jobID + value
            "TITLE" -> iptc.title = iptc.title + value
            "HEADLINE" -> iptc.headline = iptc.headline + value
            "CITY" -> iptc.city = iptc.city + value
            "DESCRIPTION" -> iptc.description = iptc.description + value
            "CREATORS_JOB_TITLE" -> iptc.creatorsJobTitle = iptc.creatorsJobTitle + value
            "CREDIT" -> iptc.credit = iptc.credit + value
            "KEYWORDS" -> iptc.keywords = iptc.keywords + value
            "SUPPLEMENTAL_CATEGORY" -> iptc.supplementalCategories = iptc.supplementalCategories + value
            "DESCRIPTION_WRITER" -> iptc.descriptionWriter = iptc.descriptionWriter + value
            "INSTRUCTION" -> iptc.instructions = iptc.instructions + value
            "SOURCE" -> iptc.source = iptc.source + value
            "CATEGORY" -> iptc.category = iptc.category + value
            "COUNTRY" -> iptc.country = iptc.country + value
            "PROVINCE_OR_STATE" -> iptc.provinceOrState = iptc.provinceOrState + value
            "EVENT" -> iptc.event = iptc.event + value
            else -> iptc.name = iptc.name + value
        }
    }

    /**
     * Reports whether any field differs from originalIptc. PRESET and PHOTO_MULTI compare
     * editedIptc, including name; PHOTO_SINGLE compares imageIptc and leaves name out.
     */
    fun hasUnsavedChanges(): Boolean {
        return when (type) {
            IptcSettingViewModel.Type.PRESET,
            IptcSettingViewModel.Type.PHOTO_MULTI -> editedIptc.name != originalIptc.name
                    || editedIptc.category != originalIptc.category
                    || editedIptc.city != originalIptc.city
                    || editedIptc.country != originalIptc.country
                    || editedIptc.creator != originalIptc.creator
                    || editedIptc.creatorsJobTitle != originalIptc.creatorsJobTitle
                    || editedIptc.credit != originalIptc.credit
                    || editedIptc.description != originalIptc.description
                    || editedIptc.descriptionWriter != originalIptc.descriptionWriter
                    || editedIptc.event != originalIptc.event
                    || editedIptc.headline != originalIptc.headline
                    || editedIptc.instructions != originalIptc.instructions
                    || editedIptc.jobID != originalIptc.jobID
                    || editedIptc.keywords != originalIptc.keywords
                    || editedIptc.provinceOrState != originalIptc.provinceOrState
                    || editedIptc.source != originalIptc.source
                    || editedIptc.supplementalCategories != originalIptc.supplementalCategories
                    || editedIptc.title != originalIptc.title

            IptcSettingViewModel.Type.PHOTO_SINGLE -> {

                // run makes the image IPTC the receiver, so the bare names below are its
                // properties; a null imageIptc yields false through the elvis.
                imageIptc?.run {

                    category != originalIptc.category
                            || city != originalIptc.city
                            || country != originalIptc.country
                            || creator != originalIptc.creator
                            || creatorsJobTitle != originalIptc.creatorsJobTitle
                            || credit != originalIptc.credit
                            || description != originalIptc.description
                            || descriptionWriter != originalIptc.descriptionWriter
                            || event != originalIptc.event
                            || headline != originalIptc.headline
                            || instructions != originalIptc.instructions
                            || jobID != originalIptc.jobID
                            || keywords != originalIptc.keywords
                            || provinceOrState != originalIptc.provinceOrState
                            || source != originalIptc.source
                            || supplementalCategories != originalIptc.supplementalCategories
                            || title != originalIptc.title
                } ?: false
            }
        }
    }

    /**
     * Writes the edits and returns false if any image update failed or an image had no stored
     * IPTC; preset saves always return true, even when the preset key is not found. appName is
     * passed through to each updateImageIptc call.
     */
    fun save(appName: String): Boolean {

        // An empty array clears errors from an earlier attempt; postValue delivers it later on the
        // main thread, not before save returns.
        errorsLiveData.postValue(arrayOf())
        var result = true

        when {
            type == IptcSettingViewModel.Type.PHOTO_SINGLE -> imageIptc?.let {
                result = ptpImageConnectionUseCase.updateImageIptc(
                imageIds[0], it, appName)
            }

            // Each image is handled on its own: a failure sets result to false but the loop goes
            // on. For example, with three images where the second update fails, the first and
            // third are still written and save returns false.
            type == IptcSettingViewModel.Type.PHOTO_MULTI -> imageIds.forEach { imageId ->

                val imageStore = ptpImageConnectionUseCase
                // Stored IPTC of this image, or null when it has none; editedIptc.name is not
                // among the properties copied onto it.
                val memoryIptc = imageStore.getImageIptc(imageId)

                when {
                    memoryIptc != null -> {

                        // Copy the edited values onto the stored IPTC of this image
                        memoryIptc.creator = editedIptc.creator
                        memoryIptc.jobID = editedIptc.jobID
                        memoryIptc.title = editedIptc.title
                        memoryIptc.headline = editedIptc.headline
                        memoryIptc.city = editedIptc.city
                        memoryIptc.description = editedIptc.description
                        memoryIptc.creatorsJobTitle = editedIptc.creatorsJobTitle
                        memoryIptc.credit = editedIptc.credit
                        memoryIptc.keywords = editedIptc.keywords
                        memoryIptc.supplementalCategories = editedIptc.supplementalCategories
                        memoryIptc.descriptionWriter = editedIptc.descriptionWriter
                        memoryIptc.instructions = editedIptc.instructions
                        memoryIptc.source = editedIptc.source
                        memoryIptc.category = editedIptc.category
                        memoryIptc.country = editedIptc.country
                        memoryIptc.provinceOrState = editedIptc.provinceOrState
                        memoryIptc.event = editedIptc.event

                        // A successful save queues the has-IPTC flag update, so it may finish after
                        // save returns. Its value comes from the IPTC after the copy above.
                        if (!imageStore.updateImageIptc(imageId, memoryIptc, appName)) {
                            result = false
                        }
                    } else -> {

                        // With no stored IPTC, the flag update transaction runs with false for
                        // this image through its session binding, and the image counts as a
                        // failure.
                        val imageDao = imageStore.repository.sessionBinding
                        imageDao.listener.runInTransaction(UpdateFlagTransaction(imageDao, imageId, false))

                        result = false
                    }
                }
            }
            else -> {

                when {
                    // An empty key adds editedIptc as a new preset; otherwise the stored preset is
                    // looked up and, if found, updated inside executeTransaction with a
                    // RealmTransaction given the preset and editedIptc. A missing key writes
                    // nothing.
                    presetKey.isEmpty() -> iptcPresetRepository.addPreset(editedIptc)
                    else -> iptcPresetRepository[presetKey]?.apply {
                        iptcPresetRepository.realm.executeTransaction(RealmTransaction(10, this, editedIptc))
                    }
                }
            }
        }

        return result
    }

    /**
     * Builds one row per enabled suggestion entry, showing the current value of that entry's field
     * for the active type, and posts the list.
     */
    fun loadSuggestions() {

        // Enabled suggestion entries, sorted
        val suggestions = suggestListRepository.getAll()
            .filter { (it as FrameSettingAccessor).isFrameEnabled() }
            .toMutableList()
            .apply {

                // With zero or one entries the order cannot change, so sorting is skipped.
                if (size > 1) {
                    sortWith(SortComparator(8))
                }
            }

        // Maps each entry to a new SuggestListTemp: frameCode becomes nickname, frameSource
        // becomes type, and textOf turns frameSource into the row's text.
        fun mapSuggestions(textOf: (String) -> String) = suggestions
            .mapTo(ArrayList()) {

                (it as FrameSettingAccessor).let { suggestion ->

                    SuggestListTemp().apply {
                        nickname = suggestion.frameCode
                        type = suggestion.frameSource
                        text = textOf(suggestion.frameSource)
                    }
                }
            }
            .toMutableList()

        // Reads the text from an IptcTemp by field name; a frameSource that matches no listed name
        // gives empty text.
        fun mapCustomSuggestions(iptc: IptcTemp) = mapSuggestions { field ->
            when (field) {

                "CREATOR" -> iptc.creator
                "JOB_ID" -> iptc.jobID
                "TITLE" -> iptc.title
                "HEADLINE" -> iptc.headline
                "CITY" -> iptc.city
                "DESCRIPTION" -> iptc.description
                "CREATORS_JOB_TITLE" -> iptc.creatorsJobTitle
                "CREDIT" -> iptc.credit
                "KEYWORDS" -> iptc.keywords
                "SUPPLEMENTAL_CATEGORY" -> iptc.supplementalCategories
                "DESCRIPTION_WRITER" -> iptc.descriptionWriter
                "INSTRUCTION" -> iptc.instructions
                "SOURCE" -> iptc.source
                "CATEGORY" -> iptc.category
                "COUNTRY" -> iptc.country
                "PROVINCE_OR_STATE" -> iptc.provinceOrState
                "EVENT" -> iptc.event
                else -> ""
            }
        }

        val mappedSuggestions = when (type) {

            // PRESET rows get an extra NAME row at index 0 showing the preset name with its
            // localized label; its type "NAME" matches the NAME branch of setFieldValue.
            IptcSettingViewModel.Type.PRESET -> mapCustomSuggestions(editedIptc).apply {
                add(0, SuggestListTemp().apply {

                    type = "NAME"
                    text = editedIptc.name
                    nickname = resolver.getString(R.string.suggest_name)
                })
            }
            IptcSettingViewModel.Type.PHOTO_SINGLE -> {
                // With no image IPTC the method returns without posting, so observers keep the
                // previous list.
                val iptc = imageIptc ?: return
                // Same field mapping as mapCustomSuggestions, but the values come from the
                // SmartDeviceImageIptc rather than an IptcTemp.
                mapSuggestions { field ->
                    when (field) {

                        "CREATOR" -> iptc.creator
                        "JOB_ID" -> iptc.jobID
                        "TITLE" -> iptc.title
                        "HEADLINE" -> iptc.headline
                        "CITY" -> iptc.city
                        "DESCRIPTION" -> iptc.description
                        "CREATORS_JOB_TITLE" -> iptc.creatorsJobTitle
                        "CREDIT" -> iptc.credit
                        "KEYWORDS" -> iptc.keywords
                        "SUPPLEMENTAL_CATEGORY" -> iptc.supplementalCategories
                        "DESCRIPTION_WRITER" -> iptc.descriptionWriter
                        "INSTRUCTION" -> iptc.instructions
                        "SOURCE" -> iptc.source
                        "CATEGORY" -> iptc.category
                        "COUNTRY" -> iptc.country
                        "PROVINCE_OR_STATE" -> iptc.provinceOrState
                        "EVENT" -> iptc.event
                        else -> ""
                    }
                }
            }
            // PHOTO_MULTI shows the editedIptc values and has no NAME row.
            IptcSettingViewModel.Type.PHOTO_MULTI -> mapCustomSuggestions(editedIptc)
        }

        suggestionsLiveData.postValue( mappedSuggestions )
    }

    /**
     * Replaces the property named by currentField with value: currentField "TITLE" and value
     * "Harbour" set title to "Harbour"; "NAME" and any unknown key set name.
     */
    fun setFieldValue(iptc: IptcTemp, value: String) {
        when (currentField) {

            "CREATOR" -> iptc.creator = value
            "JOB_ID" -> iptc.jobID = value
            "TITLE" -> iptc.title = value
            "HEADLINE" -> iptc.headline = value
            "CITY" -> iptc.city = value
            "DESCRIPTION" -> iptc.description = value
            "CREATORS_JOB_TITLE" -> iptc.creatorsJobTitle = value
            "CREDIT" -> iptc.credit = value
            "KEYWORDS" -> iptc.keywords = value
            "SUPPLEMENTAL_CATEGORY" -> iptc.supplementalCategories = value
            "DESCRIPTION_WRITER" -> iptc.descriptionWriter = value
            "INSTRUCTION" -> iptc.instructions = value
            "SOURCE" -> iptc.source  = value
            "CATEGORY" -> iptc.category = value
            "COUNTRY" -> iptc.country = value
            "PROVINCE_OR_STATE" -> iptc.provinceOrState = value
            "EVENT" -> iptc.event = value
            "NAME" -> iptc.name = value
            else -> iptc.name = value
        }
    }
}
