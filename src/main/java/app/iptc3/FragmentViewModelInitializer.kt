/*
 * On invoke, returns a view model scoped to the fragment's host activity and built by its
 * viewModelFactory: PresetViewModel for type 0 and CameraViewModel for any other type, so
 * fragments of that activity share the instance.
 */
package app.iptc3

import androidx.lifecycle.ViewModelProvider
import com.belvelia.norvabex.presentation.setting.iptc.preset.IptcPresetListFragment
import com.belvelia.norvabex.presentation.setting.iptc.preset.PresetViewModel
import app.camera.CameraViewModel
import functions.NoArgFunction

class FragmentViewModelInitializer(val fragment: IptcPresetListFragment, val type: Int) :
    NoArgFunction {
    override fun invoke(): Any? = when(type) {
        0 -> ViewModelProvider(fragment.requireActivity(), fragment.viewModelFactory).get(PresetViewModel::class.java)
        else -> ViewModelProvider(fragment.requireActivity(), fragment.viewModelFactory).get(CameraViewModel::class.java)
    }
}
