/*
 * Handles dialog clicks for the IPTC setting fragment, selected by the action code. Code 0 is the
 * preset picker: which is the tapped row, and the preset at that index is copied field by field
 * into either the single image's IPTC record or the shared edited record, after which suggestions
 * are reloaded. Codes 1 and 2 both close the preset editor, and any other code closes the IPTC
 * editor.
 */
package app.iptc2

import android.content.DialogInterface
import com.belvelia.norvabex.presentation.setting.iptc.IptcSettingViewModel

class IptcDialogClickListener(private val action: Int, private val owner: IptcSettingFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (action) {
            0->{
                owner.presetViewModel
                    .run {
                        // Presets are loaded again and indexed by which, so their order must match
                        // the names list built in ActionClickListener; a shorter list would throw
                        // IndexOutOfBoundsException.
                        val preset = this.iptcPresetRepository.loadPresets()[which]
                        if (type == IptcSettingViewModel.Type.PHOTO_SINGLE) {
                            // A single-photo edit uses only the first selected image id, converted
                            // from any Number to Long.
                            val imageId = (imageIds[0] as Number).toLong()
                            // With no stored IPTC record the whole handler returns, so
                            // loadSuggestions is skipped as well.
                            val find = ptpImageConnectionUseCase.getImageIptc(imageId) ?: return
                            find.creator = preset.mimeType
                            find.jobID = preset.owner
                            find.title = preset.comment
                            find.headline = preset.tag
                            find.city = preset.filePath
                            find.description = preset.cameraModel
                            find.creatorsJobTitle = preset.createdAt
                            find.credit = preset.modifiedAt
                            find.keywords = preset.status
                            find.supplementalCategories = preset.copyright
                            find.descriptionWriter = preset.lensModel
                            find.instructions = preset.checksum
                            find.source = preset.artist
                            find.category = preset.fileName
                            find.country = preset.thumbnailPath
                            find.provinceOrState = preset.album
                            find.event = preset.note

                            // The edited copy is assigned back to imageIptc. In multi mode,
                            // editedIptc is written in place instead.
                            imageIptc = find

                        } else if (type == IptcSettingViewModel.Type.PHOTO_MULTI) {
                            editedIptc.creator = preset.mimeType
                            editedIptc.jobID = preset.owner
                            editedIptc.title = preset.comment
                            editedIptc.headline = preset.tag
                            editedIptc.city = preset.filePath
                            editedIptc.description = preset.cameraModel
                            editedIptc.creatorsJobTitle = preset.createdAt
                            editedIptc.credit = preset.modifiedAt
                            editedIptc.keywords = preset.status
                            editedIptc.supplementalCategories = preset.copyright
                            editedIptc.descriptionWriter = preset.lensModel
                            editedIptc.instructions = preset.checksum
                            editedIptc.source = preset.artist
                            editedIptc.category = preset.fileName
                            editedIptc.country = preset.thumbnailPath
                            editedIptc.provinceOrState = preset.album
                            editedIptc.event = preset.note
                        }
                        // For any other type no fields are copied, but suggestions are still
                        // reloaded.
                        loadSuggestions()
                    }
            }
            1->{
                owner.closePresetEdit()
            }
            2->{
                owner.closePresetEdit()
            }
            else->{owner.closeIptcEdit()}
        }
    }
}
