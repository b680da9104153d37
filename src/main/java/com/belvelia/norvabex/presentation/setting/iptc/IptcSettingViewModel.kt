/*
 * Backs an IPTC metadata editing screen with three modes: editing a stored preset, editing one
 * photo's IPTC, or applying one set of values to several photos. The type field decides the
 * baseline. PRESET and PHOTO_MULTI read presetTemp, and PHOTO_SINGLE reads imageIptc.
 * loadSuggestions turns the visible suggestion fields into ordered rows filled from that baseline
 * and posts them. fieldKey selects which field assignField and appendText write into. hasChanges
 * compares formTemp with the baseline, and save writes through the preset repository or the image
 * connection use case. Callers set type, and for photo modes imageIds and imageIptc, before
 * loading or saving.
 */
package com.belvelia.norvabex.presentation.setting.iptc

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.belvelia.norvabex.R
import com.belvelia.norvabex.domain.interactors.CustomInputSettingUseCaseImpl.Companion.IPTC
import com.belvelia.norvabex.domain.interactors.PtpImageConnectionUseCase
import com.belvelia.norvabex.domain.model.temp.IptcTemp
import com.belvelia.norvabex.domain.model.temp.SuggestListTemp
import com.belvelia.sage.backend.data.entities.smartdevice.SmartDeviceImageIptc

import app.camera.session.IptcExporter

import app.data.FrameSettingAccessor

import app.realm.store.IptcPresetRepository
import app.realm.store.SuggestListRepository

import app.resources.ResourceResolver

/**
 * The suggestion repository supplies the field rows, the preset repository stores presets, the
 * image connection use case writes photo IPTC, and resolver provides the localized label for the
 * name row.
 */
class IptcSettingViewModel(private val ptpImageConnectionUseCase: PtpImageConnectionUseCase,private val iptcPresetRepository: IptcPresetRepository, private val iptcSettingUseCase: IptcExporter, private val suggestListRepository: SuggestListRepository, private val resolver:ResourceResolver): ViewModel() {



    /**
     * Selects both the data source and the save target: PRESET stores presetTemp, PHOTO_SINGLE
     * writes imageIptc for imageIds[0], and PHOTO_MULTI passes presetTemp with all of imageIds to
     * updateIptcs.
     */
    enum class Type {
        PRESET,PHOTO_SINGLE, PHOTO_MULTI
    }
    /**
     * Current IPTC of the single photo being edited, used only in PHOTO_SINGLE mode. When it is
     * null, hasChanges reports false, loadSuggestions posts nothing and save skips the update.
     */
    var imageIptc: SmartDeviceImageIptc? = null
    var modified: Boolean = false
    /**
     * An empty key means a new preset, so save adds presetTemp; any other value updates the stored
     * preset under that key.
     */
    var presetKey:String = ""
    /**
     * Target photo ids; PHOTO_SINGLE save reads index 0, so the list must hold at least one id in
     * that mode.
     */
    var imageIds:ArrayList<Long> = arrayListOf()
    /**
     * Reports whether formTemp differs from the values the form started from, comparing each field
     * with !=.
     */
    fun hasChanges():Boolean {

        when (type) {
            // Preset and multi-photo modes both use presetTemp as the baseline and include name,
            // so a rename alone counts as a change.
            Type.PRESET, Type.PHOTO_MULTI -> {
                return presetTemp.name!=formTemp.name || presetTemp.category != formTemp.category || presetTemp.city != formTemp.city
                        || presetTemp.country != formTemp.country || presetTemp.creator != formTemp.creator
                        || presetTemp.creatorsJobTitle != formTemp.creatorsJobTitle|| presetTemp.credit != formTemp.credit
                        || presetTemp.description != formTemp.description|| presetTemp.descriptionWriter != formTemp.descriptionWriter
                        || presetTemp.event != formTemp.event|| presetTemp.headline != formTemp.headline
                        || presetTemp.instructions != formTemp.instructions|| presetTemp.jobID != formTemp.jobID
                        || presetTemp.keywords != formTemp.keywords|| presetTemp.provinceOrState != formTemp.provinceOrState
                        || presetTemp.source != formTemp.source|| presetTemp.supplementalCategories != formTemp.supplementalCategories
                        || presetTemp.title != formTemp.title
                }
            Type.PHOTO_SINGLE -> {
                // Single-photo mode compares against imageIptc and leaves name out of the
                // comparison.
                imageIptc?.let {
                    return it.category != formTemp.category || it.city != formTemp.city
                            || it.country != formTemp.country || it.creator != formTemp.creator
                            || it.creatorsJobTitle != formTemp.creatorsJobTitle || it.credit != formTemp.credit
                            || it.description != formTemp.description || it.descriptionWriter != formTemp.descriptionWriter
                            || it.event != formTemp.event || it.headline != formTemp.headline
                            || it.instructions != formTemp.instructions || it.jobID != formTemp.jobID
                            || it.keywords != formTemp.keywords || it.provinceOrState != formTemp.provinceOrState
                            || it.source != formTemp.source || it.supplementalCategories != formTemp.supplementalCategories
                            || it.title != formTemp.title
                }
            }
        }
        // Reached only in PHOTO_SINGLE mode when imageIptc is null, because every other branch
        // returns earlier.
        return false
    }
    /**
     * Messages for the view; save clears it to an empty array before writing.
     */
    var errors: MutableLiveData<Array<String>> = MutableLiveData()
    /**
     * Holds the suggestion entry for the field named by fieldKey, as posted by loadSuggestItem.
     */
    var suggestItem : MutableLiveData<FrameSettingAccessor> = MutableLiveData()
    /**
     * Rows for the settings list: one per visible suggestion field, plus a leading name row in
     * PRESET mode.
     */
    var suggestList = MutableLiveData<List<SuggestListTemp>>()
    var inputText = MutableLiveData<String>()
    /**
     * Name of an IPTC constant that identifies the field being edited; assignField, appendText and
     * loadSuggestItem all dispatch on it.
     */
    var fieldKey: String = ""
    /**
     * Working values for PRESET and PHOTO_MULTI modes; loadSuggestions reads them, hasChanges
     * compares against them and save writes them.
     */
    var presetTemp = IptcTemp()

