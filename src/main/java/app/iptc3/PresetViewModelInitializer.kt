/*
 * On invoke, returns a view model built by the activity's viewModelFactory and scoped to
 * IptcPresetActivity: PresetViewModel for type 0 and IptcEditViewModel for any other type.
 */
package app.iptc3

import androidx.lifecycle.ViewModelProvider
import app.iptc2.IptcEditViewModel
import com.belvelia.norvabex.presentation.setting.iptc.preset.IptcPresetActivity
import com.belvelia.norvabex.presentation.setting.iptc.preset.PresetViewModel
import functions.NoArgFunction

class PresetViewModelInitializer(val activity: IptcPresetActivity, val type: Int) : NoArgFunction {
    override fun invoke(): Any? = when (type) {
        0 -> ViewModelProvider(activity, activity.viewModelFactory).get(PresetViewModel::class.java)
        else -> ViewModelProvider(activity, activity.viewModelFactory).get(IptcEditViewModel::class.java)
    }
}
