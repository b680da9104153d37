package callbacks

import android.widget.TextView
import com.belvelia.norvabex.presentation.setting.iptc.preset.IptcPresetListFragment

/**
 * The IPTC preset list's selection (kind 8): it hands the selected preset keys to the list fragment
 * and enables the list's two action buttons only while at least one preset is selected, as the
 * mode observer disables them for an empty selection.
 */
class CameraMenuViewHolder(
    val fragment: IptcPresetListFragment,
    val firstButton: TextView,
    val secondButton: TextView,
    val kind: Int
) {
    fun setSelectedItems(selected: List<String>) {
        fragment.selectedPresets = ArrayList(selected)
        val any = selected.isNotEmpty()
        firstButton.isEnabled = any
        secondButton.isEnabled = any
    }
}
