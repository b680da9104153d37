package usecase

import android.net.Uri
import app.data.FrameSettingAccessor

/**
 * The IPTC custom-input settings: the suggest list of each field, its order, and import and
 * export as a JSON file.
 */
interface CustomInputSettingUseCase {
    fun getSuggestList(): List<FrameSettingAccessor>

    fun normalizeOrder(suggestList: List<FrameSettingAccessor>): List<FrameSettingAccessor>

    fun validateImport(uri: Uri): Boolean

    fun exportSuggestList(uri: Uri): Boolean
}
