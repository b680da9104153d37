package com.belvelia.norvabex.presentation.setting.iptc.preset

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belvelia.norvabex.domain.model.IptcFileType
import com.belvelia.norvabex.presentation.setting.iptc.preset.IptcPresetListFragment.Mode
import app.solribex.MetadataExportTask
import app.data.RecordAccessor
import app.realm.store.IptcPresetRepository
import app.camera.session.IptcExporter

class PresetViewModel(
    val iptcSettingUseCase: IptcExporter, // Handles file operations for IPTC data
    val iptcPresetRepository: IptcPresetRepository // Repository for managing IPTC presets
) : ViewModel() {

    // LiveData to hold the current mode of the preset list
    val mode: MutableLiveData<Mode> = MutableLiveData<Mode>().apply { value = Mode.NORMAL }

    /**
     * No initial value, so observers fire only after the first post.
     */
    val exportResult: MutableLiveData<Boolean> = MutableLiveData()
    val importResult: MutableLiveData<Boolean> = MutableLiveData()

    // LiveData to hold the list of IPTC presets
    val presetList: MutableLiveData<List<RecordAccessor>> = MutableLiveData()

    /**
     * Runs the IPTC file operation for the selected presets and posts its result.
     *
     * @param selectedList List of selected presets.
     * @param file Target URI of the operation.
     * @param iptcFileType The file format of the IPTC data (e.g., JSON or XMP).
     */
    fun importPresets(selectedList: List<String>, file: Uri?, iptcFileType: IptcFileType) {

        var state = when (iptcFileType) {
            IptcFileType.JSON -> iptcSettingUseCase.writeIptcPreset(
                file,
                iptcFileType.extension,
                MetadataExportTask(1, iptcSettingUseCase, selectedList)
            )

            IptcFileType.OTHER -> false
            IptcFileType.XMP -> {
                val parts = iptcFileType.extension
                var result = true
                for (item in selectedList) {
                    if (!iptcSettingUseCase.writeIptcPreset(
                            file,
                            parts,
                            MetadataExportTask(2, iptcSettingUseCase, item)
                        )
                    ) {
                        result = false
                        break
                    }
                }
                result
            }
        }

        // postValue allows any calling thread. Mode returns to NORMAL whatever the outcome.
        importResult.postValue(state)
        this.mode.postValue(Mode.NORMAL)
    }
}
