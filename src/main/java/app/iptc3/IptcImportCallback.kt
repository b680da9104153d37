/*
 * Handles the picker result for IPTC preset import, chosen by mode. Modes 0 and 1 pass the picked
 * URI and selected preset names to the view model as JSON or XMP. Any other mode detects the type
 * from the file's extension and writes presets straight into the use case's presetStore. That path
 * then posts the outcome to importResult and refreshes presetList.
 */
package app.iptc3

import androidx.activity.result.ActivityResult
import app.activityresult.ResultListener
import com.google.gson.Gson
import app.typetoken.TypeToken
import com.belvelia.norvabex.domain.model.IptcFileType
import com.belvelia.norvabex.domain.model.temp.IptcTemp
import com.belvelia.norvabex.presentation.setting.iptc.preset.IptcPresetListFragment
import app.backend.IptcLoader
import java.io.InputStreamReader

class IptcImportCallback(
    val fragment: IptcPresetListFragment,
    val mode: Int
) : ResultListener<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {

        when (mode) {

            0 -> {
                result.let { json ->
                    json.data?.data?.let { uri ->
                        fragment.getPresetViewModel().importPresets(
                            fragment.selectedPresets as List<String>,
                            uri,
                            IptcFileType.JSON
                        )
                    }
                }
            }

            1 -> {
                result.let { xmp ->
                    xmp.data?.data?.let { uri ->
                        fragment.getPresetViewModel().importPresets(
                            fragment.selectedPresets as List<String>,
                            uri,
                            IptcFileType.XMP
                        )
                    }
                }
            }

            else -> {
                // When the picker is cancelled, data is null and nothing is posted at all.
                result.let {
                    it.data?.data?.let { uri ->
                        val viewModel = fragment.getPresetViewModel()
                        val importResult = viewModel.importResult
                        val repository = viewModel.iptcSettingUseCase
                        val context = repository.application

                        // The file type is taken from the extension of the picked document's display name
                        val fileName = context.contentResolver
                            .query(uri, arrayOf("_display_name"), null, null, null)
                            ?.use { cursor ->
                                if (cursor.moveToFirst()) {
                                    // getColumnIndex returns -1 when the provider lacks the
                                    // column, so the name stays null rather than throwing.
                                    val columnIndex = cursor.getColumnIndex("_display_name")
                                    if (columnIndex >= 0) cursor.getString(columnIndex) else null
                                } else {
                                    null
                                }
                            }
                        // For example, "shots.v2.json" yields "json". "README" and "file." both
                        // yield "", which becomes null, so no import is tried and false is posted.
                        val extension = fileName?.substringAfterLast('.', "")?.takeIf { ext -> ext.isNotEmpty() }

                        var imported = false
                        if (extension != null) {
                            // The extension is matched case-insensitively, so "JSON" also selects
                            // JSON. An extension matching no type falls to OTHER, which imports
                            // nothing.
                            val fileType = IptcFileType.values()
                                .firstOrNull { type -> type.extension.equals(extension, ignoreCase = true) }
                                ?: IptcFileType.OTHER
                            val dao = repository.presetStore
                            imported = when (fileType) {
                                IptcFileType.JSON -> {
                                    // The TypeToken keeps the List<IptcTemp> element type, which
                                    // Gson needs to build IptcTemp objects rather than maps.
                                    val listType = object : TypeToken<List<IptcTemp>>() {}.type
                                    try {
                                        // A null stream makes the whole expression null, which
                                        // compares as not-null false, so the import counts as
                                        // failed.
                                        context.contentResolver.openInputStream(uri)?.use { stream ->
                                            val list = Gson().fromJson<List<IptcTemp>>(InputStreamReader(stream), listType)
                                            val size = list.size
                                            // At most 50 presets can be stored
                                            if (dao.getAll().size + size > 50) return@use null
                                            // A file whose names are all empty is rejected. Once
                                            // any entry has a name, every entry is added,
                                            // including unnamed ones.
                                            if (list.count { temp -> temp.name != "" } == 0) return@use null
                                            for (temp in list) {
                                                dao.addPreset(temp)
                                            }
                                            list
                                        } != null
                                    } catch (e: Exception) {
                                        false
                                    }
                                }

                                IptcFileType.XMP -> {
                                    // An XMP file always yields exactly one preset, so it needs
                                    // one free slot: 49 stored passes, 50 is rejected.
                                    if (dao.getAll().size + 1 > 50) {
                                        false
                                    } else {
                                        // A null result means the loader could not read IPTC data
                                        // from the URI. Nothing is stored in that case.
                                        val iptc = IptcLoader().loadIptc(context, uri)
                                        if (iptc == null) {
                                            false
                                        } else {
                                            // The name uses the current count, so with 7 stored
                                            // presets the new one is "IPTC Preset7".
                                            val name = "IPTC Preset" + dao.getAll().size
                                            val temp = IptcTemp()
                                            temp.name = name
                                            temp.creator = iptc.creator
                                            temp.jobID = iptc.jobID
                                            temp.title = iptc.title
                                            temp.headline = iptc.headline
                                            temp.city = iptc.city
                                            temp.description = iptc.description
                                            temp.creatorsJobTitle = iptc.creatorsJobTitle
                                            temp.credit = iptc.credit
                                            temp.keywords = iptc.keywords
                                            temp.supplementalCategories = iptc.supplementalCategories
                                            temp.descriptionWriter = iptc.descriptionWriter
                                            temp.instructions = iptc.instructions
                                            temp.source = iptc.source
                                            temp.category = iptc.category
                                            temp.country = iptc.country
                                            temp.provinceOrState = iptc.provinceOrState
                                            temp.event = iptc.event
                                            dao.addPreset(temp)
                                            true
                                        }
                                    }
                                }

                                IptcFileType.OTHER -> false
                            }
                        }
                        // postValue can be called from any thread. It reports false for a missing
                        // or unknown extension, an exceeded limit, an unreadable file or a parse
                        // error.
                        importResult.postValue(imported)
                        // The list is re-read from iptcPresetRepository whether or not anything
                        // was imported.
                        viewModel.presetList.postValue(viewModel.iptcPresetRepository.getAll())
                    }
                }
            }
        }
    }
}
