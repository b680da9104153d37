package router

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.iptc2.IptcSettingFragment
import com.belvelia.norvabex.R
import com.belvelia.norvabex.presentation.setting.iptc.preset.IptcPresetListFragment
import com.belvelia.norvabex.presentation.top.TopRouting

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

    /** A saved preset closes its editor; the list under it is shown again. */
    fun finishEdit() {
        activity.supportFragmentManager.findFragmentByTag("iptc_edit")?.let {
            activity.supportFragmentManager.beginTransaction().remove(it).commit()
        }
        onEditClosed()
    }

    /** The editor is gone: the bar shows the preset list's title again, the list the stored presets. */
    fun onEditClosed() {
        activity.supportActionBar?.title = activity.getString(R.string.Caption_Preset_List)
        (activity.supportFragmentManager.findFragmentByTag("iptc_preset_list") as? IptcPresetListFragment)?.getPresetViewModel()?.run {
            presetList.postValue(iptcPresetRepository.findAll())
        }
    }

    /** A TopRouting.NavigationIconId ordinal: CLOSE shows the close icon, BACK the back arrow. */
    fun setNavigationIconId(iconId: Int) {
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar) ?: return
        when (iconId) {
            TopRouting.NavigationIconId.CLOSE.ordinal -> toolbar.setNavigationIcon(R.drawable.ic_cancel)
            TopRouting.NavigationIconId.BACK.ordinal -> toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        }
    }
}
