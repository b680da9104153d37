package app.album

import androidx.lifecycle.ViewModelProvider
import app.camera.CameraConnectViewModel
import app.solribex.LanvoToFilterViewModel
import app.solribex.LanvoToSettingViewModel

/**
 * type selects what this lazy initializer returns. Types 1 to 3 get view models scoped to the
 * activity, shared by every fragment of that activity using the same factory. Type 0 and any other
 * value start the first launch flow (it waits for the resumed state) and return Unit.
 */
internal class LazyViewModelInitializer(private val fragment: AlbumListFragment, private val type: Int) : () -> Any {
    override fun invoke(): Any {
        when (this.type) {
            0 -> {
                this.fragment.startFirstLaunchFlow()
                return Unit
            }
            1 -> {
                val viewModelProvider = ViewModelProvider(this.fragment.requireActivity(), this.fragment.albumListHolder)
                return viewModelProvider.get(CameraConnectViewModel::class.java)
            }
            2 -> {
                val viewModelProvider2 = ViewModelProvider(this.fragment.requireActivity(), this.fragment.albumListHolder)
                return viewModelProvider2.get(LanvoToSettingViewModel::class.java)
            }
            3 -> {
                val viewModelProvider3 = ViewModelProvider(this.fragment.requireActivity(), this.fragment.albumListHolder)
                return viewModelProvider3.get(LanvoToFilterViewModel::class.java)
            }
            else -> {
                this.fragment.startFirstLaunchFlow()
                return Unit
            }
        }
    }
}
