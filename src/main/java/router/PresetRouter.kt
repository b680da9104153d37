package router

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.iptc2.IptcSettingFragment
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.setting.iptc.preset.IptcPresetListFragment

/**
 * The screens of the IPTC preset activity: the preset list and, over it, the editor of one preset
 * ("iptc_edit").
 */
class PresetRouter(val activity: AppCompatActivity) {

    fun showIptcPresetList() {
        activity.supportFragmentManager.beginTransaction()
            .add(R.id.container, IptcPresetListFragment(), "iptc_preset_list")
            .commit()
    }

    /** Opens the editor on the preset with this key; an empty key and isNew make a new preset. */
    fun openIptcEditor(key: String, isNew: Boolean) {
        val fragment = IptcSettingFragment()
        val imageIds = ArrayList<Any>()
        fragment.selectedItems = imageIds
        fragment.arguments = Bundle().apply {
            putSerializable("image_id_list", imageIds)
            putString("preset_key", key)
            putBoolean("new_preset", isNew)
            putBoolean("save_date", false)
        }
        activity.supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.fade_in, R.anim.fade_in)
            .add(R.id.container, fragment, "iptc_edit")
            .commit()
    }

    fun dismissIptcPreset() {
        activity.finish()
    }
}
