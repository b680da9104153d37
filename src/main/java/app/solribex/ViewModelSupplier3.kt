package app.solribex

import androidx.lifecycle.ViewModelProvider
import app.camera.CameraConnectViewModel

/**
 * The LanvoTo detail pager's view models, scoped to the activity so that the pager shares them
 * with the gallery it was opened from: 0 the camera connection, 1 the LanvoTo settings, any other
 * kind the LanvoTo filter.
 */
class ViewModelSupplier3(val fragment: PhotoDetailFragment, val kind: Int) : () -> Any {
    override fun invoke(): Any {
        val provider = ViewModelProvider(fragment.requireActivity(), fragment.viewModelFactory)
        return when (kind) {
            0 -> provider.get(CameraConnectViewModel::class.java)
            1 -> provider.get(LanvoToSettingViewModel::class.java)
            else -> provider.get(LanvoToFilterViewModel::class.java)
        }
    }
}