    /**
     * Defaults to PRESET; set it before calling loadSuggestions, hasChanges or save, since each of
     * them branches on it.
     */
    var type: Type = Type.PRESET
    val presetLabel = "IPTC Preset"
    var inputLiveData = MutableLiveData<String>()
    var inputValue = ""
    /**
     * Builds the ordered list of visible fields, fills each row's text from the current source and
     * publishes the list through suggestList.
     */
    fun loadSuggestions() {
        // Hidden suggestion fields are dropped before sorting, so they never appear as rows.
        val suggestions = suggestListRepository.findAll().filter { it.visibility }
        val comparator = IptcItemComparator()
        // Sorted in ascending order of each item's order value through IptcItemComparator.
        val orderedSuggestions = suggestions.sortedWith(comparator)
        var suggestResult = mutableListOf<SuggestListTemp>()
        when (type) {
            Type.PRESET -> {
                suggestResult = orderedSuggestions.map {
                    val temp = SuggestListTemp()
                    temp.nickname = it.nickname
                    temp.type = it.type
                    // Matches the row's type string to a field; for example, a row whose type
                    // equals IPTC.CITY.name takes presetTemp.city, and an unrecognized type gets
                    // empty text.
                    temp.text = when (it.type) {
                        IPTC.CREATOR.name -> presetTemp.creator
                        IPTC.JOB_ID.name -> presetTemp.jobID
                        IPTC.TITLE.name -> presetTemp.title
                        IPTC.HEADLINE.name -> presetTemp.headline
                        IPTC.CITY.name -> presetTemp.city
                        IPTC.DESCRIPTION.name -> presetTemp.description
                        IPTC.CREATORS_JOB_TITLE.name -> presetTemp.creatorsJobTitle
                        IPTC.CREDIT.name -> presetTemp.credit
                        IPTC.KEYWORDS.name -> presetTemp.keywords
                        IPTC.SUPPLEMENTAL_CATEGORY.name -> presetTemp.supplementalCategories
                        IPTC.DESCRIPTION_WRITER.name -> presetTemp.descriptionWriter
                        IPTC.INSTRUCTION.name -> presetTemp.instructions
                        IPTC.SOURCE.name -> presetTemp.source
                        IPTC.CATEGORY.name -> presetTemp.category
                        IPTC.COUNTRY.name -> presetTemp.country
                        IPTC.PROVINCE_OR_STATE.name -> presetTemp.provinceOrState
                        IPTC.EVENT.name -> presetTemp.event
                        else -> ""
                    }
                    return@map temp
                }.toMutableList()
                // Set item name
                val temp = SuggestListTemp()
                // The preset name is not among the suggestion fields, so its row is built here and
                // inserted at index 0, above all sorted rows.
                temp.type = IPTC.NAME.name
                temp.text = presetTemp.name
                temp.nickname = resolver.getString(R.string.MID_ITEM_PRESET_NAME)
                suggestResult.add(0, temp)
            }
            Type.PHOTO_SINGLE -> {
                // Without photo IPTC the method returns before posting, so suggestList keeps its
                // previous value.
                val iptc = imageIptc ?: return
                suggestResult = orderedSuggestions.map {
                    val temp = SuggestListTemp()
                    temp.nickname = it.nickname
                    temp.type = it.type
                    temp.text = when (it.type) {
                        IPTC.CREATOR.name -> iptc.creator
                        IPTC.JOB_ID.name -> iptc.jobID
                        IPTC.TITLE.name -> iptc.title
                        IPTC.HEADLINE.name -> iptc.headline
                        IPTC.CITY.name -> iptc.city
                        IPTC.DESCRIPTION.name -> iptc.description
                        IPTC.CREATORS_JOB_TITLE.name -> iptc.creatorsJobTitle
                        IPTC.CREDIT.name -> iptc.credit
                        IPTC.KEYWORDS.name -> iptc.keywords
                        IPTC.SUPPLEMENTAL_CATEGORY.name -> iptc.supplementalCategories
                        IPTC.DESCRIPTION_WRITER.name -> iptc.descriptionWriter
                        IPTC.INSTRUCTION.name -> iptc.instructions
                        IPTC.SOURCE.name -> iptc.source
                        IPTC.CATEGORY.name -> iptc.category
                        IPTC.COUNTRY.name -> iptc.country
                        IPTC.PROVINCE_OR_STATE.name -> iptc.provinceOrState
                        IPTC.EVENT.name -> iptc.event
                        else -> ""
                    }
                    return@map temp
                }.toMutableList()
            }
            Type.PHOTO_MULTI -> {

                // Multi-photo rows show presetTemp values with the same mapping as PRESET but
                // without the name row.
                suggestResult = orderedSuggestions.map {
                    val temp = SuggestListTemp()
                    temp.nickname = it.nickname
                    temp.type = it.type
                    temp.text = when (it.type) {
                        IPTC.CREATOR.name -> presetTemp.creator
                        IPTC.JOB_ID.name -> presetTemp.jobID
                        IPTC.TITLE.name -> presetTemp.title
                        IPTC.HEADLINE.name -> presetTemp.headline
                        IPTC.CITY.name -> presetTemp.city
                        IPTC.DESCRIPTION.name -> presetTemp.description
                        IPTC.CREATORS_JOB_TITLE.name -> presetTemp.creatorsJobTitle
                        IPTC.CREDIT.name -> presetTemp.credit
                        IPTC.KEYWORDS.name -> presetTemp.keywords
                        IPTC.SUPPLEMENTAL_CATEGORY.name -> presetTemp.supplementalCategories
                        IPTC.DESCRIPTION_WRITER.name -> presetTemp.descriptionWriter
                        IPTC.INSTRUCTION.name -> presetTemp.instructions
                        IPTC.SOURCE.name -> presetTemp.source
                        IPTC.CATEGORY.name -> presetTemp.category
                        IPTC.COUNTRY.name -> presetTemp.country
                        IPTC.PROVINCE_OR_STATE.name -> presetTemp.provinceOrState
                        IPTC.EVENT.name -> presetTemp.event
                        else -> ""
                    }
                    return@map temp
                }.toMutableList()
            }
        }
        // postValue hands the list to the main thread, so observers may not see it at the moment
        // this call returns.
        suggestList.postValue(suggestResult)
    }
    /**
     * Concatenates value onto the field of temp selected by fieldKey; for example, a city of "Par"
     * plus "is" becomes "Paris".
     */
    fun appendText(temp:IptcTemp, value:String){

        // Any key not listed below, including IPTC.NAME.name, appends to name.
        when (fieldKey) {
            IPTC.CREATOR.name -> temp.creator = temp.creator+value
            IPTC.JOB_ID.name -> temp.jobID = temp.jobID+value
            IPTC.TITLE.name -> temp.title = temp.title+value
            IPTC.HEADLINE.name -> temp.headline = temp.headline+value
            IPTC.CITY.name -> temp.city = temp.city+value
            IPTC.DESCRIPTION.name -> temp.description = temp.description+value
            IPTC.CREATORS_JOB_TITLE.name -> temp.creatorsJobTitle = temp.creatorsJobTitle+value
            IPTC.CREDIT.name -> temp.credit = temp.credit+value
            IPTC.KEYWORDS.name -> temp.keywords = temp.keywords+value
            IPTC.SUPPLEMENTAL_CATEGORY.name -> temp.supplementalCategories = temp.supplementalCategories+value
            IPTC.DESCRIPTION_WRITER.name -> temp.descriptionWriter = temp.descriptionWriter+value
            IPTC.INSTRUCTION.name -> temp.instructions = temp.instructions+value
            IPTC.SOURCE.name -> temp.source = temp.source+value
            IPTC.CATEGORY.name -> temp.category = temp.category+value
            IPTC.COUNTRY.name -> temp.country = temp.country+value
            IPTC.PROVINCE_OR_STATE.name -> temp.provinceOrState = temp.provinceOrState+value
            IPTC.EVENT.name -> temp.event = temp.event+value
            else -> temp.name = temp.name+value
        }
    }
    /**
     * Values currently shown in the form; hasChanges compares them against presetTemp or
     * imageIptc.
     */
    var formTemp = IptcTemp()
    /**
     * Writes the edits for the current mode and returns success; in photo modes the result comes
     * from the use case.
     */
    fun save():Boolean {
        errors.postValue(arrayOf())
        var result = true
        // PHOTO_SINGLE writes imageIptc as it stands, not formTemp, under the first id; if
        // imageIptc is null, nothing is written and true is returned.
        if (type == Type.PHOTO_SINGLE) {
            imageIptc?.let {
                return ptpImageConnectionUseCase.updateIptc(imageIds[0], it)
            }
        } else if (type == Type.PHOTO_MULTI) {
            return ptpImageConnectionUseCase.updateIptcs(imageIds, presetTemp)
        } else {
            if (presetKey.isEmpty()) {
                iptcPresetRepository.add(presetTemp)
            } else {
                iptcPresetRepository.update(presetKey, presetTemp)
            }
        }
        // PRESET saves end here with true, as does a PHOTO_SINGLE call whose imageIptc is null.
        return result
    }
    /**
     * Looks up the suggestion entry whose type equals fieldKey and posts it to suggestItem.
     */
    fun loadSuggestItem() {
        suggestItem.postValue(suggestListRepository.findByType(fieldKey))
    }
    /**
     * Replaces the selected field with value; IPTC.NAME.name is listed explicitly, but unknown
     * keys also land on name, as in appendText.
     */
    fun assignField( temp:IptcTemp, value:String) {
        when (fieldKey) {
            IPTC.NAME.name -> temp.name = value
            IPTC.CREATOR.name -> temp.creator = value
            IPTC.JOB_ID.name -> temp.jobID = value
            IPTC.TITLE.name -> temp.title = value
            IPTC.HEADLINE.name -> temp.headline = value
            IPTC.CITY.name -> temp.city = value
            IPTC.DESCRIPTION.name -> temp.description = value
            IPTC.CREATORS_JOB_TITLE.name -> temp.creatorsJobTitle = value
            IPTC.CREDIT.name -> temp.credit = value
            IPTC.KEYWORDS.name -> temp.keywords = value
            IPTC.SUPPLEMENTAL_CATEGORY.name -> temp.supplementalCategories = value
            IPTC.DESCRIPTION_WRITER.name -> temp.descriptionWriter = value
            IPTC.INSTRUCTION.name -> temp.instructions = value
            IPTC.SOURCE.name -> temp.source = value
            IPTC.CATEGORY.name -> temp.category = value
            IPTC.COUNTRY.name -> temp.country = value
            IPTC.PROVINCE_OR_STATE.name -> temp.provinceOrState = value
            IPTC.EVENT.name -> temp.event = value
            else -> temp.name = value
        }
    }
}
